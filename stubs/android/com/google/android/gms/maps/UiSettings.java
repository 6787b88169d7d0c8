// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): keeps the settings.
package com.google.android.gms.maps;

/**
 * The map's user-interface switches; the my-location button's is kept (this map has no controls).
 */
public final class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    /**
     * Ignored here; the Maps SDK shows or hides these controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
