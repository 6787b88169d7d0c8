package com.lansavo.driver;

import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/**
 * Sign-in against the server stand-in, create-account, and the reply check every call rests on.
 */
@RunWith(LansavoTestRunner.class)
public class SignInTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongPasswordShowsTheServersErrorAndTheRightOneSignsIn() {
        Provider provider = TestApp.provider();
        LoginActivity screen = start(LoginActivity.class);

        signIn(screen, provider.email, "wrong-one");
        // The toast is awaited because the reply comes back after the tap returns; a refused
        // sign-in must start no activity.
        Await.equal(screen.getString(R.string.error_code_3), Screen::latestToast);
        assertNull(TestApp.nextScreen());

        signIn(screen, provider.email, TestApp.PASSWORD);
        // Document status 0 sends the signed-in provider to DocumentActivity_Driver rather than
        // the home screen.
        opened(DocumentActivity_Driver.class);
        SessionManager session = SessionManager.getInstance(app);
        assertEquals(String.valueOf(provider.id), session.getProviderId());
        assertEquals(provider.token, session.getSessionToken());
        assertEquals(0, session.getDocumentUploadStatus());

        tap(screen, R.id.create_account);
        opened(RegisterActivity_Driver.class);
    }

    @Test
    public void forgotPasswordSendsTheTypedEmailAndShowsTheReply() {
        Provider provider = TestApp.provider();
        LoginActivity screen = start(LoginActivity.class);

        type(screen, R.id.ext_email, "nobody@lansavo.example");
        tap(screen, R.id.forgot_password);
        // An address with no provider gets back the text of error_code_2 as a toast.
        Await.equal(screen.getString(R.string.error_code_2), Screen::latestToast);

        type(screen, R.id.ext_email, provider.email);
        tap(screen, R.id.forgot_password);
        Await.until("the reset sent", () -> Screen.latestToast().contains(provider.email));
        assertNotNull(provider.passwordResetToken);
    }

    @Test
    public void aFailedReplyShowsItsCodeAndClosesTheProgressDialog() {
        LoginActivity screen = start(LoginActivity.class);
        // A progress dialog is opened by hand so the test can see checkResponse close it.
        AppUtils.showProgressDialog(screen, "", false, null);
        Response<Object> failed = Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), "down"));

        assertFalse(DataManager.getInstance().checkResponse(failed));
        // One step lets pending main-thread work run before the dialogs are counted.
        Await.step();
        assertEquals(0, Screen.showingDialogs().size());
        // The toast carries the HTTP status through msg_error_with_code.
        assertEquals(screen.getString(R.string.msg_error_with_code, 503), Screen.latestToast());
    }

    private static void signIn(LoginActivity screen, String email, String password) {
        type(screen, R.id.ext_email, email);
        type(screen, R.id.ext_password, password);
        tap(screen, R.id.rr_login);
    }
}
