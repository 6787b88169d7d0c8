/*
 * Gson model for the reply to ProviderApi's verify call, carrying a success flag, an error code, a
 * message, and one-time codes with flags for email and SMS.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;

public class VerificationResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("otpForEmail")
    private String otpForEmail;

    @SerializedName("userEmailVerification")
    private boolean userEmailVerification;

    /**
     * The JSON key is otpForSMS while the field is otpForSms; without this annotation Gson would
     * look for a key matching the field name and leave the field null.
     */
    @SerializedName("otpForSMS")
    private String otpForSms;

    @SerializedName("userSms")
    private boolean userSms;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getOtpForSms() {
        return otpForSms;
    }

    public String getMessage() {
        return message;
    }
}
