/*
 * Shows the admin email and phone number from the session and opens the matching app when either
 * is tapped. A tap on the email field builds a mailto: intent, and a tap on the phone field opens
 * the dialer with the number filled in. Empty values do nothing, and a missing handler app is
 * reported with a toast instead of an exception.
 */
package com.lansavo.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.AppUtils;

public class ContactUsActivity_Driver extends BaseActivity {
    private MyFontEdittextView emailField, phoneField;
    private MyFontTextView thankYouText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_driver);
        initToolbar();
        showTitle(getResources().getString(R.string.text_contact_us));
        emailField = (MyFontEdittextView) findViewById(R.id.etAdminEmail);
        thankYouText = (MyFontTextView) findViewById(R.id.tvThankYouFor);
        phoneField = (MyFontEdittextView) findViewById(R.id.etAdminPhoneNo);
        thankYouText.setText(getString(R.string.text_thank_you_for_choosing) + " Acme Transit");
        emailField.setOnClickListener(this);
        phoneField.setOnClickListener(this);
        populateContacts();

    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etAdminEmail:
                // The address and number are read from the session at tap time, not from the text
                // in the fields.
                sendEmail(sessionManager.getAdminEmail());
                break;
            case R.id.etAdminPhoneNo:
                dialPhone(sessionManager.getAdminPhone());
                break;
        }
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
    public void onNetworkChanged(boolean networkStatus) {
        if (networkStatus) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    private void populateContacts() {
        System.out.println("contact as email::::::"+sessionManager.getAdminEmail());
        System.out.println("contact as phone::::::"+sessionManager.getAdminPhone());

        emailField.setText(sessionManager.getAdminEmail());
        phoneField.setText(sessionManager.getAdminPhone());
    }

    private void sendEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            // ACTION_SENDTO with a mailto: URI limits the choice to email apps; with none
            // installed, the toast replaces the crash.
            String uriText ="mailto:" + email;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(uriText));
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(getString(R.string.text_no_email_app),this);
            }
        }
    }

    private void dialPhone(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only prefills the dialer, so no call permission is needed and the user
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(getString(R.string.text_no_phone_app),this);
            }
        }
    }
    @Override
    protected boolean isInputValid() {
        // This screen has no form to validate, so this always returns false.
        return false;
    }
}
