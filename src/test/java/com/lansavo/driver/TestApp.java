/*
 * Drives the app in Robolectric tests the way a user and the device would. signIn makes the app's
 * real login and settings calls through its Retrofit client and stores each reply with DataManager
 * and SessionManager, so screens started later find a signed-in session. The screen helpers start
 * activities, follow the intents the app fires, and tap or type, with Await.step after every tap.
 * The picture helpers write generated PNGs and hand them back to the screen as activity results,
 * passing them through the cropper when the screen asked for it. All helpers share the one
 * Robolectric application and its queue of started activities, which nextScreen and nextRequest
 * remove entries from.
 */
package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Request;
import com.lansavo.server.Store;
import com.lansavo.server.TripArea;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the tests do to the app, as a driver and the device would: a provider signed in through
 * the app's own calls, the device in Paris, screens started and followed, taps and typing, pictures
 * from the gallery or the camera (through the cropper when the screen asks for it), dates picked.
 */
public final class TestApp {

    /**
     * provider() creates the account with this password and signIn sends it, so a provider made
     * elsewhere with another password is refused at sign-in.
     */
    public static final String PASSWORD = "secret1";

    private TestApp() {
    }

    /**
     * Every helper uses this same application, so granted permissions, the last known location,
     * written files and the started-activity queue carry over between calls within one test.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Anna Martin (+33 612345678, 1 rue de la Paix), signed up on the server, not signed in. */
    public static Provider provider() {
        Provider provider = Store.get().addProvider("anna@lansavo.example", PASSWORD, "Anna", "Martin");
        // These fields are set on the record the server returned, before any sign-in.
        provider.phone = "612345678";
        provider.countryPhoneCode = "+33";
        provider.address = "1 rue de la Paix";
        provider.bio = "Ten years on the road";
        provider.zipcode = "75002";
        return provider;
    }

    /** A new provider() signed in. */
    public static Provider signIn() {
        return signIn(provider());
    }

    /**
     * Signs the provider in on the app as the sign-in screen and the splash do (providerslogin and
     * get_provider_setting_detail, each reply stored by DataManager), in English.
     */
    public static Provider signIn(Provider provider) {
        DataManager dataManager = DataManager.getInstance();
        // init binds the singleton to the application before any reply is saved through it.
        dataManager.init(app());
        ProviderApi api = ApiClient.getRetrofit(app()).create(ProviderApi.class);
        SessionManager session = SessionManager.getInstance(app());
        try {
            JSONObject login = new JSONObject().put("email", provider.email).put("password", PASSWORD).put("login_by", "manual");
            // execute() runs the call on the test thread, so both replies are stored before signIn
            // returns.
            UserResponse user = api.loginProvider(ApiClient.createJsonBody(login)).execute().body();
            // A refused login gives false here, and the reply's message is put into the failure so
            // the test report shows why.
            if (!dataManager.saveUserResponse(user, true)) {
                throw new AssertionError("sign-in refused: " + user.getMessage());
            }
            // These values are stored the way the sign-in screen stores them, before the settings
            // call, so the app later sees a manual login in English.
            session.setLoginBy("manual");
            session.setPassword(PASSWORD);
            session.setLanguageCode("en");
            // This request reads the provider id and token that saveUserResponse has just stored,
            // so it has to run after the login has been saved.
            JSONObject settings = new JSONObject().put("provider_id", session.getProviderId()).put("token", session.getSessionToken());
            dataManager.saveSettingsResponse(api.getProviderSettingDetail(ApiClient.createJsonBody(settings)).execute().body());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
        return provider;
    }

    /**
     * A finished trip of the rider (surname Doe) with the provider, at that local time, distance in
     * km and time in minutes, given to the server; returns its id.
     */
    public static String finishedTrip(Provider provider, String rider, LocalDateTime at, double km, double minutes) {
        JsonObject trip = new JsonObject();
        trip.addProperty("user_first_name", rider);
        trip.addProperty("user_last_name", "Doe");
        // The local time is read in the JVM's default zone and sent as a UTC instant; for example,
        // 10:00 local in a zone at UTC+1 is sent as 09:00Z.
        trip.addProperty("created_at", at.atZone(ZoneId.systemDefault()).toInstant().toString());
        trip.addProperty("total_distance", km);
        trip.addProperty("total_time", minutes);
        // The server's reply is parsed as a JSON object and its "_id" is returned as a string.
        return JsonParser.parseString(TripArea.addTrip(provider, trip.toString())).getAsJsonObject().get("_id").getAsString();
    }

    /** English; the device in Paris, with the location permission; the geocoder knows a few places. */
    public static void inParis() {
        SessionManager.getInstance(app()).setLanguageCode("en");
        // Granted on the shadow application, so the app's runtime permission checks pass and no
        // permission dialog appears.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        // The fix is stamped with the current time.
        paris.setTime(System.currentTimeMillis());
        // Only the GPS provider is given this location.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        // Four places are registered with FedGeocoder, each with its country and coordinates.
        FedGeocoder.place("Paris", "France", 48.8566, 2.3522);
        FedGeocoder.place("Lyon", "France", 45.7640, 4.8357);
        FedGeocoder.place("Brussels", "Belgium", 50.8503, 4.3517);
        FedGeocoder.place("Nice", "France", 43.7102, 7.2620);
    }

    /** Starts the screen: created, started, resumed and shown. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the intent passed
        // in is the one the activity reads back with getIntent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The latest screen of the app started (requests to other apps, such as the gallery, passed over), or null. */
    public static Intent nextScreen() {
        Intent intent;
        do {
            // Each call removes the returned intent from the shadow's queue, so implicit requests
            // skipped by this loop are gone for later calls too.
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits for the app to start a screen, which must be of this type; returns its intent. */
    public static Intent opened(Class<? extends Activity> type) {
        // The one-element array lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        Await.until("a screen started", () -> (next[0] = nextScreen()) != null);
        // The class names are compared after the first started screen is taken, so a screen of
        // another type fails here and is not waited past.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the app to start a screen of this type, and starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        // The intent the app fired is also the one the new screen is started with, so its extras
        // reach that screen.
        return start(type, opened(type));
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public static void tap(View view) {
        // performClick runs the click listener at once; Await.step then follows every tap, so
        // callers do not have to step again themselves.
        view.performClick();
        Await.step();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps the row at this position of the list as a finger does (some lists hear touches, not clicks). */
    public static void tapRow(RecyclerView list, int position) {
        // Scrolling comes first because findViewByPosition returns null for a row that is not laid
        // out.
        list.scrollToPosition(position);
        Await.until("row " + position + " shown", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the list's own coordinates; for example, a row with left 0,
        // width 480, top 120 and height 96 gives x 240 and y 168.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap that touch listeners see,
        // which performClick would not reach.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Await.step();
    }

    /** A width x height PNG in the app's files, as the app's FileProvider hands it out (a gallery's answer). */
    public static Uri picture(String name, int width, int height) {
        // The mappings let the app resolve this file's type from its extension.
        knowImageTypes();
        File file = new File(app().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            png(width, height, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The package name is used as the authority, so the URI only resolves if the app's
        // FileProvider uses that same authority.
        return FileProvider.getUriForFile(app(), app().getPackageName(), file);
    }

    /** A width x height PNG stored on the server (a picture someone uploaded); its path there. */
    public static String storedPicture(String name, int width, int height) {
        // The PNG is built in memory and given to the server's file store, which returns the
        // stored path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png(width, height, png);
        return Store.get().saveFile(new Request.Upload(name, "image/png", png.toByteArray()));
    }

    /** Taps the field, then the gallery in the dialog that opens, and hands the screen the picture. */
    public static void pickPicture(Activity screen, int field, Uri picture) {
        chooseSource(screen.findViewById(field), R.id.ivGallery);
        // The answer is sent for the exact request intent the screen made, so onActivityResult
        // gets the request code the screen used, and the picture comes back as the result's data.
        shadowOf(screen).receiveResult(nextRequest(screen), Activity.RESULT_OK, new Intent().setData(picture));
        cropIfAsked(screen);
    }

    /** Taps the field, then the camera in the dialog that opens; the camera takes a 64 x 48 photo. */
    public static void takePhoto(Activity screen, int field) {
        takePhoto(screen, screen.findViewById(field));
    }

    /** As takePhoto, for a field that is not the screen's own (a dialog's). */
    public static void takePhoto(Activity screen, View field) {
        chooseSource(field, R.id.ivCamera);
        Intent camera = nextRequest(screen);
        // The camera path expects an image-capture request; a gallery request here fails the test.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written to the URI the screen put in EXTRA_OUTPUT, where the screen will
        // read it.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            png(64, 48, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The result carries no data intent: with EXTRA_OUTPUT set, the screen finds the photo at
        // its own URI.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        cropIfAsked(screen);
    }

    /** Picks the date in the date picker showing and confirms it (month from 0). */
    public static void pickDate(int year, int month, int day) {
        // The cast fails unless the dialog currently showing is a DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) Screen.dialog();
        // The month counts from 0, so 2 stands for March.
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void chooseSource(View field, int source) {
        knowImageTypes();
        // Both permissions are granted before the tap, so the first tap on the field opens the
        // chooser and not a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(field);
        // Screen.dialog() gives the chooser that the field tap opened; source is the gallery or
        // camera view inside it.
        tap(Screen.dialog(), source);
    }

    /** The screen's latest request for a result, taken out of the screens started too. */
    private static Intent nextRequest(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("a request for a result", request);
        // The same intent is also dropped from the plain started list; otherwise a later opened()
        // would take the cropper's request as the next screen.
        shadowOf(screen).getNextStartedActivity();
        return request.intent;
    }

    /** When the screen asked the cropper for a crop, runs it and hands its answer back. */
    private static void cropIfAsked(Activity screen) {
        // A peek leaves the queue as it is when the screen has not asked for a crop.
        ShadowActivity.IntentForResult crop = shadowOf(screen).peekNextStartedActivityForResult();
        if (crop != null && crop.intent.getComponent() != null
                && crop.intent.getComponent().getClassName().equals(CropImageActivity.class.getName())) {
            Intent request = nextRequest(screen);
            Activity cropper = start(CropImageActivity.class, request);
            // The cropper's result code and intent, as they stand once its setup has finished, are
            // handed to the screen for the same request.
            shadowOf(screen).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        // The step runs whether or not a crop took place, so the screen's handling of the result
        // has settled before the caller checks anything.
        Await.step();
    }

    private static void knowImageTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    private static void png(int width, int height, OutputStream out) {
        // An ARGB_8888 bitmap in a single opaque colour; PNG is lossless, so the quality value of
        // 100 has no effect on the output.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
