// Stand-in for the app's server: settings, sign-in, sign-out and password reset
// (get_provider_setting_detail, providerslogin, providerlogout, forgotpassword).
package com.lansavo.server;

import com.google.gson.JsonObject;

import java.util.UUID;

final class SessionArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.post("get_provider_setting_detail", this::settings);
        server.post("providerslogin", this::login);
        server.post("providerlogout", this::logout);
        server.post("forgotpassword", this::forgotPassword);
    }

    /** The settings; with a valid provider_id and token also the provider's own data. */
    private Object settings(Request request) {
        Store store = Store.get();
        JsonObject reply = new JsonObject();
        reply.add("settings", store.settings().json());
        Provider provider = store.authenticate(request.text("provider_id"), request.text("token"));
        if (provider != null) {
            reply.add("user", provider.userJson());
            reply.add("provider_data", provider.providerDataJson());
        }
        return reply;
    }

    /** By e-mail and password ("manual"), or by the social id for "facebook" / "google". */
    private Object login(Request request) {
        Store store = Store.get();
        String loginBy = request.text("login_by");
        Provider provider;
        if (loginBy == null || loginBy.isEmpty() || loginBy.equals("manual")) {
            String email = request.required("email");
            String password = request.required("password");
            provider = store.providerByEmail(email);
            if (provider == null) {
                throw new StubServer.Fail(Errors.UNKNOWN_EMAIL, "no provider with e-mail " + email);
            }
            if (!password.equals(provider.password)) {
                throw new StubServer.Fail(Errors.WRONG_PASSWORD, "wrong password for " + email);
            }
        } else {
            String socialId = request.required("social_unique_id");
            provider = store.providerBySocialId(socialId);
            if (provider == null || !loginBy.equals(provider.loginBy)) {
                throw new StubServer.Fail(Errors.UNKNOWN_SOCIAL_ACCOUNT, "no " + loginBy + " provider " + socialId);
            }
        }
        store.signIn(provider);
        JsonObject reply = StubServer.ok("Welcome, " + (provider.firstName != null ? provider.firstName : provider.email) + ".");
        reply.add("user", provider.userJson());
        return reply;
    }

    /** A password reset for the provider with this e-mail: kept, and said sent to that address. */
    private Object forgotPassword(Request request) {
        String email = request.required("email");
        Provider provider = Store.get().providerByEmail(email);
        if (provider == null) {
            throw new StubServer.Fail(Errors.UNKNOWN_EMAIL, "no provider with e-mail " + email);
        }
        provider.passwordResetToken = UUID.randomUUID().toString();
        return StubServer.ok("A link to reset your password has been sent to " + provider.email + ".");
    }

    /** The token sent is dropped: the provider is signed out. */
    private Object logout(Request request) {
        Provider provider = request.provider();
        provider.token = null;
        return StubServer.ok("Signed out: " + provider.email + ".");
    }
}
