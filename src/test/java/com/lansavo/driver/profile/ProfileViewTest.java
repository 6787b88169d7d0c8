/*
 * Drives the side-menu profile and its edit screen against the test server after a sign-in. Each
 * test starts an activity, acts on its views through the TestApp helpers, and checks the result in
 * three places: the screen, the server's Provider record, and the SessionManager. The profile test
 * checks what each link hands to the screen it opens. The edit tests check the form's checks, a
 * successful save, failed saves, and the photo's permission flow.
 */
package com.lansavo.driver.profile;

import static com.lansavo.driver.Screen.error;
import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.opened;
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

import android.content.Intent;
import android.content.pm.PackageManager;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.NewPasswordActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.activity.editprofile.Edit_ProfileActivity;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The profile of the side menu and its edit screen. */
@RunWith(LansavoTestRunner.class)
public class ProfileViewTest {

    /** The profile shows the session's driver; its links open change-password and edit. */
    @Test
    public void showsProfileAndOpensItsScreens() {
        signIn();
        ProfileActivity screen = start(ProfileActivity.class);
        // The signed-in driver's stored phone is shown with its country code and number joined by
        // a hyphen.
        assertTrue(Screen.texts(screen).containsAll(List.of("Anna Martin", "anna@lansavo.example", "1 rue de la Paix", "+33-612345678")));

        tap(screen, R.id.change_pass);
        // The change-password screen gets the phone split at that hyphen: "+33" as the country
        // code and "612345678" as the number.
        Intent password = opened(NewPasswordActivity.class);
        assertEquals("612345678", password.getStringExtra("phone"));
        assertEquals("+33", password.getStringExtra("country_phone_code"));

        tap(screen, R.id.edit_icon);
        opened(Edit_ProfileActivity.class);
    }

    /**
     * Names and a valid e-mail are required; then a save sends the form and a photo from the camera,
     * the server and the session keep them (and nothing that was not entered), the profile shows them.
     */
    @Test
    public void editChecksTheFormThenSavesAndTheProfileShowsTheNewValues() {
        Provider provider = signIn();
        Edit_ProfileActivity edit = start(Edit_ProfileActivity.class);
        assertEquals("1 rue de la Paix", text(edit, R.id.user_address));
        // The literal text "null" is refused as a first name, just as the empty last name below
        // is.
        type(edit, R.id.user_name, "null");
        type(edit, R.id.ext_last_name, "");
        type(edit, R.id.user_email, "anna@");
        tap(edit, R.id.save_icon);
        assertNotNull(error(edit, R.id.user_name));
        assertNotNull(error(edit, R.id.ext_last_name));
        assertEquals(edit.getString(R.string.sil_vous_plaite_entr_eml_valid), error(edit, R.id.user_email));
        // No wait dialog is showing, so the invalid form was stopped before any request was sent.
        assertTrue(Screen.showingDialogs().isEmpty());

        type(edit, R.id.user_name, "Annie");
        type(edit, R.id.ext_last_name, "Martin");
        type(edit, R.id.user_email, "anna@lansavo.example");
        type(edit, R.id.user_address, "2 place Bellecour");
        TestApp.takePhoto(edit, R.id.profile_icon);
        // The save must wait for the picture to be shown, so that the photo is part of the
        // request.
        Await.until("the photo shown", () -> Screen.showsPicture(edit, R.id.profile_icon));
        tap(edit, R.id.save_icon);
        Await.until("the edit screen closed", edit::isFinishing);
        assertEquals("Annie", provider.firstName);
        assertEquals("2 place Bellecour", provider.address);
        // The bio and zip code were never typed, so they must keep their earlier values rather
        // than be cleared by the save.
        assertEquals("Ten years on the road", provider.bio);
        assertEquals("75002", provider.zipcode);
        assertEquals("612345678", provider.phone);
        // The photo reached the server: the stored picture name points to a file the Store holds.
        assertNotNull(Store.get().file(provider.picture));
        assertTrue(SessionManager.getInstance(edit).getProfilePicture().endsWith(provider.picture));

        // The profile that opens after the edit must read its values back from the updated
        // session.
        List<String> texts = Screen.texts(TestApp.follow(ProfileActivity.class));
        assertTrue(texts.toString(), texts.containsAll(List.of("Annie Martin", "2 place Bellecour")));
    }

    /**
     * A save lost on the network, without and with a new photo, closes its wait and the edit stays;
     * with storage then denied, the photo opens no chooser but asks, then points to the settings.
     */
    @Test
    public void editsFailedSaveClosesItsWaitAndThePhotoNeedsBothPermissions() {
        signIn();
        // Code 0 is how this test makes every detail update fail, rather than answer with an HTTP
        // error.
        Store.get().fail("providerupdatedetail", 0);
        Edit_ProfileActivity edit = start(Edit_ProfileActivity.class);
        tap(edit, R.id.save_icon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        // The second save carries a photo, so the failure is checked both with and without a
        // picture in the request.
        TestApp.takePhoto(edit, R.id.profile_icon);
        tap(edit, R.id.save_icon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertFalse(edit.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(edit, R.id.profile_icon);
        // With storage denied, tapping the photo opens no chooser. Instead it requests the
        // permissions, which the next line answers.
        assertTrue(Screen.showingDialogs().isEmpty());
        // Answers request code 3 with the first requested permission granted and the second
        // denied. One denial is enough to bring up the dialog that points to the settings.
        edit.onRequestPermissionsResult(3, shadowOf(edit).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(Screen.dialog() instanceof EnableDisableDialog);
    }
}
