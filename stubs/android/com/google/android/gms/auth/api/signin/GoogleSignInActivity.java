// Stand-in for Play services' Google sign-in screen (no Google account service here): answers "no account" unless a test set one.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen where the user would pick a Google account. It answers at once: with the account set
 * by {@link #setAccount} (its e-mail only when the client's options asked for it), else cancelled.
 */
public class GoogleSignInActivity extends Activity {

    static final String EXTRA_EMAIL_REQUESTED = "email_requested";
    static final String EXTRA_ID = "id";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    static final String EXTRA_PHOTO_URL = "photo_url";

    private static GoogleSignInAccount account;

    /** The account that the screen answers with from now on; null, as at the start, for none. Only tests call it. */
    public static void setAccount(GoogleSignInAccount account) {
        GoogleSignInActivity.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent answer = new Intent().putExtra(EXTRA_ID, account.getId()).putExtra(EXTRA_DISPLAY_NAME, account.getDisplayName());
            if (account.getPhotoUrl() != null) {
                answer.putExtra(EXTRA_PHOTO_URL, account.getPhotoUrl().toString());
            }
            if (getIntent().getBooleanExtra(EXTRA_EMAIL_REQUESTED, false)) {
                answer.putExtra(EXTRA_EMAIL, account.getEmail());
            }
            setResult(RESULT_OK, answer);
        }
        finish();
    }
}
