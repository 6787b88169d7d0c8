// Stand-in for the app's server: one signed-up provider (driver) as the server keeps it. Tests set
// the public fields directly; userJson() is the "user" object of the replies (the app's UserProfile).
package com.lansavo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Provider {

    public final int id;
    /** The session token; null when signed out. */
    public String token;
    /** The token of the latest password reset asked for (forgotpassword), or null. */
    public String passwordResetToken;
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String phone;
    public String countryPhoneCode;
    public String country;
    /** A path on this server (see Store.saveFile), or null. */
    public String picture;
    /** "manual", "facebook" or "google". */
    public String loginBy = "manual";
    public String socialUniqueId;
    public String referralCode;
    public int isApproved;
    public int isDocumentUploaded;
    public int isActive;
    public int isPartnerApprovedByAdmin;
    public double wallet;
    public String walletCurrencyCode = "EUR";
    public double referralCredit;
    public int selectedPaymentType;
    public int isCardAdded;
    public String lastFourDigits;
    public String cardType;
    public String address;
    public String bio = "";
    public String zipcode = "";
    /** The ids of the languages the provider speaks (ProfileArea's list). */
    public List<String> languages = new ArrayList<>();
    public int vehicleId;

    Provider(int id) {
        this.id = id;
    }

    /** Sets the fields that a sign-up sends (providerregister's text parts), those that are there. */
    public void apply(JsonObject json) {
        phone = text(json, "phone", phone);
        countryPhoneCode = text(json, "country_phone_code", countryPhoneCode);
        country = text(json, "country", country);
        loginBy = text(json, "login_by", loginBy);
        socialUniqueId = text(json, "social_unique_id", socialUniqueId);
        address = text(json, "address", address);
        bio = text(json, "bio", bio);
        zipcode = text(json, "zipcode", zipcode);
    }

    /** The "user" object of the replies: the keys of the app's data.model.UserProfile. */
    public JsonObject userJson() {
        JsonObject user = new JsonObject();
        user.addProperty("provider_id", id);
        user.addProperty("token", token);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("email", email);
        user.addProperty("phone", phone);
        user.addProperty("picture", picture);
        user.addProperty("country_phone_code", countryPhoneCode);
        user.addProperty("country", country);
        user.addProperty("is_approved", isApproved);
        user.addProperty("wallet", wallet);
        user.addProperty("rate", rating());
        user.addProperty("referral_code", referralCode);
        user.addProperty("wallet_currency_code", walletCurrencyCode);
        user.addProperty("selected_payment_type", selectedPaymentType);
        user.addProperty("referral_credit", referralCredit);
        user.addProperty("is_document_uploaded", isDocumentUploaded);
        user.addProperty("is_active", isActive);
        user.addProperty("is_partner_approved_by_admin", isPartnerApprovedByAdmin);
        user.addProperty("is_card_added", isCardAdded);
        user.addProperty("last_four_digits", lastFourDigits);
        user.addProperty("card_type", cardType);
        user.addProperty("address", address);
        user.addProperty("bio", bio);
        user.addProperty("zipcode", zipcode);
        return user;
    }

    /**
     * The riders' average rating of this provider, to one decimal (0 with none): the "user_rating"
     * that riders gave on the provider's trips (a key of TripArea.addTrip's trips).
     */
    private double rating() {
        double sum = 0;
        int count = 0;
        for (JsonObject trip : TripArea.trips()) {
            if (trip.get("provider_id").getAsInt() == id && trip.has("user_rating")) {
                sum += trip.get("user_rating").getAsDouble();
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    /** The "provider_data" object of the settings reply: the keys of the app's ProviderResponse. */
    public JsonObject providerDataJson() {
        JsonObject profile = new JsonObject();
        profile.addProperty("name", (nonNull(firstName) + " " + nonNull(lastName)).trim());
        profile.addProperty("address", address);
        profile.addProperty("phone", phone);
        profile.addProperty("email", email);
        profile.addProperty("status", isActive == 1 ? "online" : "offline");
        profile.addProperty("vehicle_id", vehicleId);
        profile.add("languages", Request.GSON.toJsonTree(languages));
        JsonObject data = StubServer.ok();
        data.addProperty("provider_id", id);
        data.addProperty("token", token);
        data.add("provider", profile);
        return data;
    }

    private static String text(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value == null ? fallback : value.isJsonNull() ? null : value.getAsString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
