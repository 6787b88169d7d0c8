// Stand-in for Play services (the Google Play services app is absent here): told a call's outcome.
package com.google.android.gms.common.api;

/**
 * Told the outcome of a call.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
