package com.lansavo.driver;

import static com.lansavo.driver.RegisterTestSupport.WAIT_MS;
import static com.lansavo.driver.RegisterTestSupport.awaitNextScreen;
import static com.lansavo.driver.RegisterTestSupport.dialog;
import static com.lansavo.driver.RegisterTestSupport.nextScreen;
import static com.lansavo.driver.RegisterTestSupport.submit;
import static com.lansavo.driver.RegisterTestSupport.tap;
import static com.lansavo.driver.RegisterTestSupport.tapRow;
import static com.lansavo.driver.RegisterTestSupport.text;
import static com.lansavo.driver.RegisterTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.activity.signup.RegisterActivity;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up mock (country codes from raw/countrycodes, its field errors, its way to sign-in) and
 * the new password, which the server checks and keeps and sign-in then takes.
 */
@RunWith(LansavoTestRunner.class)
public class SignUpAndPasswordTest {

    @Test
    public void signUpMockCapsThePhoneByCountryAndShowsFieldErrors() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("+213", text(screen, R.id.ext_country_code));
        type(screen, R.id.ext_phone, "5512345678901");
        assertEquals("551234567", text(screen, R.id.ext_phone));

        tap(screen, R.id.ext_country_code);
        ((EditText) dialog().findViewById(R.id.etCountrySearch)).setText("can");
        tapRow(dialog().findViewById(R.id.rcvCountryCode), 0);
        assertEquals("+1", text(screen, R.id.ext_country_code));
        type(screen, R.id.ext_phone, "5145550123999");
        assertEquals("5145550123", text(screen, R.id.ext_phone));

        type(screen, R.id.ext_email, "ann@");
        type(screen, R.id.ext_password, "secret1");
        type(screen, R.id.ext_conf_password, "secret2");
        tap(screen, R.id.rr_register);
        assertEquals("Ce champ est requis.", error(screen, R.id.ext_first_name));
        assertEquals("Veuillez saisir une adresse e-mail valide.", error(screen, R.id.ext_email));
        assertEquals(screen.getString(R.string.confrm_que_lemot_aumot_de_passe), error(screen, R.id.ext_conf_password));
        assertNull(error(screen, R.id.ext_phone));

        submit(screen, R.id.login_account);
        assertEquals(LoginActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void newPasswordIsKeptAndSignInTakesIt() {
        Provider provider = Store.get().addProvider("ann@lansavo.example", "secret1", "Ann", "Lee");
        provider.phone = "612345678";
        provider.countryPhoneCode = "+33";
        Store.get().signIn(provider);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(provider.token);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class)
                .putExtra("phone", "612345678").putExtra("country_phone_code", "+33");
        NewPasswordActivity screen = Robolectric.buildActivity(NewPasswordActivity.class, open).setup().get();

        type(screen, R.id.ext_password, "secret1");
        type(screen, R.id.etNewPassword, "fresh22");
        type(screen, R.id.etConfirmPassword, "fresh2");
        tap(screen, R.id.btnUpdatePassword);
        assertEquals(screen.getString(R.string.msg_incorrect_confirm_password), error(screen, R.id.etConfirmPassword));

        type(screen, R.id.etConfirmPassword, "fresh22");
        submit(screen, R.id.btnUpdatePassword);
        assertEquals(LoginActivity.class.getName(), awaitNextScreen(screen).getComponent().getClassName());
        assertEquals("fresh22", provider.password);
        assertNull(provider.token);

        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(signIn, R.id.ext_email, "ann@lansavo.example");
        type(signIn, R.id.ext_password, "fresh22");
        tap(signIn, R.id.rr_login);
        Await.until("signed in", () -> provider.token != null, WAIT_MS);
    }

    @Test
    public void newPasswordForAnUnknownPhoneGetsTheServersError() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class)
                .putExtra("phone", "699999999").putExtra("country_phone_code", "+33");
        NewPasswordActivity screen = Robolectric.buildActivity(NewPasswordActivity.class, open).setup().get();
        type(screen, R.id.ext_password, "secret1");
        type(screen, R.id.etNewPassword, "fresh22");
        type(screen, R.id.etConfirmPassword, "fresh22");
        tap(screen, R.id.btnUpdatePassword);
        Await.until("the server's error", () -> screen.getString(R.string.error_code_31).equals(Screen.latestToast()), WAIT_MS);
        assertNull(nextScreen(screen));
    }

    private static String error(android.app.Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
