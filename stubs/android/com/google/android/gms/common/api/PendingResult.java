// Stand-in for Play services (the Google Play services app is absent here): a call's outcome.
package com.google.android.gms.common.api;

/**
 * A call's outcome. The calls here need no service, so it is known at once and handed to the
 * callback as soon as one is set.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
