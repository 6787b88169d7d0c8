/*
 * Holds the signed-in provider's account as Gson reads it from several replies; it is read-only
 * after parsing. Approval, activity, card and document state come as int flags. Wallet and rate
 * come as strings, so callers must parse them before doing arithmetic. A field whose key a given
 * reply omits reads as null or 0, so the profile from one reply may not carry everything another
 * does.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The provider's own data ("user" in the sign-in, registration, profile and settings
 * replies). The is_* flags are 0 or 1.
 */
public class UserProfile {

    /**
     * Read from provider_id, although the field is named userId.
     */
    @SerializedName("provider_id")
    private String userId;

    /**
     * The token string from the reply; this class only carries it.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("picture")
    private String picture;

    @SerializedName("country_phone_code")
    private String countryPhoneCode;

    @SerializedName("country")
    private String country;

    /**
     * is_approved is kept separate from is_partner_approved_by_admin; both are kept as sent.
     */
    @SerializedName("is_approved")
    private int isApproved;

    /**
     * wallet is text such as "12.50", so parse it before doing arithmetic with it, and expect null
     * when the key is absent.
     */
    @SerializedName("wallet")
    private String wallet;

    /** The riders' average rating of the provider. */
    @SerializedName("rate")
    private String rate;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * The currency code of wallet; the amount and its code arrive as two separate fields.
     */
    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;

    /**
     * An int code whose values are not named here.
     */
    @SerializedName("selected_payment_type")
    private int selectedPaymentType;

    /**
     * referral_credit is a double, unlike wallet.
     */
    @SerializedName("referral_credit")
    private double referralCredit;

    @SerializedName("is_document_uploaded")
    private int isDocumentUploaded;

    @SerializedName("is_active")
    private int isActive;

    @SerializedName("is_partner_approved_by_admin")
    private int isPartnerApprovedByAdmin;

    /**
     * is_card_added is a flag kept apart from lastFourDigits and cardType; nothing here keeps them
     * in step.
     */
    @SerializedName("is_card_added")
    private int isCardAdded;

    @SerializedName("last_four_digits")
    private String lastFourDigits;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("address")
    private String address;

    @SerializedName("bio")
    private String bio;

    @SerializedName("zipcode")
    private String zipCode;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getCountry() {
        return country;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public String getWallet() {
        return wallet;
    }

    public String getRate() {
        return rate;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public int getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public double getReferralCredit() {
        return referralCredit;
    }

    public int getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsPartnerApprovedByAdmin() {
        return isPartnerApprovedByAdmin;
    }

    public int getIsCardAdded() {
        return isCardAdded;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public String getCardType() {
        return cardType;
    }

    public String getAddress() {
        return address;
    }

    public String getBio() {
        return bio;
    }

    public String getZipCode() {
        return zipCode;
    }
}
