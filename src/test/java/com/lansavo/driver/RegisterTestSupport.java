package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansavo.driver.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the registration tests: the device as registration finds it (language, permissions, a
 * location, places the geocoder knows), pictures the gallery hands back, and view helpers.
 */
final class RegisterTestSupport {

    static final long WAIT_MS = 10000;

    private RegisterTestSupport() {
    }

    /** English, the permissions granted, the device in Paris, and the geocoder knowing a few places. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance(app).setLanguageCode("en");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        FedGeocoder.place("Paris", "France", 48.8566, 2.3522);
        FedGeocoder.place("Lyon", "France", 45.7640, 4.8357);
        FedGeocoder.place("Brussels", "Belgium", 50.8503, 4.3517);
        FedGeocoder.place("Nice", "France", 43.7102, 7.2620);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    /** A width x height PNG in the app's files, as the app's FileProvider hands it out (a gallery's answer). */
    static Uri picture(String name, int width, int height) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(context, context.getPackageName(), file);
    }

    /** Answers the activity's pending request (of this code) with the intent. */
    static Intent answer(Activity activity, int requestCode, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("a request " + requestCode, request);
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return request.intent;
    }

    /** Taps the view, then answers the gallery request (of this code) with the picture. */
    static void pick(Activity activity, int requestCode, Uri picture) {
        answer(activity, requestCode, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Taps the row at this position of a list shown in a dialog (the app hears taps by touch). */
    static void tapRow(RecyclerView list, int position) {
        Await.until("row " + position + " shown", () -> list.getLayoutManager().findViewByPosition(position) != null, WAIT_MS);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        Await.step();
    }

    /** The texts of the rows a list shows. */
    static List<String> rows(RecyclerView list) {
        Await.step();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", Screen.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The latest dialog shown, which must be showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The items a spinner offers. */
    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Await.step();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Await.step();
    }
}
