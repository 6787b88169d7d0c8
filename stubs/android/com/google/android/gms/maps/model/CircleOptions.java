// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a circle to draw.
package com.google.android.gms.maps.model;

/**
 * A circle to add to a map: centre, radius in metres and stroke colour are kept.
 */
public final class CircleOptions {

    private LatLng center;
    private double radius;
    private int strokeColor = 0xff000000;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /**
     * The width is dropped; the Maps SDK's options keep it.
     */
    public CircleOptions strokeWidth(float width) {
        return this;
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
