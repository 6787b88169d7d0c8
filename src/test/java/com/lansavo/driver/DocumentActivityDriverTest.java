package com.lansavo.driver;

import static com.lansavo.driver.DocsTestSupport.WAIT_MS;
import static com.lansavo.driver.DocsTestSupport.dialog;
import static com.lansavo.driver.DocsTestSupport.nextStarted;
import static com.lansavo.driver.DocsTestSupport.picture;
import static com.lansavo.driver.DocsTestSupport.pickFromGallery;
import static com.lansavo.driver.DocsTestSupport.signIn;
import static com.lansavo.driver.DocsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.PictureSourceDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The documents screen against the server stand-in. */
@RunWith(LansavoTestRunner.class)
public class DocumentActivityDriverTest {

    private static DocumentActivity_Driver open(Intent intent) {
        return Robolectric.buildActivity(DocumentActivity_Driver.class, intent).setup().get();
    }

    private static DocumentActivity_Driver openLoaded(Intent intent) {
        DocumentActivity_Driver activity = open(intent);
        RecyclerView list = activity.findViewById(R.id.rcvDocumentList);
        Await.until("documents listed", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, WAIT_MS);
        return activity;
    }

    /**
     * Two documents (fewer than the five slots once read unguarded): each slot shows its type; a
     * gallery pick uploads at once; the screen reloads showing the file; submit asks for all the
     * documents until they are uploaded, then opens the main drawer.
     */
    @Test
    public void slotUploadsGalleryPickAndSubmitWaitsForAllDocuments() throws Exception {
        Provider provider = signIn();
        List<DocsArea.Doc> documents = DocsArea.documents(provider);
        documents.clear();
        DocsArea.addDocument(provider, "Driving licence", false, false);
        DocsArea.addDocument(provider, "VTC card", false, false);
        DocsArea.storeDocument(provider, "Driving licence", "png", new com.lansavo.server.Request.Upload("a.png", "image/png", new byte[]{1}));

        DocumentActivity_Driver activity = openLoaded(new Intent());
        assertEquals("Driving licence", text(activity, R.id.tvselect_document_type));
        assertTrue(text(activity, R.id.tvselect_document).endsWith(documents.get(0).file));
        assertEquals("VTC card", text(activity, R.id.tvselect_document_type2));
        assertEquals("", text(activity, R.id.tvselect_document2));
        assertEquals("", text(activity, R.id.tvselect_document_type3));

        activity.findViewById(R.id.btnSubmitDocument).performClick();
        assertEquals(activity.getString(R.string.msg_upload_all_document), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tvselect_document2).performClick();
        dialog(PictureSourceDialog.class).findViewById(R.id.ivGallery).performClick();
        pickFromGallery(activity, 10, picture("card.png"));
        Await.until("the card stored", () -> documents.get(1).file != null, WAIT_MS);
        assertEquals("png", documents.get(1).ext);
        assertEquals(1, provider.isDocumentUploaded);

        Intent reload = nextStarted(activity);
        assertEquals(DocumentActivity_Driver.class.getName(), reload.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        DocumentActivity_Driver reloaded = openLoaded(reload);
        Await.until("the card shown", () -> text(reloaded, R.id.tvselect_document2).endsWith(documents.get(1).file), WAIT_MS);

        reloaded.findViewById(R.id.btnSubmitDocument).performClick();
        assertEquals(MainDrawerActivity.class.getName(), nextStarted(reloaded).getComponent().getClassName());
    }

    /** A provider the server asks no document of goes on to the main drawer at once. */
    @Test
    public void noDocumentsOpensMainDrawer() throws Exception {
        Provider provider = signIn();
        DocsArea.documents(provider).clear();
        DocumentActivity_Driver activity = open(new Intent());
        assertEquals(MainDrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1, SessionManager.getInstance(activity).getDocumentUploadStatus());
    }

    /**
     * A row opens the detail dialog: it asks for the expiry date (tomorrow at the earliest), then the
     * unique code, then a picture (here from the camera), and then uploads them with the document.
     */
    @Test
    public void detailDialogValidatesThenUploadsCodeExpiryAndPicture() throws Exception {
        Provider provider = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<DocsArea.Doc> documents = DocsArea.documents(provider);
        documents.clear();
        DocsArea.Doc licence = DocsArea.addDocument(provider, "Driving licence", true, true);
        DocumentActivity_Driver activity = openLoaded(new Intent());

        tap(activity.findViewById(R.id.rcvDocumentList), 0);
        Dialog detail = dialog(Dialog.class);
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains("Driving licence"));
        View submit = detail.findViewById(R.id.btnDialogDocumentSubmit);
        submit.performClick();
        assertEquals(activity.getString(R.string.msg_plz_enter_document_expire_date), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.etExpireDate).performClick();
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        assertTrue(picker.getDatePicker().getMinDate() >= tomorrow.getTimeInMillis());
        picker.getDatePicker().updateDate(tomorrow.get(Calendar.YEAR) + 1, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.step();
        submit.performClick();
        assertEquals(activity.getString(R.string.msg_plz_enter_document_unique_code), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.etDocumentNumber)).setText("DL-4521");
        submit.performClick();
        assertEquals(activity.getString(R.string.msg_plz_select_document_image), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ivDocumentImage).performClick();
        dialog(PictureChooserDialog.class).findViewById(R.id.ivCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(photo.toPath(), "photo".getBytes());
        DocsTestSupport.readPlainly(output, photo);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        submit.performClick();

        Await.until("the document stored", () -> licence.file != null, WAIT_MS);
        assertEquals("DL-4521", licence.uniqueCode);
        assertTrue(licence.expiredDate, licence.expiredDate.startsWith((tomorrow.get(Calendar.YEAR) + 1) + "-01-31"));
        assertNotNull(nextStarted(activity));
    }

    /** A tap on row position of the list, as the finger gives it. */
    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
