/*
 * Gson fills the three objects from the JSON keys named in the annotations, and the class only
 * reads them back. The admin contact getters go through settings and return null instead of
 * throwing when the reply has no settings object.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.AppSettings;
import com.lansavo.driver.data.model.UserProfile;

/**
 * The settings reply (get_provider_setting_detail). "user" and "provider_data" come only when the
 * request named a signed-in provider; otherwise they are null.
 */
public class AdminInfoResponse {

    @SerializedName("settings")
    private AppSettings settings;

    @SerializedName("user")
    private UserProfile user;

    @SerializedName("provider_data")
    private ProviderResponse providerData;

    public AppSettings getSettings() {
        return settings;
    }

    public UserProfile getUser() {
        return user;
    }

    public ProviderResponse getProviderData() {
        return providerData;
    }

    /**
     * The admin's e-mail and phone are settings values; these read them from there.
     */
    public String getAdminEmail() {
        // Null when settings is absent; otherwise it returns whatever AppSettings holds, which can
        // itself be null.
        return settings == null ? null : settings.getContactEmail();
    }

    public String getAdminContact() {
        return settings == null ? null : settings.getAdminPhone();
    }
}
