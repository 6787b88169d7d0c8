package com.lansavo.driver;

import static com.lansavo.driver.RegisterTestSupport.WAIT_MS;
import static com.lansavo.driver.RegisterTestSupport.answer;
import static com.lansavo.driver.RegisterTestSupport.tap;
import static com.lansavo.driver.RegisterTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Google and Facebook sign-up on page 1 (the real SDKs; their services can't be reached here, so a
 * test answers where the service would).
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class RegisterSocialTest {

    private RegisterActivity_Driver page;

    @Before
    public void openPage() {
        RegisterTestSupport.device();
        page = Robolectric.buildActivity(RegisterActivity_Driver.class).setup().get();
        Await.until("the country preselected", () -> text(page, R.id.tvRegisterCountryName).equals("France"), WAIT_MS);
    }

    /**
     * The Google button's sign-out and sign-in intent need a connected client, which needs Google Play
     * services (absent here: the button throws "not connected"); the answer is handed to the page as
     * Google's sign-in screen would hand it.
     */
    @Test
    public void googleAccountFillsTheForm() throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1001\",\"email\":\"ann.lee@gmail.example\","
                + "\"displayName\":\"Ann Marie Lee\",\"photoUrl\":\"https://photos.example/ann.png\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"g-1001\",\"grantedScopes\":[]}");
        page.onActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        assertEquals("Ann Marie ann.lee@gmail.example", text(page, R.id.etFirstName) + " " + text(page, R.id.etLastName) + " "
                + text(page, R.id.etRegisterEmailId));
        assertEquals(false, page.findViewById(R.id.etRegisterEmailId).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.llPassword).getVisibility());
    }

    @Test
    public void googleRefusalShowsTheError() {
        page.onActivityResult(2001, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        assertEquals("Can't sign up with Google.", Screen.latestToast());
    }

    @Test
    public void facebookLoginStartsAndItsErrorShows() {
        // What the manifest's FacebookInitProvider does when the app starts on a device.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lansavo.driver.FacebookInitProvider");
        tap(page, R.id.ivRegisterFacebook);
        Intent login = answer(page, 64206, Activity.RESULT_OK, null);
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        assertEquals("Can't sign up with Facebook.", Screen.latestToast());
    }
}
