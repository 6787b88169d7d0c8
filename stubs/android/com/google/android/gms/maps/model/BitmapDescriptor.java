// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
