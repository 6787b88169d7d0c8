/*
 * Reports a row's tap or long press with its adapter position.
 */
package com.lansavo.driver.listeners;

import android.view.View;

public interface ItemClickCallback {

    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
