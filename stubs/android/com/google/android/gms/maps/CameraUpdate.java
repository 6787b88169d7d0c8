// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a camera move.
package com.google.android.gms.maps;

/**
 * A camera move (this map has no viewport to fit).
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
