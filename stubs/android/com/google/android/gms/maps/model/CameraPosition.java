// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): where the camera looks.
package com.google.android.gms.maps.model;

/**
 * The camera's zoom level.
 */
public final class CameraPosition {

    /**
     * The Maps SDK's position also has target, tilt and bearing.
     */
    public final float zoom;

    public CameraPosition(float zoom) {
        this.zoom = zoom;
    }
}
