// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): the map is ready at once.
package com.google.android.gms.maps;

/**
 * Told when a map can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
