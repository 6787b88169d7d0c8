// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a box of points.
package com.google.android.gms.maps.model;

/**
 * The box around the points given to its {@link Builder} (a camera move's target; this map has no
 * viewport to fit).
 */
public final class LatLngBounds {

    LatLngBounds() {
    }

    public static final class Builder {

        /**
         * The point is dropped; the Maps SDK widens the box.
         */
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
