/*
 * Shows a full-screen WebView that loads the terms URL stored in the session, leaving the page
 * blank when none is stored.
 */
package com.lansavo.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.lansavo.driver.utils.SessionManager;

/**
 * The terms and conditions page from the server's terms URL.
 */
public class TermsActivity_Driver extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String termsUrl = SessionManager.getInstance(this).getTermsUrl();
        // Without a stored URL nothing is loaded and the screen stays empty.
        if (termsUrl != null)
            webView.loadUrl(termsUrl);
    }
}
