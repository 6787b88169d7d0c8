/*
 * Entry screen that waits for connectivity, then sends one settings request carrying the session
 * credentials and installed version, stores the reply and routes the user. A newer store version
 * leads to an update prompt; otherwise the user goes to sign-in when there is no session token, or
 * on through navigateAfterLogin. Connectivity and GPS callbacks can each trigger
 * checkVersionAndLogin again, and requestSent keeps a single request in flight. It is reset to 0
 * when the request fails or is rejected, so a later callback can retry.
 */
package com.lansavo.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.crashlytics.android.Crashlytics;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.driver.data.model.AppSettings;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    /**
     * 0 means a request may be sent; it stays 1 while one is pending and after a successful reply.
     */
    int requestSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is initialised before any layout or network work.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash_screen_driver);
        // Runs from onCreate, before onResume installs the listeners, so events arriving earlier
        // are not forwarded here.
        routeStartup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkListener(this);
        setProviderListener(this);
    }

    private void routeStartup() {
        if (!AppUtils.isInternetConnected(this)) {
            showInternetDialog();
        } else {
            // Any dialog left over from an earlier offline state is closed before the request.
            dismissGpsDialog();
            dismissInternetDialog();
            checkVersionAndLogin();
        }
    }

    @Override
    public void onNetworkChanged(boolean hasInternet) {
        if (hasInternet) {
            dismissInternetDialog();
            // Regaining the connection retries the request; requestSent prevents a duplicate if
            // one is already pending.
            checkVersionAndLogin();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            // GPS turning on also triggers the request, guarded by the same counter.
            dismissGpsDialog();
            checkVersionAndLogin();
        } else {
            showGpsDialog();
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
    public void onClick(View view) {}

    /**
     * The right-hand button reads Exit for a forced update and Not now otherwise, matching what
     * onNo does.
     */
    private void showUpdateDialog(final boolean isForceUpdate) {
        String rightText = isForceUpdate ? getResources().getString(R.string.text_exit_caps) :
                getResources().getString(R.string.text_not_now);
        ConfirmDialog updateDialog = new ConfirmDialog(this,
                getResources().getString(R.string.text_update_app),
                getResources().getString(R.string.meg_update_app),
                getResources().getString(R.string.text_update), rightText) {
            @Override
            public void onYes() {
                //redirect to app in play store
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app's market: URI first and falls back to the web listing
                    // when no app handles it; either way the app then closes.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dismiss();
                finishAffinity();
            }

            @Override
            public void onNo() {
                dismiss();
                // A forced update leaves no way in; otherwise the session token decides between
                // the main drawer and sign-in.
                if (isForceUpdate)
                    finishAffinity();
                else if (!TextUtils.isEmpty(sessionManager.getSessionToken())) {
                    openMainDrawer();
                } else {
                    openSignIn();
                }
            }
        };
        if (!isFinishing())
            updateDialog.show();
    }

    // Compares the dot-separated version parts; a different number of parts counts as an update.
    private boolean isUpdateRequired(String playStoreVersion) {

        // Example: store 1.2.3 against installed 1.2.1 matches 1 and 2, then 3 > 1 returns true;
        // 1.3 against 1.10 returns false because 3 < 10; 1.2 against 1.2.0 returns true since the
        // part counts differ.
        String version[] = playStoreVersion.split("\\.");
        String installedVersion[] = getAppVersion().split("\\.");

        if (version.length != installedVersion.length) {
            return true;
        }
        for (int i = 0; i < version.length; i++) {
            // The first part that differs decides: higher in the store means update, lower means
            // none; equal parts move on to the next.
            if (Double.valueOf(version[i]) > Double.valueOf(installedVersion[i])) {
                return true;
            } else if (!Integer.valueOf(version[i]).equals(Integer.valueOf(installedVersion[i]))) {
                return false;
            }
        }
        return false;
    }

    public void checkVersionAndLogin() {
        // Only the first call while requestSent is 0 sends anything; later callbacks return until
        // it is reset.
        if (requestSent == 0) {
            requestSent++;
            final JSONObject jsonObject = new JSONObject();
            try {

                // Without a session token provider_id is put as null, which JSONObject treats as
                // removing the key, so only signed-in users send an id.
                jsonObject.put("provider_id", TextUtils.isEmpty(sessionManager.getSessionToken()) ? null : sessionManager.getProviderId());
                jsonObject.put("token", sessionManager.getSessionToken());
                jsonObject.put("app_version", getAppVersion());
                jsonObject.put("device_type", "android");
                final Call<AdminInfoResponse> servicesCall = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).getProviderSettingDetail(ApiClient.createJsonBody(jsonObject));
                servicesCall.enqueue(new Callback<AdminInfoResponse>() {

                    @Override
                    public void onResponse(Call<AdminInfoResponse> call, Response<AdminInfoResponse> response) {
                        if (responseHandler.checkResponse(response)) {
                            responseHandler.saveSettingsResponse(response.body());

                            System.out.println("email admin::::" + response.body().getAdminEmail());
                            System.out.println("contect::::" + response.body().getAdminContact());

                            // Admin email and phone from the reply are kept in the session for use
                            // by other screens.
                            sessionManager.setAdminEmail(response.body().getAdminEmail());
                            sessionManager.setAdminPhone(response.body().getAdminContact());

                            AppSettings appSettings = response.body().getSettings();
                            // The update check comes before routing, so an outdated app never
                            // reaches sign-in or the main drawer without going through the prompt.
                            if (isUpdateRequired(appSettings.getProviderAppVersion()))
                                showUpdateDialog(appSettings.isForceUpdate());
                            else if (TextUtils.isEmpty(sessionManager.getSessionToken()))
                                openSignIn();
                            else
                                navigateAfterLogin();
                        } else {
                            // A rejected response allows the next connectivity or GPS callback to
                            // try again.
                            requestSent = 0;
                        }
                    }

                    @Override
                    public void onFailure(Call<AdminInfoResponse> call, Throwable e) {
                        requestSent = 0;
                        ErrorLogger.logThrowable(BaseActivity.class.getSimpleName(), e);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onBackNavigation() {

    }
}
