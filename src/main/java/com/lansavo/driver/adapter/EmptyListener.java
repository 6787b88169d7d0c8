package com.lansavo.driver.adapter;

import com.lansavo.driver.listeners.ValueListener;

/**
 * A ValueListener that ignores every event, for callers that must pass a listener but need no
 * callbacks.
 */
public class EmptyListener implements ValueListener {
    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onProgress(float progress) {


    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onScroll(float dx) {

    }
}
