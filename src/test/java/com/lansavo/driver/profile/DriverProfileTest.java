package com.lansavo.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.ProfileActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.components.VerifyDetailDialog;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.ProfileArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LansavoTestRunner.class)
public class DriverProfileTest {

    /** Filled from the session; edit, a new photo, the current password, then sent and stored. */
    @Test
    public void editsAndSavesAfterThePassword() throws Exception {
        Provider provider = SignedInDriver.signUp();
        SessionManager session = SignedInDriver.signIn(provider);
        ProfileActivity_Driver screen = open();
        assertTrue(Screen.texts(screen).containsAll(Arrays.asList(
                "Anna", "Martin", "anna@example.com", "+33", "612345678", "1 rue de la Paix", "Ten years on the road", "75002")));
        assertFalse(field(screen, R.id.etProfileLastName).isEnabled());

        screen.findViewById(R.id.ivToolbarIcon).performClick();
        assertTrue(field(screen, R.id.etProfileLastName).isEnabled());
        field(screen, R.id.etProfileLastName).setText("Moreau");
        field(screen, R.id.etProfileBio).setText("Night shifts");
        SignedInDriver.choosePhoto(screen, R.id.ivProfileImage, false);
        Await.idleFor(500);

        screen.findViewById(R.id.ivToolbarIcon).performClick();
        confirmPassword("wrong-one");
        Await.until("the refusal shown", () -> "The current password is wrong.".equals(Screen.latestToast()), 10000);
        assertEquals("Martin", provider.lastName);

        screen.findViewById(R.id.ivToolbarIcon).performClick();
        confirmPassword(SignedInDriver.PASSWORD);
        Await.until("the profile saved", () -> "Moreau".equals(provider.lastName), 10000);
        Await.until("the screen closed", screen::isFinishing, 5000);
        assertEquals("Night shifts", provider.bio);
        assertNotNull(Store.get().file(provider.picture));
        assertEquals("Moreau", session.getLastName());
        assertEquals("Night shifts", session.getBio());
    }

    /** The phone's length comes from the session's country (France: 9); a new password needs 6. */
    @Test
    public void phoneLengthByCountryAndPasswordLength() throws Exception {
        SignedInDriver.signIn(SignedInDriver.signUp());
        ProfileActivity_Driver screen = open();
        InputFilter.LengthFilter filter = (InputFilter.LengthFilter) field(screen, R.id.etProfileContactNumber).getFilters()[0];
        assertEquals(9, filter.getMax());

        screen.findViewById(R.id.ivToolbarIcon).performClick();
        field(screen, R.id.etProfileContactNumber).setText("61234567");
        screen.findViewById(R.id.btnChangePassword).performClick();
        field(screen, R.id.etNewPassword).setText("abc");
        screen.findViewById(R.id.ivToolbarIcon).performClick();

        assertEquals(screen.getMobileNumberError(9, 9), field(screen, R.id.etProfileContactNumber).getError().toString());
        assertEquals(screen.getString(R.string.msg_enter_valid_password), field(screen, R.id.etNewPassword).getError().toString());
        assertTrue(Screen.showingDialogs().isEmpty());
    }

    /** A new phone asks the server for a code; only the code sent lets the save go on. */
    @Test
    public void newPhoneNeedsTheCodeSent() throws Exception {
        Store.get().settings().phoneVerification = true;
        Provider provider = SignedInDriver.signUp();
        SignedInDriver.signIn(provider);
        Provider other = Store.get().addProvider("bob@example.com", "pw1234", "Bob", "Petit");
        other.phone = "611111111";
        other.countryPhoneCode = "+33";
        ProfileActivity_Driver screen = open();
        screen.findViewById(R.id.ivToolbarIcon).performClick();

        field(screen, R.id.etProfileContactNumber).setText("611111111");
        screen.findViewById(R.id.ivToolbarIcon).performClick();
        Await.until("the refusal shown", () -> "This phone number is already registered.".equals(Screen.latestToast()), 10000);

        field(screen, R.id.etProfileContactNumber).setText("698765432");
        screen.findViewById(R.id.ivToolbarIcon).performClick();
        Await.until("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof VerifyDetailDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.etSMSVerify)).setText("123456".equals(code()) ? "654321" : "123456");
        codeDialog.findViewById(R.id.btnVerify).performClick();
        assertEquals(screen.getString(R.string.msg_otp_wrong), Screen.latestToast());
        assertTrue(codeDialog.isShowing());

        ((EditText) codeDialog.findViewById(R.id.etSMSVerify)).setText(code());
        codeDialog.findViewById(R.id.btnVerify).performClick();
        assertFalse(codeDialog.isShowing());
        confirmPassword(SignedInDriver.PASSWORD);
        Await.until("the new phone saved", () -> "698765432".equals(provider.phone), 10000);
    }

    private static String code() {
        return ProfileArea.codeSentTo("+33", "698765432");
    }

    private static ProfileActivity_Driver open() {
        ProfileActivity_Driver screen = Robolectric.buildActivity(ProfileActivity_Driver.class).setup().get();
        Await.until("the countries loaded", () -> Screen.showingDialogs().isEmpty(), 10000);
        return screen;
    }

    private static EditText field(ProfileActivity_Driver screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /** Types the password into the showing password dialog and confirms. */
    private static void confirmPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyPasswordDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etCurrentPassword)).setText(password);
        dialog.findViewById(R.id.btnEnablePassword).performClick();
    }
}
