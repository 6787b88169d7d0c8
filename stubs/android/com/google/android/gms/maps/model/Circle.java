// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a circle drawn on a map.
package com.google.android.gms.maps.model;

/**
 * A circle on a map, as its options were when it was added.
 */
public final class Circle {

    private final LatLng center;
    private final double radius;
    private final int strokeColor;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
        strokeColor = options.getStrokeColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
