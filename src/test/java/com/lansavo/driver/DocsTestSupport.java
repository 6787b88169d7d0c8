package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the documents and vehicles tests: a signed-in provider, pictures handed back by the gallery
 * or the camera, and small view helpers.
 */
final class DocsTestSupport {

    static final long WAIT_MS = 10000;

    private DocsTestSupport() {
    }

    /**
     * A provider signed in on the server and in the app's session. Also forgets the FileProvider's
     * roots, which it keeps in a static field: each test has its own files folders.
     */
    static Provider signIn() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Provider provider = Store.get().addProvider("ana@lansavo.example", "secret", "Ana", "Diaz");
        Store.get().signIn(provider);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(provider.token);
        session.setLanguageCode("en");
        return provider;
    }

    /** A PNG file in the app's files, as a content Uri of the app's FileProvider (what a gallery hands back). */
    static Uri picture(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes());
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        readPlainly(uri, file);
        return uri;
    }

    /**
     * The app reads the Uri's file through a plain stream: closing a ParcelFileDescriptor's stream
     * needs java.io opened to Robolectric on JDK 17.
     */
    static void readPlainly(Uri uri, File file) {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Answers the activity's pending gallery request (request code expected) with the picture. */
    static void pickFromGallery(Activity activity, int requestCode, Uri picture) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("a gallery request", request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The latest dialog shown, if it is of this type and showing. */
    static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a showing " + type.getSimpleName(), type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the activity to start another, and returns the intent. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Await.until("an activity started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, WAIT_MS);
        return next[0];
    }
}
