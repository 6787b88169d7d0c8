/*
 * Every test starts from openPage, which places the device in Paris, opens the page and waits for
 * the country the location gives. The tests then drive the pickers, the form, the pictures and the
 * social buttons with the TestApp and Screen helpers, and check texts, toasts, opened screens and
 * the server's Store. FedGeocoder is installed through @Config, so the device's location turns
 * into a country.
 */
package com.lansavo.driver;

import static com.lansavo.driver.Screen.dialog;
import static com.lansavo.driver.Screen.error;
import static com.lansavo.driver.Screen.items;
import static com.lansavo.driver.Screen.rows;
import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.pickPicture;
import static com.lansavo.driver.TestApp.picture;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Registration page 1: the server's countries, the country from the device's location, the country
 * and city pickers, the vehicle types of the city, the form's rules, the picture from the camera,
 * the document-type lists, leaving the form, the privacy link, Google sign-up (through the sign-in
 * stand-in) and Facebook sign-up (the real SDK; its service can't be reached here, so the test
 * answers where the service would).
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class RegisterPageOneTest {

    /**
     * Opened fresh before each test by openPage.
     */
    private RegisterActivity_Driver page;

    @Before
    public void openPage() {
        TestApp.inParis();
        page = start(RegisterActivity_Driver.class);
        // The country arrives only after the location lookup and the server's reply, so the page
        // is awaited rather than read.
        Await.equal("France", () -> text(page, R.id.tvRegisterCountryName));
    }

    @Test
    public void countryFromLocationAndPickerSetPhoneCodeAndLength() {
        assertEquals("+33", text(page, R.id.tvCountryCode));
        // Thirteen digits typed, nine kept for +33; after the switch to +1, ten of thirteen are
        // kept, so the length follows the country.
        type(page, R.id.etContactNumber, "6123456789012");
        assertEquals("612345678", text(page, R.id.etContactNumber));

        tap(page, R.id.tvRegisterCountryName);
        Dialog picker = dialog();
        RecyclerView list = picker.findViewById(R.id.rcvCountryCode);
        assertEquals(Arrays.asList("+33 France", "+32 Belgium", "+212 Morocco", "+1 United States"), rows(list));
        // "un" finds "United States" with its capital U, so the search ignores case at least
        // there.
        type(picker, R.id.etCountrySearch, "un");
        assertEquals(Collections.singletonList("+1 United States"), rows(list));
        tapRow(list, 0);

        assertEquals("United States", text(page, R.id.tvRegisterCountryName));
        assertEquals("+1", text(page, R.id.tvCountryCode));
        // Changing the country empties the number typed for the old one.
        assertEquals("", text(page, R.id.etContactNumber));
        type(page, R.id.etContactNumber, "2125550123999");
        assertEquals("2125550123", text(page, R.id.etContactNumber));
    }

    @Test
    public void cityPickerListsTheCountrysCitiesAndFillsTheVehicleTypes() {
        tap(page, R.id.tvRegisterCityName);
        Dialog picker = dialog();
        RecyclerView list = picker.findViewById(R.id.rcvCountryCode);
        assertEquals(Arrays.asList("Paris", "Lyon", "Marseille"), rows(list));
        // "ly" leaves only Lyon, so row 0 is Lyon.
        type(picker, R.id.etCountrySearch, "ly");
        tapRow(list, 0);

        assertEquals("Lyon", text(page, R.id.tvRegisterCityName));
        Spinner types = page.findViewById(R.id.tvselect_vehicle_type);
        // The city's vehicle types come from a server reply after the pick, hence the wait.
        Await.equal(Arrays.asList("Berline", "Van"), () -> items(types));
    }

    @Test
    public void formRulesStopAtTheFirstWrongField() {
        // With the form empty, the first rule checked is the first name.
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_name), error(page, R.id.etFirstName));

        type(page, R.id.etFirstName, "Ann");
        type(page, R.id.etLastName, "Lee");
        // An address with no dot after the @ is refused.
        type(page, R.id.etRegisterEmailId, "ann@lansavo");
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_valid_email), error(page, R.id.etRegisterEmailId));

        type(page, R.id.etRegisterEmailId, "ann@lansavo.example");
        // Five characters are refused; the six below pass.
        type(page, R.id.etRegisterPassword, "12345");
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_valid_password), error(page, R.id.etRegisterPassword));

        type(page, R.id.etRegisterPassword, "123456");
        tap(page, R.id.rr_register);
        // This message is matched as plain text, not as a string resource.
        assertEquals("Please select a city.", error(page, R.id.tvRegisterCityName));
        // Every field before the city is valid, yet the missing city stops the page from opening
        // the next one.
        assertNull(TestApp.nextScreen());
    }

    @Test
    public void cameraPhotoIsCroppedAndShown() {
        TestApp.takePhoto(page, R.id.ivProfilePicture);
        // The photo is cropped and shown in the background, hence the wait.
        Await.until("the photo shown", () -> Screen.showsPicture(page, R.id.ivProfilePicture));
    }

    @Test
    public void documentTypesChosenAreNotOfferedAgain() {
        // Tapping a document's picture field before choosing its type only shows a toast.
        tap(page, R.id.tvselect_document);
        assertEquals(page.getString(R.string.pls_select_document_type), Screen.latestToast());

        Spinner[] spinners = {page.findViewById(R.id.tvselect_document_type), page.findViewById(R.id.tvselect_document_type2),
                page.findViewById(R.id.tvselect_document_type3), page.findViewById(R.id.tvselect_document_type4)};
        int[] fields = {R.id.tvselect_document, R.id.tvselect_document2, R.id.tvselect_document3};
        for (int n = 0; n < 3; n++) {
            // Each of the first three rows takes item 1, the first real type its spinner still
            // offers, and gets a picture; the fourth spinner then offers the placeholder and the
            // two types left.
            spinners[n].setSelection(1);
            pickPicture(page, fields[n], picture("doc" + n + ".png", 20, 10));
        }
        assertEquals(Arrays.asList("Select document type", "Passenger Transport Insurance", "Vehicle Registration Certificate"),
                items(spinners[3]));
    }

    /** The later rows' types start on the placeholder too, and it is refused there as well. */
    @Test
    public void laterDocumentRowsRefuseThePlaceholder() {
        ((Spinner) page.findViewById(R.id.tvselect_document_type)).setSelection(1);
        pickPicture(page, R.id.tvselect_document, picture("doc0.png", 20, 10));
        tap(page, R.id.tvselect_document2);
        assertEquals(page.getString(R.string.pls_select_document_type), Screen.latestToast());
        // No dialog means the picture chooser was not opened.
        assertEquals(Collections.emptyList(), Screen.showingDialogs());
    }

    /** The camera writes the first document's photo where the page asked it to, and returns no data. */
    @Test
    public void cameraPhotoFillsTheFirstDocument() {
        ((Spinner) page.findViewById(R.id.tvselect_document_type)).setSelection(1);
        TestApp.takePhoto(page, R.id.tvselect_document);
        String document = text(page, R.id.tvselect_document);
        // The photo's path is a content URI of the app ending in .jpg; the actual text is the
        // failure message.
        assertTrue(document, document.startsWith("content://com.lansavo.driver/") && document.endsWith(".jpg"));
    }

    @Test
    public void backThenYesLeavesTheFormForSignIn() {
        page.onBackPressed();
        // Back asks before dropping the form; answering Yes finishes the page and opens sign-in.
        tap(Await.untilShowing(page.getString(R.string.msg_not_save)), R.id.btnYes);
        assertTrue(page.isFinishing());
        opened(LoginActivity.class);
    }

    /** Opened from sign-in after the start stored the settings: the privacy link is the settings' URL. */
    @Test
    public void privacyLinkCarriesTheSettingsUrl() {
        // Set before the start screen runs, because that screen stores the settings the page later
        // reads.
        Store.get().settings().supportUrl = "https://lansavo.example/privacy";
        start(SplashScreenActivity.class);
        tap(follow(LoginActivity.class), R.id.create_account);
        RegisterActivity_Driver opened = follow(RegisterActivity_Driver.class);
        Spanned terms = (Spanned) ((TextView) opened.findViewById(R.id.tvTerms)).getText();
        URLSpan[] links = terms.getSpans(0, terms.length(), URLSpan.class);
        // Only the second link carries the settings' URL; the first is another one.
        assertEquals("https://lansavo.example/privacy", links[1].getURL());
    }

    /**
     * The Google button opens Google's sign-in screen (the stand-in's), which answers with the
     * driver's account: it fills the form, and the three pages register the driver by its id.
     */
    @Test
    public void googleAccountFillsTheFormAndRegistersTheDriverByItsId() {
        assertEquals(Collections.emptyList(), Screen.showingDialogs());
        GoogleSignInActivity.setAccount(new GoogleSignInAccount("g-1001", "ann.lee@gmail.example", "Ann Marie Lee",
                Uri.parse("https://photos.example/ann.png")));
        signUpWithGoogle();
        // The three-word display name fills first and last name with its first two words, and the
        // third appears in neither; the email is the account's.
        assertEquals("Ann Marie ann.lee@gmail.example", text(page, R.id.etFirstName) + " " + text(page, R.id.etLastName) + " "
                + text(page, R.id.etRegisterEmailId));
        // With a Google account the email can't be edited and the password row is hidden.
        assertFalse(page.findViewById(R.id.etRegisterEmailId).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.llPassword).getVisibility());

        type(page, R.id.etContactNumber, "612345678");
        tap(page, R.id.tvRegisterCityName);
        // Row 1 of the city list picks Lyon.
        tapRow(dialog().findViewById(R.id.rcvCountryCode), 1);
        tap(page, R.id.rr_register);
        RegisterNextPageActivity two = follow(RegisterNextPageActivity.class);
        assertEquals(Collections.emptyList(), Screen.showingDialogs());
        // RegisterTest's helpers fill pages two and three as a normal sign-up would.
        RegisterTest.vehicle(two);
        RegisterTest.register(follow(RegisterNextThird.class));
        opened(MainDrawerActivity.class);
        Provider provider = Store.get().providerByEmail("ann.lee@gmail.example");
        // The server records the account's id and the login kind, not a password.
        assertEquals("google g-1001", provider.loginBy + " " + provider.socialUniqueId);
    }

    @Test
    public void googleWithNoAccountShowsTheError() {
        // No account is set here (the runner clears it before each test), so sign-up fails with a
        // toast.
        signUpWithGoogle();
        assertEquals("Can't sign up with Google.", Screen.latestToast());
    }

    @Test
    public void facebookLoginStartsAndItsErrorShows() {
        // What the manifest's FacebookInitProvider does when the app starts on a device.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lansavo.driver.FacebookInitProvider");
        // The tap starts Facebook's login screen for a result.
        tap(page, R.id.ivRegisterFacebook);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // An OK result with no data, where the service would have answered; the SDK makes no login
        // of it, and the page shows its error.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("Can't sign up with Facebook.", Screen.latestToast());
    }

    /** Taps the Google button, runs the sign-in screen it opens and hands the screen's answer to the page. */
    private void signUpWithGoogle() {
        tap(page, R.id.ivRegisterGoogle);
        // The intent the page started is run as a real sign-in screen, whose result code and data
        // go back to the page with the same intent, so the page can match them to its request.
        Intent request = opened(GoogleSignInActivity.class);
        Activity signIn = start(GoogleSignInActivity.class, request);
        shadowOf(page).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }
}
