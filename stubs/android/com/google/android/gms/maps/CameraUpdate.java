// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move that fits the given bounds, with padding in pixels.
 */
public final class CameraUpdate {

    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
