// Stand-in for the app's server: profile update (text and picture), phone verification codes, and
// the languages offered and spoken.
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProfileArea implements StubServer.Area {

    private static final int WRONG_CURRENT_PASSWORD = 50;
    private static final int PHONE_TAKEN = 51;
    private static final int PHONE_NOT_VERIFIED = 52;
    private static final int UNKNOWN_LANGUAGE = 53;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** This area's state: the languages offered (id to name), and the last code sent to each phone. */
    static final class State {
        final Map<String, String> languages = new LinkedHashMap<>();
        final Map<String, String> codes = new HashMap<>();

        State() {
            languages.put("1", "English");
            languages.put("2", "Français");
            languages.put("3", "Español");
            languages.put("4", "Deutsch");
            languages.put("5", "Italiano");
            languages.put("6", "Português");
        }
    }

    private static State state() {
        return Store.get().state(State.class, State::new);
    }

    /** The code last sent to the phone, or null (tests read it as the SMS the driver gets). */
    public static String codeSentTo(String countryPhoneCode, String phone) {
        return state().codes.get(countryPhoneCode + phone);
    }

    @Override
    public void register(StubServer server) {
        server.post("providerupdatedetail", this::updateDetail);
        server.post("verification", this::verification);
        server.post("getlanguages", this::languages);
        server.post("update_provider_setting", this::updateSetting);
    }

    /**
     * Multipart: old_password (checked for a manual sign-in), new_password (kept when not empty),
     * first_name, last_name, phone, country_phone_code, address, bio, zipcode, and a file part
     * pictureData. A new phone must be free, and with phone verification on, a code must have been
     * sent to it. Reply: the provider's "user", like a sign-in's.
     */
    private Object updateDetail(Request request) {
        Provider provider = request.provider();
        if ("manual".equals(provider.loginBy) && !String.valueOf(provider.password).equals(request.text("old_password"))) {
            throw new StubServer.Fail(WRONG_CURRENT_PASSWORD, "wrong current password for " + provider.email);
        }
        String phone = request.required("phone");
        String countryPhoneCode = request.required("country_phone_code");
        if (!phone.equals(provider.phone) || !countryPhoneCode.equals(provider.countryPhoneCode)) {
            checkPhoneFree(countryPhoneCode, phone);
            if (Store.get().settings().phoneVerification && codeSentTo(countryPhoneCode, phone) == null) {
                throw new StubServer.Fail(PHONE_NOT_VERIFIED, "no code was sent to " + countryPhoneCode + phone);
            }
        }
        provider.firstName = request.required("first_name");
        provider.lastName = request.required("last_name");
        String newPassword = request.text("new_password");
        if (newPassword != null && !newPassword.isEmpty()) {
            provider.password = newPassword;
        }
        provider.phone = phone;
        provider.countryPhoneCode = countryPhoneCode;
        provider.address = request.text("address");
        provider.bio = request.text("bio");
        provider.zipcode = request.text("zipcode");
        Request.Upload picture = request.files().get("pictureData");
        if (picture != null) {
            provider.picture = Store.get().saveFile(picture);
        }
        JsonObject reply = StubServer.ok("Profile updated.");
        reply.add("user", provider.userJson());
        return reply;
    }

    /** JSON {phone, country_phone_code, type}: a fresh six-digit code for a free phone, as otpForSMS. */
    private Object verification(Request request) {
        String phone = request.required("phone");
        String countryPhoneCode = request.required("country_phone_code");
        checkPhoneFree(countryPhoneCode, phone);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state().codes.put(countryPhoneCode + phone, code);
        JsonObject reply = StubServer.ok("A code was sent to " + countryPhoneCode + " " + phone + ".");
        reply.addProperty("otpForSMS", code);
        return reply;
    }

    /** Every language: {_id, name}. */
    private Object languages(Request request) {
        JsonArray languages = new JsonArray();
        for (Map.Entry<String, String> language : state().languages.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("_id", language.getKey());
            item.addProperty("name", language.getValue());
            languages.add(item);
        }
        JsonObject reply = StubServer.ok();
        reply.add("languages", languages);
        return reply;
    }

    /** JSON {provider_id, token, languages: [ids]}: the provider's speaking languages, replaced. */
    private Object updateSetting(Request request) {
        Provider provider = request.provider();
        JsonElement sent = request.fields().get("languages");
        if (sent == null || !sent.isJsonArray()) {
            throw new StubServer.Fail(Errors.MISSING_DETAILS, "missing languages");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : sent.getAsJsonArray()) {
            if (!state().languages.containsKey(id.getAsString())) {
                throw new StubServer.Fail(UNKNOWN_LANGUAGE, "no language " + id);
            }
            ids.add(id.getAsString());
        }
        provider.languages = ids;
        return StubServer.ok("Settings updated.");
    }

    private static void checkPhoneFree(String countryPhoneCode, String phone) {
        Provider other = Store.get().providerByPhone(countryPhoneCode, phone);
        if (other != null) {
            throw new StubServer.Fail(PHONE_TAKEN, countryPhoneCode + phone + " belongs to provider " + other.id);
        }
    }
}
