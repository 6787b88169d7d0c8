// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a marker to draw.
package com.google.android.gms.maps.model;

/**
 * A marker to add to a map; its position is kept (this map shows no title or icon).
 */
public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
