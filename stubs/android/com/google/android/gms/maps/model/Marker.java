// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a marker drawn on a map.
package com.google.android.gms.maps.model;

/**
 * A marker on a map; it can be moved.
 */
public final class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
