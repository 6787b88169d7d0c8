/*
 * Implements ValueListener with all four callbacks left empty, for use where a listener is
 * required but no response to direction or value changes is wanted.
 */
package com.lansavo.driver.adapter;

import com.lansavo.driver.listeners.ValueListener;

public class EmptyListener implements ValueListener {
    @Override
    public void onDirectionChanged(boolean visible) {

    }

    @Override
    public void onValueChanged(float progress) {


    }

    @Override
    public void onReset() {

    }

    @Override
    public void onValueFinished(float dx) {

    }
}
