/*
 * Holds server settings that Gson fills by matching the SerializedName keys to JSON fields,
 * exposed through read-only getters. Keys missing from the reply leave the Java defaults: null for
 * strings, false for flags and 0 for numbers.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's settings ("settings" in the settings reply).
 */
public class AppSettings {

    /**
     * The provider app version reported by the server, kept as a string.
     */
    @SerializedName("provider_app_version")
    private String providerAppVersion;

    /**
     * Gson reads this as a JSON boolean; missing means false.
     */
    @SerializedName("is_force_update")
    private boolean forceUpdate;

    @SerializedName("admin_email")
    private String contactEmail;

    @SerializedName("admin_phone")
    private String adminPhone;

    @SerializedName("map_key")
    private String mapKey;

    @SerializedName("firebase_key")
    private String firebaseKey;

    @SerializedName("stripe_key")
    private String stripeKey;

    /**
     * Missing means false, so email verification counts as off unless the server says otherwise.
     */
    @SerializedName("is_email_verification")
    private boolean isEmailVerification;

    @SerializedName("is_phone_verification")
    private boolean isPhoneVerification;

    /**
     * The payment method as the server's integer code; missing gives 0.
     */
    @SerializedName("default_payment_method")
    private int defaultPaymentMethod;

    /**
     * Credits and minimum wallet are doubles, so fractional amounts keep their decimals.
     */
    @SerializedName("credits")
    private double credits;

    @SerializedName("minimum_wallet")
    private double minimumWallet;

    /**
     * Both URLs stay null when the server omits them, so callers check before loading.
     */
    @SerializedName("terms_url")
    private String termsUrl;

    @SerializedName("support_url")
    private String supportUrl;

    public String getProviderAppVersion() {
        return providerAppVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public String getMapKey() {
        return mapKey;
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public String getStripeKey() {
        return stripeKey;
    }

    /**
     * Boolean getters here use a get prefix rather than is, unlike isForceUpdate.
     */
    public boolean getIsEmailVerification() {
        return isEmailVerification;
    }

    public boolean getIsPhoneVerification() {
        return isPhoneVerification;
    }

    public int getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public double getCredits() {
        return credits;
    }

    public double getMinimumWallet() {
        return minimumWallet;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getSupportUrl() {
        return supportUrl;
    }
}
