package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/**
 * Sign-in against the server stand-in, and the reply check every call rests on.
 */
@RunWith(LansavoTestRunner.class)
public class SignInTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongPasswordShowsTheServersErrorAndTheRightOneSignsIn() {
        Provider provider = Store.get().addProvider("lea@lansavo.example", "secret12", "Léa", "Mensah");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signIn(screen, "lea@lansavo.example", "wrong-one");
        Await.until("refused", () -> app.getString(R.string.error_code_3).equals(Screen.latestToast()), 10000);
        assertNull(shadowOf(app).peekNextStartedActivity());

        signIn(screen, "lea@lansavo.example", "secret12");
        Await.until("signed in", () -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        assertEquals(DocumentActivity_Driver.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(app);
        assertEquals(String.valueOf(provider.id), session.getProviderId());
        assertEquals(provider.token, session.getSessionToken());
        assertEquals(0, session.getDocumentUploadStatus());
    }

    @Test
    public void aFailedReplyShowsItsCodeAndClosesTheProgressDialog() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppUtils.showProgressDialog(screen, "", false, null);
        Response<Object> failed = Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), "down"));

        assertFalse(DataManager.getInstance().checkResponse(failed));
        Await.step();
        assertEquals(0, Screen.showingDialogs().size());
        assertEquals(app.getString(R.string.msg_error_with_code, 503), Screen.latestToast());
    }

    private void signIn(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.ext_email)).setText(email);
        ((EditText) screen.findViewById(R.id.ext_password)).setText(password);
        screen.findViewById(R.id.rr_login).performClick();
    }
}
