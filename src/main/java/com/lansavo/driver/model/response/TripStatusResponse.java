/*
 * Callers test both success and whether trip is null, because a successful reply can still carry
 * no trip. A failed reply gives its reason in errorCode, which reads 0 when absent.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.Trip;

/**
 * The provider's current trip: the one in progress, else the last finished one not yet rated;
 * trip is null when there is none.
 */
public class TripStatusResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("trip")
    private Trip trip;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Trip getTrip() {
        return trip;
    }
}
