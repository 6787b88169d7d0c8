/*
 * Provides a MapView subclass that layouts can declare by name.
 */
package com.lansavo.driver.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * The map view of the trip detail screen, declared in its layout.
 */
public class CustomEventMapView extends MapView {

    /**
     * The only constructor takes attributes, the form layout inflation uses.
     */
    public CustomEventMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
