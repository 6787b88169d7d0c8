// Stand-in for Play services (the Google Play services app is absent here): a call's status code.
package com.google.android.gms.common.api;

/**
 * How a call ended: 0 for success, else the failure's code.
 */
public final class Status {

    /**
     * Only toString reads the code; Play services' Status also offers getStatusCode and isSuccess.
     */
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
