package com.lansavo.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.NewPasswordActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.editprofile.Edit_ProfileActivity;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(LansavoTestRunner.class)
public class ProfileViewTest {

    /** The profile shows the session's driver; its links open change-password and edit. */
    @Test
    public void showsProfileAndOpensItsScreens() throws Exception {
        SignedInDriver.signIn(SignedInDriver.signUp());
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(Screen.texts(screen).containsAll(Arrays.asList(
                "Anna Martin", "anna@example.com", "1 rue de la Paix", "+33-612345678")));

        screen.findViewById(R.id.change_pass).performClick();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("612345678", password.getStringExtra("phone"));
        assertEquals("+33", password.getStringExtra("country_phone_code"));

        screen.findViewById(R.id.edit_icon).performClick();
        assertEquals(Edit_ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A save sends the form and a photo from the camera; the server and the session keep them; the profile shows them. */
    @Test
    public void editSavesAndProfileShowsNewValues() throws Exception {
        Provider provider = SignedInDriver.signUp();
        SignedInDriver.signIn(provider);
        Edit_ProfileActivity edit = Robolectric.buildActivity(Edit_ProfileActivity.class).setup().get();
        assertEquals("1 rue de la Paix", text(edit, R.id.user_address));

        ((EditText) edit.findViewById(R.id.user_name)).setText("Annie");
        ((EditText) edit.findViewById(R.id.user_address)).setText("2 place Bellecour");
        SignedInDriver.choosePhoto(edit, R.id.profile_icon, true);
        Await.idleFor(500);
        edit.findViewById(R.id.save_icon).performClick();
        Await.until("the profile saved", () -> "Annie".equals(provider.firstName), 10000);
        Await.until("the edit screen closed", edit::isFinishing, 5000);
        assertEquals("2 place Bellecour", provider.address);
        assertEquals("Ten years on the road", provider.bio);
        assertEquals("75002", provider.zipcode);
        assertEquals("612345678", provider.phone);
        assertNotNull(Store.get().file(provider.picture));
        assertTrue(SessionManager.getInstance(edit).getProfilePicture().endsWith(provider.picture));

        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), back.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, back).setup().get();
        List<String> texts = Screen.texts(profile);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Annie Martin", "2 place Bellecour")));
    }

    /** Names and e-mail are required and the e-mail must be valid; nothing is sent otherwise. */
    @Test
    public void editRefusesEmptyNamesAndBadEmail() throws Exception {
        Provider provider = SignedInDriver.signUp();
        SignedInDriver.signIn(provider);
        Edit_ProfileActivity edit = Robolectric.buildActivity(Edit_ProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("null");
        ((EditText) edit.findViewById(R.id.ext_last_name)).setText("");
        ((EditText) edit.findViewById(R.id.user_email)).setText("anna@");
        edit.findViewById(R.id.save_icon).performClick();
        Await.idleFor(500);

        assertNotNull(((EditText) edit.findViewById(R.id.user_name)).getError());
        assertNotNull(((EditText) edit.findViewById(R.id.ext_last_name)).getError());
        assertEquals(edit.getString(R.string.sil_vous_plaite_entr_eml_valid), ((EditText) edit.findViewById(R.id.user_email)).getError().toString());
        assertEquals("Anna", provider.firstName);
    }

    private static String text(Edit_ProfileActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }
}
