// Stand-in for Play services' Google sign-in (it needs the Google Play services app, absent here): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for: the default is the account's id, name and photo; requestEmail adds its e-mail.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    boolean isEmailRequested() {
        return emailRequested;
    }

    public static final class Builder {

        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
