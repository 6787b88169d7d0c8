/*
 * Builds a Google Sign-In client tied to one activity, which also gets the client's connection
 * failures; each build call makes a new client that is not yet connected.
 */
package com.lansavo.driver.utils;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the GoogleApiClient for Google Sign-In (id, e-mail, name and photo). The activity hears
 * of a failed connection; it connects and disconnects the client itself.
 */
public class GoogleClientBuilder {

    private final Activity activity;
    private final GoogleApiClient.OnConnectionFailedListener listener;

    /**
     * The bound A extends Activity & OnConnectionFailedListener makes the compiler demand both
     * roles of one object, so the same argument fills both fields and an activity that cannot
     * handle failures is rejected.
     */
    public <A extends Activity & GoogleApiClient.OnConnectionFailedListener> GoogleClientBuilder(A activity) {
        this.activity = activity;
        this.listener = activity;
    }

    public GoogleApiClient build() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        return new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }
}
