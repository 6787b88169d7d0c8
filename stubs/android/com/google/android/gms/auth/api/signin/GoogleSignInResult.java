// Stand-in for Play services' Google sign-in (it needs the Google Play services app, absent here): a sign-in's outcome.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * The account signed in, or none with the failure's status.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        // Decided here by the account, whereas Play services reads the status.
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
