/*
 * Gson fills the id, the token and the nested profile. providerId is an int, so a missing key
 * reads 0.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.ProviderProfile;

/**
 * The provider's own record with its id and token ("provider_data" of the settings reply).
 */
public class ProviderResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("provider_id")
    private int providerId;

    @SerializedName("token")
    private String token;

    @SerializedName("provider")
    private ProviderProfile provider;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The only setter in this class; it overwrites the flag Gson parsed.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getToken() {
        return token;
    }

    public ProviderProfile getProvider() {
        return provider;
    }
}
