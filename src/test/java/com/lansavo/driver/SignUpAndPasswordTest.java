package com.lansavo.driver;

import static com.lansavo.driver.Screen.dialog;
import static com.lansavo.driver.Screen.error;
import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.activity.signup.RegisterActivity;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up mock (country codes from raw/countrycodes, its field errors, its way to sign-in) and
 * the new password, which the server checks and keeps and sign-in then takes.
 */
@RunWith(LansavoTestRunner.class)
public class SignUpAndPasswordTest {

    @Test
    public void signUpMockCapsThePhoneByCountryAndShowsFieldErrors() {
        RegisterActivity screen = start(RegisterActivity.class);
        assertEquals("+213", text(screen, R.id.ext_country_code));
        // Thirteen digits typed, nine kept: the field cuts input at +213's length.
        type(screen, R.id.ext_phone, "5512345678901");
        assertEquals("551234567", text(screen, R.id.ext_phone));

        tap(screen, R.id.ext_country_code);
        // Searching can must leave a +1 entry as row 0, as the next check expects.
        type(dialog(), R.id.etCountrySearch, "can");
        tapRow(dialog().findViewById(R.id.rcvCountryCode), 0);
        assertEquals("+1", text(screen, R.id.ext_country_code));
        // With +1 the cap is ten digits: 5145550123999 keeps 5145550123.
        type(screen, R.id.ext_phone, "5145550123999");
        assertEquals("5145550123", text(screen, R.id.ext_phone));

        // Three faults at once: no first name, an address with no domain, and two passwords that
        // differ; the ten-digit phone raises no error.
        type(screen, R.id.ext_email, "ann@");
        type(screen, R.id.ext_password, "secret1");
        type(screen, R.id.ext_conf_password, "secret2");
        tap(screen, R.id.rr_register);
        assertEquals("Ce champ est requis.", error(screen, R.id.ext_first_name));
        assertEquals("Veuillez saisir une adresse e-mail valide.", error(screen, R.id.ext_email));
        assertEquals(screen.getString(R.string.confrm_que_lemot_aumot_de_passe), error(screen, R.id.ext_conf_password));
        assertNull(error(screen, R.id.ext_phone));

        tap(screen, R.id.login_account);
        opened(LoginActivity.class);
    }

    @Test
    public void signUpMockRefusesAPhoneShorterThanTheCountrysMinimum() {
        RegisterActivity screen = start(RegisterActivity.class);
        type(screen, R.id.ext_phone, "5512");
        tap(screen, R.id.rr_register);
        // The message is formatted with 9, the +213 minimum, and a four-digit phone falls below
        // it.
        assertEquals(screen.getString(R.string.msg_please_enter_valid_mobile_number, 9), error(screen, R.id.ext_phone));
    }

    @Test
    public void newPasswordIsKeptAndSignInTakesIt() {
        Provider provider = TestApp.signIn();
        // The phone must belong to the signed-in provider; the unknown 699999999 in the next test
        // is refused.
        NewPasswordActivity screen = open("612345678");
        type(screen, R.id.ext_password, TestApp.PASSWORD);
        type(screen, R.id.etNewPassword, "fresh22");
        type(screen, R.id.etConfirmPassword, "fresh2");
        tap(screen, R.id.btnUpdatePassword);
        // The mismatch is caught on the form, and the error sits on the confirmation field.
        assertEquals(screen.getString(R.string.msg_incorrect_confirm_password), error(screen, R.id.etConfirmPassword));

        type(screen, R.id.etConfirmPassword, "fresh22");
        tap(screen, R.id.btnUpdatePassword);
        opened(LoginActivity.class);
        // The server now holds the new password and no token, because the app signed out after the
        // change.
        assertEquals("fresh22", provider.password);
        assertNull(provider.token);

        LoginActivity signIn = start(LoginActivity.class);
        type(signIn, R.id.ext_email, provider.email);
        type(signIn, R.id.ext_password, "fresh22");
        tap(signIn, R.id.rr_login);
        Await.until("signed in", () -> provider.token != null);
    }

    @Test
    public void newPasswordForAnUnknownPhoneGetsTheServersError() {
        NewPasswordActivity screen = open("699999999");
        type(screen, R.id.ext_password, "secret1");
        type(screen, R.id.etNewPassword, "fresh22");
        type(screen, R.id.etConfirmPassword, "fresh22");
        tap(screen, R.id.btnUpdatePassword);
        Await.equal(screen.getString(R.string.error_code_31), Screen::latestToast);
        assertNull(TestApp.nextScreen());
    }

    /** The sign-out after a new password, then the new password itself, get no reply: each closes its wait. */
    @Test
    public void eachFailedCallOfTheNewPasswordClosesItsWait() {
        Provider provider = TestApp.signIn();
        NewPasswordActivity screen = open("612345678");
        type(screen, R.id.ext_password, TestApp.PASSWORD);
        type(screen, R.id.etNewPassword, "fresh22");
        type(screen, R.id.etConfirmPassword, "fresh22");

        // Only the sign-out fails, yet the password has already changed: the change goes first and
        // the sign-out second.
        Store.get().fail("providerlogout", 0);
        tap(screen, R.id.btnUpdatePassword);
        Await.until("the sign-out's wait over", () -> Screen.showingDialogs().isEmpty());
        assertEquals("fresh22", provider.password);
        assertNull(TestApp.nextScreen());

        // The second tap sends the change again, and this time the change itself fails; the screen
        // must stay where it is.
        Store.get().fail("provider_update_password", 0);
        tap(screen, R.id.btnUpdatePassword);
        Await.until("the new password's wait over", () -> Screen.showingDialogs().isEmpty());
        assertNull(TestApp.nextScreen());
    }

    private static NewPasswordActivity open(String phone) {
        return start(NewPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class)
                .putExtra("phone", phone).putExtra("country_phone_code", "+33"));
    }
}
