/*
 * Tests of DocumentActivity_Driver. Each signs a provider in, replaces its document list on the
 * server side through DocsArea, drives the screen with the TestApp and Screen helpers, and checks
 * both what the screen shows and what the server recorded. openLoaded is the common way in.
 */
package com.lansavo.driver;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.pickDate;
import static com.lansavo.driver.TestApp.pickPicture;
import static com.lansavo.driver.TestApp.picture;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Request;
import com.lansavo.server.Store;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The documents screen against the server stand-in. */
@RunWith(LansavoTestRunner.class)
public class DocumentsTest {

    private static DocumentActivity_Driver openLoaded(Intent intent) {
        DocumentActivity_Driver screen = start(DocumentActivity_Driver.class, intent);
        RecyclerView list = screen.findViewById(R.id.rcvDocumentList);
        // Waits for laid-out rows as well as items, because the adapter can count items before the
        // RecyclerView has made rows, and both text reads and tapRow need the rows.
        Await.until("documents listed", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return screen;
    }

    /**
     * Two documents (fewer than the five slots): each slot shows its type; a
     * gallery pick uploads at once; the screen reloads showing the file; submit asks for all the
     * documents until they are uploaded, then opens the main drawer.
     */
    @Test
    public void slotUploadsGalleryPickAndSubmitWaitsForAllDocuments() {
        Provider provider = signIn();
        List<DocsArea.Doc> documents = DocsArea.documents(provider);
        // The list is cleared in place, so it stays the server's own list, and later reads such as
        // documents.get(1).ext see what the uploads wrote.
        documents.clear();
        DocsArea.addDocument(provider, "Driving licence", false, false);
        DocsArea.addDocument(provider, "VTC card", false, false);
        // Only the licence gets a file, so the first slot shows a file and the second stays empty,
        // which is what makes the first submit refuse.
        DocsArea.storeDocument(provider, "Driving licence", "png", new Request.Upload("a.png", "image/png", new byte[] {1}));

        DocumentActivity_Driver screen = openLoaded(new Intent());
        assertEquals("Driving licence", text(screen, R.id.tvselect_document_type));
        // The stored file name comes from the server, so the slot is only matched on its ending.
        assertTrue(text(screen, R.id.tvselect_document).endsWith(documents.get(0).file));
        assertEquals("VTC card", text(screen, R.id.tvselect_document_type2));
        assertEquals("", text(screen, R.id.tvselect_document2));
        assertEquals("", text(screen, R.id.tvselect_document_type3));

        tap(screen, R.id.btnSubmitDocument);
        assertEquals(screen.getString(R.string.msg_upload_all_document), Screen.latestToast());
        // No next screen means the refused submit opened nothing.
        assertNull(TestApp.nextScreen());

        pickPicture(screen, R.id.tvselect_document2, picture("card.png", 10, 10));
        // After the upload the screen finishes and opens itself again; opened hands back that new
        // intent, which openLoaded starts and waits on.
        DocumentActivity_Driver reloaded = openLoaded(opened(DocumentActivity_Driver.class));
        assertEquals("png", documents.get(1).ext);
        assertEquals(1, provider.isDocumentUploaded);
        assertTrue(screen.isFinishing());
        // The reloaded screen fills the second slot only after its own load reply, hence the wait.
        Await.until("the card shown", () -> text(reloaded, R.id.tvselect_document2).endsWith(documents.get(1).file));

        tap(reloaded, R.id.btnSubmitDocument);
        opened(MainDrawerActivity.class);
    }

    /** A provider the server asks no document of goes on to the main drawer at once. */
    @Test
    public void noDocumentsOpensMainDrawer() {
        DocsArea.documents(signIn()).clear();
        DocumentActivity_Driver screen = start(DocumentActivity_Driver.class);
        opened(MainDrawerActivity.class);
        // Reaching the drawer with no documents also stores the upload status 1 in the session.
        assertEquals(1, SessionManager.getInstance(screen).getDocumentUploadStatus());
    }

    /**
     * A row opens the detail dialog: it asks for the expiry date (tomorrow at the earliest), then the
     * unique code, then a picture (here from the camera), and then uploads them with the document.
     */
    @Test
    public void detailDialogValidatesThenUploadsCodeExpiryAndPicture() {
        Provider provider = signIn();
        DocsArea.documents(provider).clear();
        DocsArea.Doc licence = DocsArea.addDocument(provider, "Driving licence", true, true);
        DocumentActivity_Driver screen = openLoaded(new Intent());

        tapRow(screen.findViewById(R.id.rcvDocumentList), 0);
        Dialog detail = Screen.dialog();
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains("Driving licence"));
        // An empty dialog is refused first for the expiry date, then (below) for the code and then
        // for the picture, one field per submit.
        tap(detail, R.id.btnDialogDocumentSubmit);
        assertEquals(screen.getString(R.string.msg_plz_enter_document_expire_date), Screen.latestToast());

        tap(detail, R.id.etExpireDate);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the hour is zeroed, so tomorrow is at or just after tomorrow's midnight, and the
        // picker's minimum must be no earlier than that.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        assertTrue(((DatePickerDialog) Screen.dialog()).getDatePicker().getMinDate() >= tomorrow.getTimeInMillis());
        // Month 0 is January in Calendar's counting, so this picks January 31 of the year after
        // tomorrow's, well past the minimum.
        pickDate(tomorrow.get(Calendar.YEAR) + 1, 0, 31);
        tap(detail, R.id.btnDialogDocumentSubmit);
        assertEquals(screen.getString(R.string.msg_plz_enter_document_unique_code), Screen.latestToast());

        type(detail, R.id.etDocumentNumber, "DL-4521");
        tap(detail, R.id.btnDialogDocumentSubmit);
        assertEquals(screen.getString(R.string.msg_plz_select_document_image), Screen.latestToast());

        TestApp.takePhoto(screen, detail.findViewById(R.id.ivDocumentImage));
        tap(detail, R.id.btnDialogDocumentSubmit);
        // The upload runs in the background; the document's file is set once the server has stored
        // it.
        Await.until("the document stored", () -> licence.file != null);
        assertEquals("DL-4521", licence.uniqueCode);
        // Matched by prefix because the stored date may carry more than the day; the actual value
        // is the failure message.
        assertTrue(licence.expiredDate, licence.expiredDate.startsWith((tomorrow.get(Calendar.YEAR) + 1) + "-01-31"));
        opened(DocumentActivity_Driver.class);
    }

    /** An upload and a load lost on the network each close their wait; the screen stays. */
    @Test
    public void aFailedCallClosesItsWait() {
        Provider provider = signIn();
        DocsArea.documents(provider).clear();
        DocsArea.addDocument(provider, "Driving licence", false, false);
        // Makes the upload call fail, so the wait dialog has to close on the failure path.
        Store.get().fail("updatedocument", 0);
        DocumentActivity_Driver screen = openLoaded(new Intent());
        pickPicture(screen, R.id.tvselect_document, picture("licence.png", 10, 10));
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        // The screen not finishing shows it did not reload as it does after a good upload.
        assertFalse(screen.isFinishing());

        Store.get().fail("getproviderdocument", 0);
        // Started directly rather than through openLoaded, since with its load failing the list
        // never fills.
        start(DocumentActivity_Driver.class);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
    }

    /** With storage allowed and the camera denied, the detail dialog's picture opens no chooser but asks, then points to the settings. */
    @Test
    public void theDetailPictureNeedsTheCameraToo() {
        Provider provider = signIn();
        DocsArea.documents(provider).clear();
        DocsArea.addDocument(provider, "Driving licence", true, true);
        DocumentActivity_Driver screen = openLoaded(new Intent());
        tapRow(screen.findViewById(R.id.rcvDocumentList), 0);
        // Only storage is granted, so the camera permission is still missing when the picture is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(Screen.dialog(), R.id.ivDocumentImage);
        // No chooser opens; the screen asks for permissions instead.
        assertFalse(Screen.dialog() instanceof PictureChooserDialog);

        // Results are matched by position with the permissions last requested: the first is denied
        // and the second granted.
        screen.onRequestPermissionsResult(3, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Screen.dialog() instanceof EnableDisableDialog);
    }
}
