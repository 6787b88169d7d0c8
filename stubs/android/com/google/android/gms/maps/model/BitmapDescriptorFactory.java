// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): makes marker images.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Builds {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
