// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): keeps the settings.
package com.google.android.gms.maps;

/**
 * The map's user-interface switches, kept as set.
 */
public final class UiSettings {

    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }


    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

}
