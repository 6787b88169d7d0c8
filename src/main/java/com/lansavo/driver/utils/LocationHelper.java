/*
 * Gives one location to a callback: from cached fixes when any exist, else from a single live
 * update. getLastLocation first cancels an earlier wait through onStop, then scans every provider.
 * It either answers at once or registers pendingUpdate, which removes itself on its first fix. The
 * activity only lends its main looper, so a live fix arrives on the main thread. Calling onStop
 * when the screen stops keeps a registered listener from outliving it.
 */
package com.lansavo.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's location from Android's LocationManager. getLastLocation gives the newest last known
 * fix of the providers; with none yet, the next fix of an enabled provider; with no provider
 * enabled, null, and the listener hears that location is off.
 */
public class LocationHelper {

    /**
     * Taken from the application context, so the helper does not hold the Context it was given.
     */
    private final LocationManager locationManager;
    /**
     * Optional; told when no location could be found at all.
     */
    private GoogleApiClient.OnConnectionFailedListener listener;
    /**
     * Non-null only while waiting for a live fix; onStop clears it, and so does the first fix.
     */
    private LocationListener pendingUpdate;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(GoogleApiClient.OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    public void getLastLocation(Activity activity, final OnSuccessListener<Location> onSuccess) {
        // Cancels an earlier wait, whose callback then never runs, so at most one update listener
        // is registered.
        onStop();
        Location newest = null;
        String enabledProvider = null;
        try {
            // getProviders(false) also lists disabled providers, so their cached fixes still
            // count; of fixes with times 5000 and 8000, the one at 8000 wins.
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                    newest = location;
                // The passive provider makes no fixes of its own, so it cannot be asked for one;
                // the first other enabled provider in list order is used.
                if (enabledProvider == null && locationManager.isProviderEnabled(provider)
                        && !LocationManager.PASSIVE_PROVIDER.equals(provider))
                    enabledProvider = provider;
            }
            if (newest == null && enabledProvider != null) {
                pendingUpdate = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onStop();
                        onSuccess.onSuccess(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // Min time 0 and min distance 0 ask for the next fix as soon as it comes; the
                // listener removes itself on that fix, so this works as a single request.
                locationManager.requestLocationUpdates(enabledProvider, 0, 0, pendingUpdate, activity.getMainLooper());
                // onSuccess is not called now; it runs later from onLocationChanged, or never if
                // onStop runs first.
                return;
            }
        } catch (SecurityException e) {
            // Without location permission the scan stops, and any fix found before the exception
            // is still delivered below.
            ErrorLogger.logException("LocationHelper", e);
        }
        // Reached with no fix and no usable provider, or after a SecurityException; the listener
        // gets SERVICE_DISABLED and onSuccess still runs, with null.
        if (newest == null && listener != null)
            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_DISABLED));
        onSuccess.onSuccess(newest);
    }

    /**
     * Stops waiting for a fix; a pending getLastLocation then gives nothing.
     */
    public void onStop() {
        if (pendingUpdate != null) {
            locationManager.removeUpdates(pendingUpdate);
            pendingUpdate = null;
        }
    }
}
