/*
 * Loads one invoice as a web page: onCreate reads the invoice id from the launching intent, puts
 * the invoice title on the toolbar, and points a WebView at the API's base URL plus "invoice/" and
 * that id. A progress dialog covers each page load from start to finish. The other overrides
 * answer the base activity's callbacks: back navigation goes back, provider approval or decline
 * goes online or offline, and the internet and GPS dialogs are shown or hidden as connectivity
 * changes.
 */
package com.lansavo.driver.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansavo.driver.BaseActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.utils.AppUtils;

/**
 * Shows the invoice in a WebView inside the terms layout.
 */
public class Invoice_Download_drivr extends BaseActivity {
    private WebView webView;
    String invoiceId;

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_driver);
        // Must run before setupWebView, which builds the page address from invoiceId.
        readIntentExtras();
        initToolbar();
        showTitle(getResources().getString(R.string.text_invoice));
        webView = (WebView) findViewById(R.id.webViewTerms);
        setupWebView();
    }

    Bundle extras;

    private void readIntentExtras() {
        extras = getIntent().getExtras();
        // With no "invoice_id" key, getString returns null and the URL ends in the text "null".
        invoiceId = extras.getString("invoice_id");
        System.out.println("Invoice id on Web " + invoiceId);
    }

    private void setupWebView() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom allows pinch zoom, and turning off the display controls keeps the
        // on-screen zoom buttons hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start and hidden in onPageFinished, so the dialog stays up
                // for the whole load.
                AppUtils.showProgressDialog(Invoice_Download_drivr.this, "", false, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppUtils.hideProgressDialog();
            }
        });
        // The server serves each invoice's page under its base address.
        webView.loadUrl(ApiClient.getRetrofit(getApplicationContext()).baseUrl() + "invoice/" + invoiceId);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }
}
