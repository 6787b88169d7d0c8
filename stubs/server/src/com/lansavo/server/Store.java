// Stand-in for the app's server: all its state, in memory (one Store per JVM). Tests seed and read
// it directly; handlers reach it through Store.get(). Areas keep their own state with state(...).
package com.lansavo.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class Store {

    /** The settings the server hands the app (get_provider_setting_detail). */
    public static final class Settings {
        /** The provider app version the server expects; a newer one than the app's asks for an update. */
        public String providerAppVersion = "1.0";
        public boolean forceUpdate;
        public String adminEmail = "admin@lansavo.example";
        public String adminPhone = "+33100000000";
        public String mapKey = "stand-in-map-key";
        public String firebaseKey = "stand-in-firebase-key";
        public String stripeKey = "pk_test_stand_in";
        public boolean emailVerification;
        public boolean phoneVerification;
        public int defaultPaymentMethod;
        public double credits;
        public double minimumWallet;
        /** Null: this server's base URL + "terms" / "support". */
        public String termsUrl;
        public String supportUrl;

        /** The "settings" object: the keys of the app's data.model.AppSettings. */
        public JsonObject json() {
            String base = StubServer.baseUrl();
            JsonObject json = new JsonObject();
            json.addProperty("provider_app_version", providerAppVersion);
            json.addProperty("is_force_update", forceUpdate);
            json.addProperty("admin_email", adminEmail);
            json.addProperty("admin_phone", adminPhone);
            json.addProperty("map_key", mapKey);
            json.addProperty("firebase_key", firebaseKey);
            json.addProperty("stripe_key", stripeKey);
            json.addProperty("is_email_verification", emailVerification);
            json.addProperty("is_phone_verification", phoneVerification);
            json.addProperty("default_payment_method", defaultPaymentMethod);
            json.addProperty("credits", credits);
            json.addProperty("minimum_wallet", minimumWallet);
            json.addProperty("terms_url", termsUrl != null ? termsUrl : base + "terms");
            json.addProperty("support_url", supportUrl != null ? supportUrl : base + "support");
            return json;
        }
    }

    private static final Store STORE = new Store();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Settings settings;
    private Map<Integer, Provider> providers;
    private Map<String, Request.Upload> files;
    private Map<Class<?>, Object> areaStates;
    private Map<String, Integer> failing;
    private int lastId;

    private Store() {
        reset();
    }

    public static Store get() {
        return STORE;
    }

    /** Back to a fresh install: default settings, no providers, no files, no area state. */
    public synchronized void reset() {
        settings = new Settings();
        providers = new LinkedHashMap<>();
        files = new LinkedHashMap<>();
        areaStates = new HashMap<>();
        failing = new HashMap<>();
        lastId = 0;
    }

    /**
     * A test's own call: from now until the next reset, every call to the path fails, with no reply
     * at all when status is 0 (as when the network drops), else with that HTTP status.
     */
    public synchronized void fail(String path, int status) {
        failing.put(path, status);
    }

    synchronized Integer failing(String path) {
        return failing.get(path);
    }

    public synchronized Settings settings() {
        return settings;
    }

    /** Adds a signed-up provider (signed out; not approved, no documents) and returns it. */
    public synchronized Provider addProvider(String email, String password, String firstName, String lastName) {
        Provider provider = new Provider(++lastId);
        provider.email = email;
        provider.password = password;
        provider.firstName = firstName;
        provider.lastName = lastName;
        String letters = firstName == null ? "" : firstName.replaceAll("[^A-Za-z]", "").toUpperCase();
        provider.referralCode = letters.substring(0, Math.min(4, letters.length())) + String.format("%04d", provider.id);
        providers.put(provider.id, provider);
        return provider;
    }

    public synchronized Provider provider(int id) {
        return providers.get(id);
    }

    public synchronized List<Provider> providers() {
        return new ArrayList<>(providers.values());
    }

    public synchronized Provider providerByEmail(String email) {
        for (Provider provider : providers.values()) {
            if (provider.email != null && email != null && provider.email.trim().equalsIgnoreCase(email.trim())) {
                return provider;
            }
        }
        return null;
    }

    public synchronized Provider providerBySocialId(String socialUniqueId) {
        for (Provider provider : providers.values()) {
            if (provider.socialUniqueId != null && provider.socialUniqueId.equals(socialUniqueId)) {
                return provider;
            }
        }
        return null;
    }

    public synchronized Provider providerByPhone(String countryPhoneCode, String phone) {
        for (Provider provider : providers.values()) {
            if (phone.equals(provider.phone) && countryPhoneCode.equals(provider.countryPhoneCode)) {
                return provider;
            }
        }
        return null;
    }

    /** Signs the provider in: a fresh token, which replaces any earlier one. */
    public synchronized String signIn(Provider provider) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        provider.token = token.toString();
        return provider.token;
    }

    /** The provider whose id and current token these are (as the app sends them), or null. */
    public synchronized Provider authenticate(String providerId, String token) {
        try {
            Provider provider = providerId == null ? null : providers.get((int) Double.parseDouble(providerId.trim()));
            return provider != null && provider.token != null && provider.token.equals(token) ? provider : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Keeps an uploaded file and returns its path on this server (served by GET at that path). */
    public synchronized String saveFile(Request.Upload upload) {
        String name = upload.fileName == null ? "file" : upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + (files.size() + 1) + "/" + name;
        files.put(path, upload);
        return path;
    }

    public synchronized Request.Upload file(String path) {
        return files.get(path);
    }

    /** An area's own state, made by create on first use (and again after reset). */
    public synchronized <T> T state(Class<T> type, Supplier<T> create) {
        return type.cast(areaStates.computeIfAbsent(type, t -> create.get()));
    }
}
