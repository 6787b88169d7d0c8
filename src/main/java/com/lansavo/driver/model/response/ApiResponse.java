/*
 * Gson maps the three JSON keys onto these fields, and UserResponse inherits them. A key missing
 * from the reply leaves its field at the Java default, so success reads false and errorCode reads
 * 0.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of the write calls: success, and on failure an error code (shown as the string
 * error_code_n) and the server's message.
 */
public class ApiResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
