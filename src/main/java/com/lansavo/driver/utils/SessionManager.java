/*
 * Keeps the signed-in provider's data and the app's server settings in one private
 * SharedPreferences file, which the whole app shares through getInstance. Setters write through
 * small put helpers, each of which applies one key. Getters read with a fixed default, so a value
 * written a moment ago is already visible in memory. clearSessionData removes every key outside
 * KEPT_ON_CLEAR, and that is how sign-out works. Doubles are stored as the raw bits of a long,
 * because SharedPreferences has no double type.
 */
package com.lansavo.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in provider's session and app settings, kept in SharedPreferences. Each value has
 * one key: where screens write and read a value under different method names, those methods
 * share that key. Getters of text return null while nothing is stored.
 */
public class SessionManager {

    /**
     * The preferences file name; changing it makes every user start empty, since the old file
     * would no longer be read.
     */
    private static final String PREF_NAME = "lansavo_driver_session";

    /**
     * These strings are what is written to the file; renaming one loses the value stored under the
     * old string, and KEPT_ON_CLEAR matches keys by these exact strings.
     */
    private static final String SESSION_TOKEN = "session_token";
    private static final String PROVIDER_ID = "provider_id";
    private static final String PROVIDER_TOKEN = "provider_token";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String PASSWORD = "password";
    private static final String BIO = "bio";
    private static final String ADDRESS = "address";
    private static final String ZIP_CODE = "zip_code";
    private static final String PROFILE_PICTURE = "profile_picture";
    private static final String PROFILE_PICTURE_PATH = "profile_picture_path";
    private static final String LOGIN_BY = "login_by";
    private static final String SOCIAL_ID = "social_id";
    private static final String LANGUAGE_CODE = "language_code";
    private static final String COUNTRY_PHONE_CODE = "country_phone_code";
    private static final String COUNTRY_NAME = "country_name";
    private static final String COUNTRY_ID = "country_id";
    private static final String COUNTRY_POSITION = "country_position";
    private static final String CITY_ID = "city_id";
    private static final String CITY = "city";
    private static final String VEHICLE_NAME = "vehicle_name";
    private static final String VEHICLE_MODEL = "vehicle_model";
    private static final String VEHICLE_COLOR = "vehicle_color";
    private static final String VEHICLE_PLATE_NO = "vehicle_plate_no";
    private static final String VEHICLE_PASSING_YEAR = "vehicle_passing_year";
    private static final String VEHICLE_TYPE = "vehicle_type";
    private static final String PROVIDER_TYPE = "provider_type";
    private static final String USER_TYPE = "user_type";
    /**
     * This key and the three below, and CARD_ADDED, hold ints written by their int setters, not
     * booleans; reading one with getBoolean would throw ClassCastException.
     */
    private static final String PROVIDER_APPROVED = "is_approved";
    private static final String PROVIDER_ACTIVE = "is_active";
    private static final String DOCUMENT_UPLOADED = "is_document_uploaded";
    private static final String PARTNER_APPROVED_BY_ADMIN = "is_partner_approved_by_admin";
    private static final String CARD_ADDED = "is_card_added";
    private static final String LAST_FOUR_DIGITS = "last_four_digits";
    private static final String CARD_TYPE = "card_type";
    /**
     * The constant's name and its string differ, and the string is what is stored.
     */
    private static final String WALLET_AMOUNT = "wallet_amount";
    private static final String CURRENCY_CODE = "wallet_currency_code";
    private static final String REFERRAL_CODE = "referral_code";
    /**
     * Written through putDouble, so it holds long bits, as do CREDITS and MINIMUM_WALLET.
     */
    private static final String REFERRAL_CREDIT = "referral_credit";
    private static final String SELECTED_PAYMENT_TYPE = "selected_payment_type";
    private static final String RATING = "rating";
    private static final String TRIP_ID = "trip_id";
    private static final String CHAT_ROOM_ID = "chat_room_id";
    private static final String ADMIN_EMAIL = "admin_email";
    private static final String ADMIN_PHONE = "admin_phone";
    private static final String MAP_KEY = "map_key";
    private static final String STRIPE_KEY = "stripe_key";
    private static final String FIREBASE_KEY = "firebase_key";
    private static final String EMAIL_VERIFICATION = "is_email_verification";
    private static final String PHONE_VERIFICATION = "is_phone_verification";
    private static final String DEFAULT_PAYMENT_METHOD = "default_payment_method";
    private static final String CREDITS = "credits";
    private static final String MINIMUM_WALLET = "minimum_wallet";
    private static final String TERMS_URL = "terms_url";
    private static final String PRIVACY_URL = "privacy_url";
    private static final String SOCIAL_LOGIN_ENABLED = "is_social_login_enabled";
    private static final String GOOGLE_LOGIN_ENABLED = "is_google_login_enabled";
    private static final String REQUEST_SOUND_ON = "is_request_sound_on";
    private static final String PICK_UP_SOUND_ON = "is_pick_up_sound_on";
    private static final String PUSH_NOTIFICATION_SOUND_ON = "is_push_notification_sound_on";
    private static final String HEAT_MAP_ON = "is_heat_map_on";
    /**
     * Not in KEPT_ON_CLEAR, so sign-out resets this flag and the next one to their defaults.
     */
    private static final String NEW_TRIP_IN_BACKGROUND = "is_new_trip_in_background";
    private static final String MAIN_SCREEN_VISIBLE = "is_main_screen_visible";

    /**
     * Device and app settings that outlive a sign-out.
     */
    private static final Set<String> KEPT_ON_CLEAR = new HashSet<>(Arrays.asList(
            DEVICE_TOKEN, LANGUAGE_CODE, ADMIN_EMAIL, ADMIN_PHONE, MAP_KEY, STRIPE_KEY,
            FIREBASE_KEY, EMAIL_VERIFICATION, PHONE_VERIFICATION, DEFAULT_PAYMENT_METHOD, CREDITS,
            MINIMUM_WALLET, TERMS_URL, PRIVACY_URL, SOCIAL_LOGIN_ENABLED,
            GOOGLE_LOGIN_ENABLED, REQUEST_SOUND_ON, PICK_UP_SOUND_ON, PUSH_NOTIFICATION_SOUND_ON,
            HEAT_MAP_ON));

    /**
     * Holds only preferences opened from the first Context given, so it can safely live as long as
     * the process.
     */
    private static SessionManager instance;

    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Works with a bare base Context too (attachBaseContext), before any Activity is created.
     */
    public static synchronized SessionManager getInstance(Context context) {
        // Only the first call's Context is used; later arguments are ignored once the instance
        // exists.
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // When getApplicationContext gives null, as it can on a bare base Context, the given
            // Context opens the file instead.
            instance = new SessionManager(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * Each helper opens its own editor and applies at once, so one setter call is one write. apply
     * changes memory now and writes the file in the background. A null value removes the key, so
     * the getter then returns its default.
     */
    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * doubleToRawLongBits keeps every bit, e.g. 12.5 is stored as 0x4029000000000000; a reader
     * needs Double.longBitsToDouble(getLong(key, 0)), and getFloat on this key would throw
     * ClassCastException.
     */
    private void putDouble(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Signs out: removes the provider's values and keeps the device and app settings.
     */
    public void clearSessionData() {
        // Collects every removal in one editor and applies once, so sign-out is a single write.
        SharedPreferences.Editor editor = preferences.edit();
        // Every stored key not in KEPT_ON_CLEAR is removed, so a new key is cleared on sign-out
        // unless it is also added to that set.
        for (String key : preferences.getAll().keySet()) {
            if (!KEPT_ON_CLEAR.contains(key))
                editor.remove(key);
        }
        editor.apply();
    }

    // Session and provider

    public void setSessionToken(String token) {
        putString(SESSION_TOKEN, token);
    }

    public String getSessionToken() {
        return preferences.getString(SESSION_TOKEN, null);
    }

    /**
     * Stores the provider id that getProviderId returns.
     */
    public void setUserId(String userId) {
        putString(PROVIDER_ID, userId);
    }

    public String getProviderId() {
        return preferences.getString(PROVIDER_ID, null);
    }

    /**
     * Stored under its own key, apart from the session token; both are removed on sign-out.
     */
    public void setProviderToken(String token) {
        putString(PROVIDER_TOKEN, token);
    }

    /**
     * The device token is in KEPT_ON_CLEAR, so it survives sign-out; this reads the device_token
     * key and is null until that key is written.
     */
    public String getDeviceToken() {
        return preferences.getString(DEVICE_TOKEN, null);
    }

    public void setProviderApproved(int approved) {
        putInt(PROVIDER_APPROVED, approved);
    }

    public void setProviderActive(int active) {
        putInt(PROVIDER_ACTIVE, active);
    }

    public void setIsDocumentUploaded(int uploaded) {
        putInt(DOCUMENT_UPLOADED, uploaded);
    }

    /**
     * 1 once the provider's documents are uploaded, else 0.
     */
    public int getDocumentUploadStatus() {
        return preferences.getInt(DOCUMENT_UPLOADED, 0);
    }

    public void setIsPartnerApprovedByAdmin(int approved) {
        putInt(PARTNER_APPROVED_BY_ADMIN, approved);
    }

    /**
     * 0 when nothing is stored, which a caller cannot tell apart from a stored 0; the same holds
     * for getUserType and getCountryPosition.
     */
    public int getProviderType() {
        return preferences.getInt(PROVIDER_TYPE, 0);
    }

    public int getUserType() {
        return preferences.getInt(USER_TYPE, 0);
    }

    public void setRating(String rating) {
        putString(RATING, rating);
    }

    public String getRating() {
        return preferences.getString(RATING, null);
    }

    public void setTripId(String tripId) {
        putString(TRIP_ID, tripId);
    }

    public String getTripId() {
        return preferences.getString(TRIP_ID, null);
    }

    public void setChatRoomId(String chatRoomId) {
        putString(CHAT_ROOM_ID, chatRoomId);
    }

    public String getChatRoomId() {
        return preferences.getString(CHAT_ROOM_ID, null);
    }

    /**
     * Like the other setters it only records the flag; it is cleared on sign-out.
     */
    public void setNewTripInBackground(boolean newTripInBackground) {
        putBoolean(NEW_TRIP_IN_BACKGROUND, newTripInBackground);
    }

    public void setMainScreenVisible(boolean visible) {
        putBoolean(MAIN_SCREEN_VISIBLE, visible);
    }

    /**
     * false until set, and false again after sign-out, because this key is not kept.
     */
    public boolean isMainScreenVisible() {
        return preferences.getBoolean(MAIN_SCREEN_VISIBLE, false);
    }

    // Profile

    public void setFirstName(String firstName) {
        putString(FIRST_NAME, firstName);
    }

    public String getFirstName() {
        return preferences.getString(FIRST_NAME, null);
    }

    public void setLastName(String lastName) {
        putString(LAST_NAME, lastName);
    }

    public String getLastName() {
        return preferences.getString(LAST_NAME, null);
    }

    public void setEmail(String email) {
        putString(EMAIL, email);
    }

    public String getEmail() {
        return preferences.getString(EMAIL, null);
    }

    /**
     * Stores the phone number that getPhone returns.
     */
    public void setContactNumber(String phone) {
        putString(PHONE, phone);
    }

    public String getPhone() {
        return preferences.getString(PHONE, null);
    }

    public void setPassword(String password) {
        putString(PASSWORD, password);
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, null);
    }

    public void setBio(String bio) {
        putString(BIO, bio);
    }

    public String getBio() {
        return preferences.getString(BIO, null);
    }

    public void setAddress(String address) {
        putString(ADDRESS, address);
    }

    public String getAddress() {
        return preferences.getString(ADDRESS, null);
    }

    public void setZipCode(String zipCode) {
        putString(ZIP_CODE, zipCode);
    }

    public String getZipCode() {
        return preferences.getString(ZIP_CODE, null);
    }

    /**
     * The picture URL from the server.
     */
    public void setProfilePicture(String url) {
        putString(PROFILE_PICTURE, url);
    }

    public String getProfilePicture() {
        return preferences.getString(PROFILE_PICTURE, null);
    }

    /**
     * A local picture file chosen during registration, uploaded with it.
     */
    public void setProfilePicturePath(String path) {
        putString(PROFILE_PICTURE_PATH, path);
    }

    public String getProfilePicturePath() {
        return preferences.getString(PROFILE_PICTURE_PATH, null);
    }

    public void setLoginBy(String loginBy) {
        putString(LOGIN_BY, loginBy);
    }

    public String getLoginBy() {
        return preferences.getString(LOGIN_BY, null);
    }

    public void setSocialId(String socialId) {
        putString(SOCIAL_ID, socialId);
    }

    public String getSocialId() {
        return preferences.getString(SOCIAL_ID, null);
    }

    public void setLanguageCode(String languageCode) {
        putString(LANGUAGE_CODE, languageCode);
    }

    /**
     * Until a language is chosen this is the app's first-run language, "fr" (as SplashActivity
     * stores it).
     */
    public String getLanguageCode() {
        // The language is kept on sign-out, so once chosen it stays, and this default applies only
        // before the first choice.
        return preferences.getString(LANGUAGE_CODE, "fr");
    }

    // Country and city

    public void setCountryPhoneCode(String countryPhoneCode) {
        putString(COUNTRY_PHONE_CODE, countryPhoneCode);
    }

    public String getCountryPhoneCode() {
        return preferences.getString(COUNTRY_PHONE_CODE, null);
    }

    public void setCountryName(String countryName) {
        putString(COUNTRY_NAME, countryName);
    }

    public String getCountryName() {
        return preferences.getString(COUNTRY_NAME, null);
    }

    public void setCountryId(String countryId) {
        putString(COUNTRY_ID, countryId);
    }

    public String getCountryId() {
        return preferences.getString(COUNTRY_ID, null);
    }

    public int getCountryPosition() {
        return preferences.getInt(COUNTRY_POSITION, 0);
    }

    public void setCityId(String cityId) {
        putString(CITY_ID, cityId);
    }

    public String getCityId() {
        return preferences.getString(CITY_ID, null);
    }

    /**
     * Stores the city value that getCity returns.
     */
    public void setCityCode(String cityCode) {
        putString(CITY, cityCode);
    }

    public String getCity() {
        return preferences.getString(CITY, null);
    }

    // Vehicle entered during registration

    public void putVehicleName(String name) {
        putString(VEHICLE_NAME, name);
    }

    public String getVehicleName() {
        return preferences.getString(VEHICLE_NAME, null);
    }

    public void putVehicleModel(String model) {
        putString(VEHICLE_MODEL, model);
    }

    public String getVehicleModel() {
        return preferences.getString(VEHICLE_MODEL, null);
    }

    public void putVehicleColor(String color) {
        putString(VEHICLE_COLOR, color);
    }

    public String getVehicleColor() {
        return preferences.getString(VEHICLE_COLOR, null);
    }

    public void putVehiclePlateNumber(String plateNumber) {
        putString(VEHICLE_PLATE_NO, plateNumber);
    }

    public String getVehiclePlateNo() {
        return preferences.getString(VEHICLE_PLATE_NO, null);
    }

    public void putVehicleYear(String year) {
        putString(VEHICLE_PASSING_YEAR, year);
    }

    public String getVehiclePassingYear() {
        return preferences.getString(VEHICLE_PASSING_YEAR, null);
    }

    public String getVehicleType() {
        return preferences.getString(VEHICLE_TYPE, null);
    }

    // Wallet and payment

    public void setWalletAmount(String amount) {
        putString(WALLET_AMOUNT, amount);
    }

    /**
     * Reads the wallet_amount key that setWalletAmount writes; the amount stays text, so it is
     * shown as the server formatted it.
     */
    public String getWalletBalance() {
        return preferences.getString(WALLET_AMOUNT, null);
    }

    /**
     * Stores the currency code that getCurrencyCode returns.
     */
    public void setWalletCurrencyCode(String currencyCode) {
        putString(CURRENCY_CODE, currencyCode);
    }

    public String getCurrencyCode() {
        return preferences.getString(CURRENCY_CODE, null);
    }

    public void setReferralCode(String referralCode) {
        putString(REFERRAL_CODE, referralCode);
    }

    /**
     * Stored as long bits through putDouble, not as text like the wallet amount.
     */
    public void setReferralCredit(double credit) {
        putDouble(REFERRAL_CREDIT, credit);
    }

    /**
     * Stored as an int and removed on sign-out, unlike DEFAULT_PAYMENT_METHOD, which is kept.
     */
    public void setSelectedPaymentType(int paymentType) {
        putInt(SELECTED_PAYMENT_TYPE, paymentType);
    }

    public void setIsCardAdded(int cardAdded) {
        putInt(CARD_ADDED, cardAdded);
    }

    public void setLastFourDigits(String lastFourDigits) {
        putString(LAST_FOUR_DIGITS, lastFourDigits);
    }

    public void setCardType(String cardType) {
        putString(CARD_TYPE, cardType);
    }

    // Settings from the server

    public void setAdminEmail(String email) {
        // This and the settings below are in KEPT_ON_CLEAR, so they stay after sign-out until the
        // server sends new values.
        putString(ADMIN_EMAIL, email);
    }

    public String getAdminEmail() {
        return preferences.getString(ADMIN_EMAIL, null);
    }

    public void setAdminPhone(String phone) {
        putString(ADMIN_PHONE, phone);
    }

    public String getAdminPhone() {
        return preferences.getString(ADMIN_PHONE, null);
    }

    public void setMapKey(String mapKey) {
        putString(MAP_KEY, mapKey);
    }

    public void setStripeKey(String stripeKey) {
        putString(STRIPE_KEY, stripeKey);
    }

    public String getStripeKey() {
        return preferences.getString(STRIPE_KEY, null);
    }

    public void setFirebaseKey(String firebaseKey) {
        putString(FIREBASE_KEY, firebaseKey);
    }

    /**
     * Stored as a boolean, unlike the int flags of the provider's status.
     */
    public void setIsEmailVerification(boolean required) {
        putBoolean(EMAIL_VERIFICATION, required);
    }

    public void setIsPhoneVerification(boolean required) {
        putBoolean(PHONE_VERIFICATION, required);
    }

    public boolean isPhoneVerificationRequired() {
        // false until the server setting has been stored.
        return preferences.getBoolean(PHONE_VERIFICATION, false);
    }

    public void setDefaultPaymentMethod(int paymentMethod) {
        putInt(DEFAULT_PAYMENT_METHOD, paymentMethod);
    }

    public void setCredits(double credits) {
        putDouble(CREDITS, credits);
    }

    public void setMinimumWallet(double minimumWallet) {
        putDouble(MINIMUM_WALLET, minimumWallet);
    }

    public void setTermsUrl(String url) {
        putString(TERMS_URL, url);
    }

    public String getTermsUrl() {
        return preferences.getString(TERMS_URL, null);
    }

    public String getPrivacyUrl() {
        return preferences.getString(PRIVACY_URL, null);
    }

    public void setPrivacyUrl(String url) {
        putString(PRIVACY_URL, url);
    }

    public boolean isSocialLoginEnabled() {
        // false until stored, as is the Google switch below; the server settings write these keys.
        return preferences.getBoolean(SOCIAL_LOGIN_ENABLED, false);
    }

    public boolean isGoogleLoginEnabled() {
        return preferences.getBoolean(GOOGLE_LOGIN_ENABLED, false);
    }

    // Switches on the settings screen

    public void setRequestSoundOn(boolean on) {
        putBoolean(REQUEST_SOUND_ON, on);
    }

    public boolean isRequestSoundOn() {
        // Defaults to true, so request sounds play until turned off; the three sound switches are
        // kept across sign-out.
        return preferences.getBoolean(REQUEST_SOUND_ON, true);
    }

    public void setPickUpSoundOn(boolean on) {
        putBoolean(PICK_UP_SOUND_ON, on);
    }

    public boolean isPickUpSoundOn() {
        return preferences.getBoolean(PICK_UP_SOUND_ON, true);
    }

    public void setPushNotificationSoundOn(boolean on) {
        putBoolean(PUSH_NOTIFICATION_SOUND_ON, on);
    }

    public boolean isPushNotificationSoundOn() {
        return preferences.getBoolean(PUSH_NOTIFICATION_SOUND_ON, true);
    }

    public void setHeatMapOn(boolean on) {
        putBoolean(HEAT_MAP_ON, on);
    }

    public boolean isHeatMapOn() {
        // Off by default, unlike the sound switches; also kept across sign-out.
        return preferences.getBoolean(HEAT_MAP_ON, false);
    }
}
