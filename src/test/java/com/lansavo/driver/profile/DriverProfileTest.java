/*
 * Drives the profile screen opened from the main drawer, which is filled from the session saved at
 * sign-in. The first toolbar tap enables editing and the next one submits. The field checks run
 * first, then a phone code when the number changed and verification is on, then the password
 * dialog, whose right answer sends the update and closes the screen. The helpers open the screen
 * only after the country list's wait closes, and confirm through the password dialog, asserting it
 * is the one showing. Other tests cover failed calls, the phone length by country and the photo's
 * permissions.
 */
package com.lansavo.driver.profile;

import static com.lansavo.driver.Screen.error;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.widget.EditText;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.ProfileActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.activity.editprofile.Edit_ProfileActivity;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.VerifyDetailDialog;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.ProfileArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The main drawer's profile: filled from the session, edited, checked, confirmed and saved. */
@RunWith(LansavoTestRunner.class)
public class DriverProfileTest {

    /** Filled from the session; edit, a new photo, the current password (a wrong one refused), then sent and stored. */
    @Test
    public void editsAndSavesAfterThePassword() {
        // The values come from the session saved at sign-in; fields stay disabled until edit mode.
        Provider provider = signIn();
        ProfileActivity_Driver screen = open();
        assertTrue(Screen.texts(screen).containsAll(List.of(
                "Anna", "Martin", "anna@lansavo.example", "+33", "612345678", "1 rue de la Paix", "Ten years on the road", "75002")));
        assertFalse(screen.findViewById(R.id.etProfileLastName).isEnabled());

        tap(screen, R.id.ivToolbarIcon);
        assertTrue(screen.findViewById(R.id.etProfileLastName).isEnabled());
        type(screen, R.id.etProfileLastName, "Moreau");
        type(screen, R.id.etProfileBio, "Night shifts");
        TestApp.pickPicture(screen, R.id.ivProfileImage, TestApp.picture("me.png", 64, 48));
        // Waits for the chosen photo to show, so it is part of the save.
        Await.until("the photo shown", () -> Screen.showsPicture(screen, R.id.ivProfileImage));

        tap(screen, R.id.ivToolbarIcon);
        // A wrong password gives a toast and leaves the server's last name unchanged.
        confirmPassword("wrong-one");
        Await.equal("The current password is wrong.", Screen::latestToast);
        assertEquals("Martin", provider.lastName);

        tap(screen, R.id.ivToolbarIcon);
        confirmPassword(TestApp.PASSWORD);
        // The right password sends the update. The server stores the name, bio and uploaded
        // picture, and the session is updated to match.
        Await.equal("Moreau", () -> provider.lastName);
        Await.until("the screen closed", screen::isFinishing);
        assertEquals("Night shifts", provider.bio);
        assertNotNull(Store.get().file(provider.picture));
        SessionManager session = SessionManager.getInstance(screen);
        assertEquals("Moreau Night shifts", session.getLastName() + " " + session.getBio());
    }

    /** A new password saved here is the current one that the side menu's profile edit then sends. */
    @Test
    public void aNewPasswordIsTheCurrentOneForTheNextEdit() {
        Provider provider = signIn();
        ProfileActivity_Driver screen = open();
        tap(screen, R.id.ivToolbarIcon);
        // This button shows the new-password field, filled before submitting.
        tap(screen, R.id.btnChangePassword);
        type(screen, R.id.etNewPassword, "secret2");
        tap(screen, R.id.ivToolbarIcon);
        confirmPassword(TestApp.PASSWORD);
        Await.until("the screen closed", screen::isFinishing);

        // The address is saved only if the server accepts the current password this screen sends,
        // which must now be the new one.
        Edit_ProfileActivity edit = start(Edit_ProfileActivity.class);
        type(edit, R.id.user_address, "2 place Bellecour");
        tap(edit, R.id.save_icon);
        Await.until("the edit screen closed", edit::isFinishing);
        assertEquals("2 place Bellecour", provider.address);
    }

    /** The phone's length comes from the session's country (France: 9); a new password needs 6. */
    @Test
    public void phoneLengthByCountryAndPasswordLength() {
        signIn();
        ProfileActivity_Driver screen = open();
        // The phone field's first filter caps its length at the country's digit count.
        InputFilter.LengthFilter filter = (InputFilter.LengthFilter) ((EditText) screen.findViewById(R.id.etProfileContactNumber)).getFilters()[0];
        assertEquals(9, filter.getMax());

        tap(screen, R.id.ivToolbarIcon);
        // Eight digits are too short and "abc" is under six characters. Both errors show on their
        // fields at once, and no dialog opens.
        type(screen, R.id.etProfileContactNumber, "61234567");
        tap(screen, R.id.btnChangePassword);
        type(screen, R.id.etNewPassword, "abc");
        tap(screen, R.id.ivToolbarIcon);

        // The expected message is built by the screen from the minimum and maximum lengths, both
        // 9.
        assertEquals(screen.getMobileNumberError(9, 9), error(screen, R.id.etProfileContactNumber));
        assertEquals(screen.getString(R.string.msg_enter_valid_password), error(screen, R.id.etNewPassword));
        assertTrue(Screen.showingDialogs().isEmpty());
    }

    /** A phone another provider has is refused; a new one asks the server for a code, and only that code lets the save go on. */
    @Test
    public void newPhoneNeedsTheCodeSent() {
        // Verification on means a changed phone number needs a code before the password step.
        Store.get().settings().phoneVerification = true;
        Provider provider = signIn();
        // Another provider holding this number with the same country code makes the first attempt
        // refused.
        Provider other = Store.get().addProvider("bob@lansavo.example", "pw1234", "Bob", "Petit");
        other.phone = "611111111";
        other.countryPhoneCode = "+33";
        ProfileActivity_Driver screen = open();
        tap(screen, R.id.ivToolbarIcon);

        type(screen, R.id.etProfileContactNumber, "611111111");
        tap(screen, R.id.ivToolbarIcon);
        Await.equal("This phone number is already registered.", Screen::latestToast);

        type(screen, R.id.etProfileContactNumber, "698765432");
        tap(screen, R.id.ivToolbarIcon);
        Await.until("the code dialog", () -> !Screen.showingDialogs().isEmpty() && Screen.dialog() instanceof VerifyDetailDialog);
        Dialog codeDialog = Screen.dialog();
        String code = ProfileArea.codeSentTo("+33", "698765432");
        // Whatever code the server made, the typed one differs from it: if the code is "123456"
        // the test types "654321", otherwise "123456".
        type(codeDialog, R.id.etSMSVerify, "123456".equals(code) ? "654321" : "123456");
        tap(codeDialog, R.id.btnVerify);
        assertEquals(screen.getString(R.string.msg_otp_wrong), Screen.latestToast());
        // A wrong code keeps the dialog open so the user can retry.
        assertTrue(codeDialog.isShowing());

        type(codeDialog, R.id.etSMSVerify, code);
        tap(codeDialog, R.id.btnVerify);
        // The right code closes the dialog and the password dialog follows; the new phone is then
        // saved.
        assertFalse(codeDialog.isShowing());
        confirmPassword(TestApp.PASSWORD);
        Await.equal("698765432", () -> provider.phone);
    }

    /** A code request, a save and the countries' load lost on the network each close their wait. */
    @Test
    public void aFailedCallClosesItsWait() {
        Store.get().settings().phoneVerification = true;
        signIn();
        // Both the code request and the update fail, and each must still close its wait.
        Store.get().fail("verification", 0);
        Store.get().fail("providerupdatedetail", 0);
        ProfileActivity_Driver screen = open();
        tap(screen, R.id.ivToolbarIcon);
        type(screen, R.id.etProfileContactNumber, "698765432");
        tap(screen, R.id.ivToolbarIcon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());

        // Back to the stored number, so no code is asked and the flow goes straight to the
        // password; the failed save leaves the screen open.
        type(screen, R.id.etProfileContactNumber, "612345678");
        tap(screen, R.id.ivToolbarIcon);
        confirmPassword(TestApp.PASSWORD);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertFalse(screen.isFinishing());

        // open returns only if the failed country load still closes its wait.
        Store.get().fail("get_country_city_list", 0);
        open();
    }

    /** With the camera allowed and not the storage, the photo opens no chooser but asks, then points to the settings. */
    @Test
    public void thePhotoNeedsBothPermissions() {
        signIn();
        ProfileActivity_Driver screen = open();
        tap(screen, R.id.ivToolbarIcon);
        // Only the camera is granted, so the photo tap opens no chooser and asks for permissions
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen, R.id.ivProfileImage);
        assertTrue(Screen.showingDialogs().isEmpty());

        // Answers the request with camera granted and storage denied. The screen then shows the
        // dialog that points to the settings.
        screen.onRequestPermissionsResult(3, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(Screen.dialog() instanceof EnableDisableDialog);
    }

    /**
     * Waits for the country list's wait dialog to close before the test reads fields.
     */
    private static ProfileActivity_Driver open() {
        ProfileActivity_Driver screen = start(ProfileActivity_Driver.class);
        Await.until("the countries loaded", () -> Screen.showingDialogs().isEmpty());
        return screen;
    }

    /** Types the password into the showing password dialog and confirms. */
    private static void confirmPassword(String password) {
        // Fails here if another dialog, such as the code dialog, is on top instead of the password
        // dialog.
        Dialog dialog = Screen.dialog();
        assertTrue(dialog instanceof VerifyPasswordDialog);
        type(dialog, R.id.etCurrentPassword, password);
        tap(dialog, R.id.btnEnablePassword);
    }
}
