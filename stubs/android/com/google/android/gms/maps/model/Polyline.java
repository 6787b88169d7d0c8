// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a line drawn on a map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on a map: its points as they were when it was added.
 */
public final class Polyline {

    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        // Width and colour are not kept, unlike the Maps SDK's line.
        points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
