// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a marker image.
package com.google.android.gms.maps.model;

/**
 * An image for a marker (this map draws none).
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
