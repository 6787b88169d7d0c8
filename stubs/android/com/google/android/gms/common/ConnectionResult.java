// Stand-in for Play services (the Google Play services app is absent here): why a connection failed.
package com.google.android.gms.common;

/**
 * Why a connection to a service failed (no listener here reads the reason).
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_DISABLED = 3;

    /**
     * Drops the code, unlike Play services.
     */
    public ConnectionResult(int statusCode) {
    }
}
