// Stand-in for Play services' Google sign-in (it needs the Google Play services app, absent here): a Google account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * A signed-in Google account: its id, e-mail (null when not asked for), name and photo.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
