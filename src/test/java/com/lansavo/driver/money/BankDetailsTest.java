/*
 * Drives the bank-details screen against the stub server's money area. Each test signs in, may
 * store an account directly on the server side, and opens the screen through a helper that waits
 * for the loading dialog to close. The toolbar icon either submits the form or, when an account
 * exists, deletes it. Both actions go through the password dialog unless the session is a social
 * sign-in. Other tests make single server calls fail and check that each wait closes, and that a
 * document picture with only the camera allowed asks for storage too.
 */
package com.lansavo.driver.money;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.view.View;

import com.lansavo.driver.Await;
import com.lansavo.driver.BankDetailActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bank details: the stored account shown read-only, added with the form's checks and the password,
 * and deleted with the password (or the social sign-in instead).
 */
@RunWith(LansavoTestRunner.class)
public class BankDetailsTest {

    /**
     * Returns only once no dialog is showing, so the load's wait has closed before fields are
     * read.
     */
    private static BankDetailActivity_Driver open() {
        BankDetailActivity_Driver screen = TestApp.start(BankDetailActivity_Driver.class);
        Await.until("loaded", () -> Screen.showingDialogs().isEmpty());
        return screen;
    }

    /** Taps done, which must refuse with the message. */
    private static void doneRefuses(BankDetailActivity_Driver screen, String message) {
        // The refusal is a toast, read right away since the checks run on the tap.
        tap(screen, R.id.ivToolbarIcon);
        assertEquals(message, Screen.latestToast());
    }

    /**
     * Works on whatever dialog is on top, which callers expect to be the password dialog.
     */
    private static void enterPassword(String password) {
        Dialog dialog = Screen.dialog();
        type(dialog, R.id.etCurrentPassword, password);
        tap(dialog, R.id.btnEnablePassword);
    }

    /**
     * Writes the account straight to the server side, so the screen loads it as an existing
     * account.
     */
    private static void storeAccount(Provider provider) {
        MoneyArea.BankAccount account = new MoneyArea.BankAccount();
        account.holderName = "Ann Martin";
        account.number = "123456789012";
        account.routingNumber = "110000000";
        account.holderType = "individual";
        MoneyArea.saveBankAccount(provider, account);
    }

    @Test
    public void anAccountIsAddedAfterTheFormsChecksAndThePassword() {
        Provider provider = signIn();
        BankDetailActivity_Driver screen = open();
        // With no stored account the date-of-birth row is visible, as for a fresh form.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDob).getVisibility());

        // Each submit names the first missing or wrong field, so fields are filled in the order
        // the form checks them.
        doneRefuses(screen, "Please enter the account holder's name.");
        type(screen, R.id.etAccountHolderName, "Ann Martin");
        doneRefuses(screen, "Please enter a 12-digit account number.");
        // Eleven digits get the same message as none; twelve pass on to the routing number.
        type(screen, R.id.etAccountNumber, "12345678901");
        doneRefuses(screen, "Please enter a 12-digit account number.");
        type(screen, R.id.etAccountNumber, "123456789012");
        doneRefuses(screen, "Please enter a 9-digit routing number.");
        type(screen, R.id.etRoutingNumber, "110000000");
        doneRefuses(screen, "Please enter a 9-digit personal ID number.");
        type(screen, R.id.etPersonalIdNumber, "123456789");
        doneRefuses(screen, "Please pick your date of birth.");
        tap(screen, R.id.tvDob);
        // The month argument counts from zero: 2 shows as 3 in the day-month-year text "5-3-1990".
        TestApp.pickDate(1990, 2, 5);
        assertEquals("5-3-1990", text(screen, R.id.tvDob));
        doneRefuses(screen, "Please add a photo of your ID document.");

        TestApp.pickPicture(screen, R.id.ivDocumentImage, TestApp.picture("id-card.png", 40, 30));
        tap(screen, R.id.ivToolbarIcon);
        // A wrong password keeps the dialog open with its error text, and nothing is saved. The no
        // button then closes it.
        enterPassword("wrong-password");
        Await.until("refused", () -> Screen.texts(screen).contains("The password is wrong."));
        assertNull(MoneyArea.bankAccount(provider));
        tap(Screen.dialog(), R.id.btnNo);

        // A second submit asks for the password again; the right one saves the account and closes
        // the screen.
        tap(screen, R.id.ivToolbarIcon);
        enterPassword(TestApp.PASSWORD);
        Await.until("saved", screen::isFinishing);
        assertEquals("Bank details saved.", Screen.latestToast());
        MoneyArea.BankAccount account = MoneyArea.bankAccount(provider);
        // The stored date uses the same day-month-year form the screen showed.
        assertEquals("123456789012 5-3-1990 individual", account.number + " " + account.dob + " " + account.holderType);
        assertFalse(account.document.isEmpty());
    }

    @Test
    public void theStoredAccountIsShownReadOnlyAndDeletedWithThePassword() {
        Provider provider = signIn();
        storeAccount(provider);
        BankDetailActivity_Driver screen = open();

        assertEquals("Ann Martin", text(screen, R.id.etAccountHolderName));
        // The stored number is masked as eight stars and its last four digits. The fields are
        // disabled and the date row hidden while an account exists.
        assertEquals("********9012", text(screen, R.id.etAccountNumber));
        assertEquals("110000000", text(screen, R.id.etRoutingNumber));
        assertEquals("individual", text(screen, R.id.etAccountHolderType));
        assertFalse(screen.findViewById(R.id.etAccountNumber).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.llDob).getVisibility());

        // With an account stored the same icon deletes it. After the password, the server no
        // longer has it and the form returns empty and editable.
        tap(screen, R.id.ivToolbarIcon);
        enterPassword(TestApp.PASSWORD);
        Await.until("the form", () -> screen.findViewById(R.id.llDob).getVisibility() == View.VISIBLE);
        assertNull(MoneyArea.bankAccount(provider));
        assertEquals("", text(screen, R.id.etAccountNumber));
        assertTrue(screen.findViewById(R.id.etAccountNumber).isEnabled());
    }

    @Test
    public void aSocialSignInIsNotAskedForThePassword() {
        Provider provider = signIn();
        // The provider is marked as social on the server, and the session holds the same social
        // id.
        provider.loginBy = "google";
        provider.socialUniqueId = "google-4711";
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSocialId("google-4711");
        storeAccount(provider);
        BankDetailActivity_Driver screen = open();

        tap(screen, R.id.ivToolbarIcon);
        Await.until("deleted", () -> MoneyArea.bankAccount(provider) == null
                && screen.findViewById(R.id.llDob).getVisibility() == View.VISIBLE);
        // getShownDialogs counts every dialog shown during the test, so a password dialog that
        // opened and closed would also fail this.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof VerifyPasswordDialog));
    }

    /** A delete, a load and an add lost on the network each close their wait; the screen stays as it was. */
    @Test
    public void aFailedCallClosesItsWait() {
        Provider provider = signIn();
        storeAccount(provider);
        // With the delete call failing, its wait still closes and the account stays on the server.
        Store.get().fail("delete_bank_detail", 0);
        BankDetailActivity_Driver screen = open();
        tap(screen, R.id.ivToolbarIcon);
        enterPassword(TestApp.PASSWORD);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertNotNull(MoneyArea.bankAccount(provider));

        // Both the load and the add fail here. open still returns because the load's wait closes.
        Store.get().fail("get_bank_detail", 0);
        Store.get().fail("add_bank_detail", 0);
        BankDetailActivity_Driver form = open();
        type(form, R.id.etAccountHolderName, "Ann Martin");
        type(form, R.id.etAccountNumber, "123456789012");
        type(form, R.id.etRoutingNumber, "110000000");
        type(form, R.id.etPersonalIdNumber, "123456789");
        tap(form, R.id.tvDob);
        TestApp.pickDate(1990, 2, 5);
        TestApp.pickPicture(form, R.id.ivDocumentImage, TestApp.picture("id-card.png", 40, 30));
        tap(form, R.id.ivToolbarIcon);
        enterPassword(TestApp.PASSWORD);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        // The failed add leaves the screen open with the form as filled.
        assertFalse(form.isFinishing());
    }

    /** With the camera allowed and not the storage, the document picture asks for both before the chooser. */
    @Test
    public void theDocumentPictureAsksForBothPermissions() {
        signIn();
        BankDetailActivity_Driver screen = open();
        // Only the camera is granted. The tap opens no chooser dialog and asks again for a set
        // that includes storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen, R.id.ivDocumentImage);
        assertTrue(Screen.showingDialogs().isEmpty());
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
