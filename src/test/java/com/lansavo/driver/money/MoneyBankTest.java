package com.lansavo.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.BankDetailActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bank details: the stored account shown read-only, added with the form's checks and the password,
 * and deleted with the password (or the social sign-in instead).
 */
@RunWith(LansavoTestRunner.class)
public class MoneyBankTest {

    private static final long WAIT = 20000;

    private static BankDetailActivity_Driver open() {
        BankDetailActivity_Driver activity = Robolectric.buildActivity(BankDetailActivity_Driver.class).setup().get();
        Await.until("loaded", () -> Screen.showingDialogs().isEmpty(), WAIT);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog lastDialog() {
        return Screen.showingDialogs().get(Screen.showingDialogs().size() - 1);
    }

    private static void enterPassword(String password) {
        Dialog dialog = lastDialog();
        ((EditText) dialog.findViewById(R.id.etCurrentPassword)).setText(password);
        dialog.findViewById(R.id.btnEnablePassword).performClick();
    }

    private static MoneyArea.BankAccount storedAccount(Provider provider) {
        MoneyArea.BankAccount account = new MoneyArea.BankAccount();
        account.holderName = "Ann Martin";
        account.number = "123456789012";
        account.routingNumber = "110000000";
        account.holderType = "individual";
        MoneyArea.saveBankAccount(provider, account);
        return account;
    }

    /** Answers the gallery with a small picture, and the cropper with its own crop of it. */
    private static void pickDocument(BankDetailActivity_Driver activity) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivDocumentImage).performClick();
        lastDialog().findViewById(R.id.ivGallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        File picture = new File(activity.getCacheDir(), "id-card.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop)
                .setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void anAccountIsAddedAfterTheFormsChecksAndThePassword() throws Exception {
        Provider provider = MoneySession.signIn();
        BankDetailActivity_Driver activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDob).getVisibility());
        View done = activity.findViewById(R.id.ivToolbarIcon);

        String[][] steps = {
                {"", "Please enter the account holder's name."},
                {"etAccountHolderName:Ann Martin", "Please enter a 12-digit account number."},
                {"etAccountNumber:12345678901", "Please enter a 12-digit account number."},
                {"etAccountNumber:123456789012", "Please enter a 9-digit routing number."},
                {"etRoutingNumber:110000000", "Please enter a 9-digit personal ID number."},
                {"etPersonalIdNumber:123456789", "Please pick your date of birth."}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split(":");
                ((EditText) activity.findViewById(activity.getResources().getIdentifier(field[0], "id", activity.getPackageName())))
                        .setText(field[1]);
            }
            done.performClick();
            assertEquals(step[0], step[1], Screen.latestToast());
        }

        activity.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.step();
        assertEquals("5-3-1990", text(activity, R.id.tvDob));
        done.performClick();
        assertEquals("Please add a photo of your ID document.", Screen.latestToast());

        pickDocument(activity);
        done.performClick();
        enterPassword("wrong-password");
        Await.until("refused", () -> Screen.texts(activity).contains("The password is wrong."), WAIT);
        assertNull(MoneyArea.bankAccount(provider));
        lastDialog().findViewById(R.id.btnNo).performClick();

        done.performClick();
        enterPassword(MoneySession.PASSWORD);
        Await.until("saved", activity::isFinishing, WAIT);
        assertEquals("Bank details saved.", Screen.latestToast());
        MoneyArea.BankAccount account = MoneyArea.bankAccount(provider);
        assertEquals("123456789012", account.number);
        assertEquals("5-3-1990", account.dob);
        assertEquals("individual", account.holderType);
        assertFalse(account.document.isEmpty());
    }

    @Test
    public void theStoredAccountIsShownReadOnlyAndDeletedWithThePassword() {
        Provider provider = MoneySession.signIn();
        storedAccount(provider);
        BankDetailActivity_Driver activity = open();

        assertEquals("Ann Martin", text(activity, R.id.etAccountHolderName));
        assertEquals("********9012", text(activity, R.id.etAccountNumber));
        assertEquals("110000000", text(activity, R.id.etRoutingNumber));
        assertEquals("individual", text(activity, R.id.etAccountHolderType));
        assertFalse(activity.findViewById(R.id.etAccountNumber).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.llDob).getVisibility());

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        enterPassword(MoneySession.PASSWORD);
        Await.until("the form", () -> activity.findViewById(R.id.llDob).getVisibility() == View.VISIBLE, WAIT);
        assertNull(MoneyArea.bankAccount(provider));
        assertEquals("", text(activity, R.id.etAccountNumber));
        assertTrue(activity.findViewById(R.id.etAccountNumber).isEnabled());
    }

    @Test
    public void aSocialSignInIsNotAskedForThePassword() {
        Provider provider = MoneySession.signIn();
        provider.loginBy = "google";
        provider.socialUniqueId = "google-4711";
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSocialId("google-4711");
        storedAccount(provider);
        BankDetailActivity_Driver activity = open();

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        Await.until("deleted", () -> MoneyArea.bankAccount(provider) == null
                && activity.findViewById(R.id.llDob).getVisibility() == View.VISIBLE, WAIT);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof VerifyPasswordDialog));
    }
}
