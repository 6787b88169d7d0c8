package com.lansavo.driver.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lansavo.driver.R;

import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.model.response.ApiResponse2;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A driver signed up on the server stand-in and signed in on the app, through the app's own calls
 * (providerslogin, then get_provider_setting_detail) and their storing in the session, as the
 * sign-in screen and the splash do.
 */
final class SignedInDriver {

    static final String PASSWORD = "secret1";

    private SignedInDriver() {
    }

    /** A manual driver: Anna Martin, +33 612345678, with an address, a bio and a zip code. */
    static Provider signUp() {
        Provider provider = Store.get().addProvider("anna@example.com", PASSWORD, "Anna", "Martin");
        provider.phone = "612345678";
        provider.countryPhoneCode = "+33";
        provider.address = "1 rue de la Paix";
        provider.bio = "Ten years on the road";
        provider.zipcode = "75002";
        provider.isDocumentUploaded = 1;
        return provider;
    }

    /** Signs the driver in on the app and loads the settings with the driver's own data. */
    static SessionManager signIn(Provider provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataManager dataManager = DataManager.getInstance();
        dataManager.init(app);
        ProviderApi api = ApiClient.getRetrofit(app).create(ProviderApi.class);
        JSONObject login = new JSONObject();
        login.put("email", provider.email);
        login.put("password", PASSWORD);
        login.put("login_by", "manual");
        ApiResponse2 user = api.loginProvider(ApiClient.createJsonBody(login)).execute().body();
        if (!dataManager.saveUserResponse(user, true)) {
            throw new AssertionError("sign-in refused: " + user.getMessage());
        }
        SessionManager session = SessionManager.getInstance(app);
        session.setLoginBy("manual");
        session.setPassword(PASSWORD);
        session.setLanguageCode("en");
        JSONObject settings = new JSONObject();
        settings.put("provider_id", session.getProviderId());
        settings.put("token", session.getSessionToken());
        AdminInfoResponse reply = api.getProviderSettingDetail(ApiClient.createJsonBody(settings)).execute().body();
        dataManager.saveSettingsResponse(reply);
        return session;
    }

    /**
     * Taps the picture, grants the camera and storage, chooses the camera or the gallery, answers
     * it with a picture, then runs the cropper on it and hands its answer back.
     */
    static void choosePhoto(Activity screen, int pictureId, boolean camera) throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(pictureId).performClick();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.ivCamera : R.id.ivGallery).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        Intent answer = null;
        if (camera) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            File picture = new File(screen.getCacheDir(), "gallery.png");
            try (OutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            answer = new Intent().setData(Uri.fromFile(picture));
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop)
                .setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
