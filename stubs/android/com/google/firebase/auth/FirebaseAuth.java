// Stand-in for Firebase Authentication (an outside service, not served by Maven Central): plain.
package com.google.firebase.auth;

/**
 * The app's Firebase sign-in state. No one is ever signed in here, so signing out changes nothing.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
