// Stand-in for Play services' Google sign-in (it needs the Google Play services app, absent here): sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The sign-in screen to start for a client, and the account read from its answer. Signing out needs
 * no service: no account stays signed in here.
 */
public class GoogleSignInApi {

    private static final int SUCCESS = 0;
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        return new Intent(client.getContext(), GoogleSignInActivity.class)
                .putExtra(GoogleSignInActivity.EXTRA_EMAIL_REQUESTED, options.isEmailRequested());
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // Succeeds at once without reaching any service, whereas Play services returns a result
        // that completes once the sign-out is done.
        return new PendingResult<>(new Status(SUCCESS));
    }

    /** The account in the sign-in screen's answer; with none (no answer, or no account), a failure. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(GoogleSignInActivity.EXTRA_ID)) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra(GoogleSignInActivity.EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(GoogleSignInActivity.EXTRA_ID),
                data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL), data.getStringExtra(GoogleSignInActivity.EXTRA_DISPLAY_NAME),
                photoUrl == null ? null : Uri.parse(photoUrl));
        return new GoogleSignInResult(account, new Status(SUCCESS));
    }
}
