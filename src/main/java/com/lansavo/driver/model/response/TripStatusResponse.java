package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;

public class TripStatusResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
