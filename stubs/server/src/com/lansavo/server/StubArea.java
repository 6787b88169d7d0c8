// Stand-in for the app's server: its own paths, which the real server doesn't have. POST
// stub/provider seeds a signed-up provider from another process; GET uploads/... serves stored files.
package com.lansavo.server;

import com.google.gson.JsonObject;

final class StubArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.post("stub/provider", this::addProvider);
        server.get("uploads/*", this::file);
    }

    /**
     * Body: the keys of the "user" object (email, first_name, last_name, phone, country_phone_code,
     * country, picture, is_approved, is_document_uploaded ...) plus password, login_by and
     * social_unique_id; as JSON or multipart/form-data, where a file part "picture" is stored as the
     * provider's picture. Reply: like a sign-in's, without signing in.
     */
    private Object addProvider(Request request) {
        String email = request.required("email");
        if (Store.get().providerByEmail(email) != null) {
            throw new StubServer.Fail(Errors.EMAIL_TAKEN, "e-mail already signed up: " + email);
        }
        Provider provider = Store.get().addProvider(email, request.text("password"),
                request.text("first_name"), request.text("last_name"));
        provider.apply(request.fields());
        Request.Upload picture = request.files().get("picture");
        if (picture != null) {
            provider.picture = Store.get().saveFile(picture);
        }
        JsonObject reply = StubServer.ok("Provider " + provider.id + " added.");
        reply.add("user", provider.userJson());
        return reply;
    }

    private Object file(Request request) {
        Request.Upload upload = Store.get().file(request.path);
        if (upload == null) {
            return new StubServer.Raw(404, "text/plain", ("No file " + request.path).getBytes());
        }
        return new StubServer.Raw(200, upload.contentType == null ? "application/octet-stream" : upload.contentType, upload.bytes);
    }
}
