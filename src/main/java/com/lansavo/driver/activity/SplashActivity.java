/*
 * Runs the launch screen. It starts looping movement animations on ten ball images, then, once the
 * device is online, posts the session token, provider id, app version and device type to the
 * provider settings endpoint. A successful reply is saved through the response handler, and the
 * admin email and phone go into the session. navigateNext then opens the main drawer when a usable
 * session token is stored, or the login screen otherwise. Without a network the internet dialog is
 * shown, and onNetworkChanged runs the check again; apiCallCount keeps at most one request under
 * way.
 */
package com.lansavo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.BaseActivity;
import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.SplashScreenActivity;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    SplashScreenActivity splashScreen;
    public SessionManager session;
    /**
     * Stored as the session language only on the way to the login screen, when no usable session
     * token exists.
     */
    String defaultLanguage = "fr";
    ProgressBar loader;
    /**
     * Each of the ten gets its own looping translation in setupAnimations, and waterBall1 and
     * waterBall21 also get a rotation.
     */
    ImageView waterBall1,waterBall21,waterBall31,waterBall41,waterBall51,waterBall61,waterBall71,
        waterBall81,waterBall91,waterBall101;
    /**
     * Starts at 0 and is raised before the request is built, so no second request is sent while
     * one is under way or after it succeeded. A failed request sets it back to 0.
     */
    int apiCallCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashScreen = new SplashScreenActivity();
        session = SessionManager.getInstance(SplashActivity.this);

        // loader has to be found before checkNetworkAndProceed runs, because both of its branches
        // set the loader's visibility.
        loader = findViewById(R.id.loader);
        setupAnimations();
        setNetworkListener(this);
        checkNetworkAndProceed();
    }

    /**
     * With no network, only the internet dialog is shown. onNetworkChanged runs this check again
     * when the network changes, unless a request is under way or has succeeded.
     */
    private void checkNetworkAndProceed() {
        if (AppUtils.isInternetConnected(this)) {
            // Both dialogs are dismissed first, since either may still be up from an earlier check
            // when the network comes back.
            dismissGpsDialog();
            dismissInternetDialog();
            System.out.println("Device Token  Splash before " + session.getDeviceToken());
            // The loader stays visible while the request is under way, and navigateNext hides it
            // just before it leaves.
            loader.setVisibility(View.VISIBLE);
            fetchAdminInfo();
        } else {
            loader.setVisibility(View.GONE);
            showInternetDialog();
        }
    }


    public void navigateNext() {

        // A token that is null, empty, or the text "null" in any letter case counts as no session,
        // so a stored "NULL" leads to the login screen.
        if (session.getSessionToken() != null && !session.getSessionToken().equalsIgnoreCase("") && !session.getSessionToken().equalsIgnoreCase("null")) {

            loader.setVisibility(View.GONE);
            startActivity(new Intent(SplashActivity.this, MainDrawerActivity.class));
        } else {
            loader.setVisibility(View.GONE);
            // Only the logged-out path resets the language code to defaultLanguage.
            session.setLanguageCode(defaultLanguage);
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }

    }

    public void fetchAdminInfo() {
        // Request the admin info once, and again only after a failed request
        if (apiCallCount == 0) {
            apiCallCount++;
            JSONObject jsonObject = new JSONObject();

            try {

                // TextUtils.isEmpty is true for both null and "", and then the value put is null.
                // JSONObject.put with a null value removes the key, so with no token the body
                // carries no provider_id.
                jsonObject.put("provider_id", !TextUtils.isEmpty(session.getSessionToken()) ? session.getProviderId() : null);
                jsonObject.put("token", session.getSessionToken());

                jsonObject.put("app_version", getAppVersion());
                jsonObject.put("device_type", "android");

                // A ProviderApi is created from ApiClient's Retrofit instance for each request,
                // and ApiClient.createJsonBody turns the JSON object into the request body.
                ProviderApi providerApi = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
                Call<AdminInfoResponse> adminInfoResponseCall = providerApi.getProviderSettingDetail(ApiClient.createJsonBody(jsonObject));

                // Only a successful result stores admin info and navigates. Any other result sets
                // apiCallCount back to 0, so the request is sent again when the network changes.
                adminInfoResponseCall.enqueue(new Callback<AdminInfoResponse>() {
                    @Override
                    public void onResponse(Call<AdminInfoResponse> call, Response<AdminInfoResponse> result) {
                        // The inherited responseHandler does both the success check and the saving
                        // of settings, and only after that does the admin contact reach the
                        // session.
                        if (responseHandler.checkResponse(result)) {
                            responseHandler.saveSettingsResponse(result.body());
                            System.out.println("email admin::::"+result.body().getAdminEmail());
                            System.out.println("contect::::"+result.body().getAdminContact());
                            // These two values from the reply body become the session's admin
                            // email and admin phone.
                            session.setAdminEmail(result.body().getAdminEmail());
                            session.setAdminPhone(result.body().getAdminContact());
                            navigateNext();
                        } else {
                            apiCallCount = 0;
                        }
                    }

                    @Override
                    public void onFailure(Call<AdminInfoResponse> call, Throwable t) {
                        apiCallCount = 0;
                        // The log tag is BaseActivity's simple name, not this class's.
                        ErrorLogger.logThrowable(BaseActivity.class.getSimpleName(), t);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    private void setupAnimations() {

        waterBall1 = findViewById(R.id.water_ball1);
        // The pivot (15, 15) is in pixels from the view's top-left. An INFINITE count repeats forever,
        // turning 350 degrees every 9 seconds.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 350.0f, 15.0f, 15.0f);
        // The linear interpolator keeps the turning speed even. The default interpolator would
        // speed up and slow down at each end of every pass.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(9000);

        // With RELATIVE_TO_PARENT each value is an offset from the view's laid-out position, as a
        // fraction of the parent's size. Here x goes from 0 to half the parent's width, and y goes
        // from 1.1 parent heights down to 0.3 up, over 25 seconds. REVERSE runs every other pass
        // backwards, so the ball drifts back and forth without jumping.
        TranslateAnimation animationMove = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.3F);
        animationMove.setDuration(25000);
        animationMove.setRepeatCount(Animation.INFINITE);
        animationMove.setRepeatMode(Animation.REVERSE);
        animationMove.setInterpolator(new LinearInterpolator());

        waterBall1.setAnimation(animationMove);

        waterBall1.startAnimation(rotateAnimation);

        waterBall21 = findViewById(R.id.water_ball_21);
        TranslateAnimation animationMove2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2F);
        // Each ball has a different duration, so the balls do not move in step.
        animationMove2.setDuration(30000);
        animationMove2.setRepeatCount(Animation.INFINITE);
        animationMove2.setRepeatMode(Animation.REVERSE);
        animationMove2.setInterpolator(new LinearInterpolator());
        waterBall21.setAnimation(animationMove2);
        // This ViewPropertyAnimator rotation is separate from the view's Animation. Its 1800
        // degrees are five full turns over 25 seconds, and it runs once.
        waterBall21.animate().rotation(1800f).setDuration(25000).start();
        // getAnimation returns animationMove2, so these settings apply to the translation, not to
        // the rotation started by animate().
        waterBall21.getAnimation().setRepeatCount(Animation.INFINITE);
        waterBall21.getAnimation().setRepeatMode(Animation.REVERSE);
        waterBall21.getAnimation().setInterpolator(new LinearInterpolator());

        waterBall31 = findViewById(R.id.water_ball_31);
        // This ball moves from 0.3 to 1.0 of the parent's width across and from 0 to 0.8 parent
        // heights down, taking 9 seconds each way.
        TranslateAnimation animationMove3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8F);
        animationMove3.setDuration(9000);
        animationMove3.setRepeatCount(Animation.INFINITE);
        animationMove3.setRepeatMode(Animation.REVERSE);
        animationMove3.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(animationMove3);

        waterBall41 = findViewById(R.id.water_ball_41);
        TranslateAnimation animationMove4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1F);
        // This is the longest cycle, 45 seconds each way, and the ball moves right to left by one
        // parent width.
        animationMove4.setDuration(45000);
        animationMove4.setRepeatCount(Animation.INFINITE);
        animationMove4.setRepeatMode(Animation.REVERSE);
        animationMove4.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(animationMove4);

        waterBall51 = findViewById(R.id.water_ball_51);
        TranslateAnimation animationMove5 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0F);
        animationMove5.setDuration(20000);
        animationMove5.setRepeatCount(Animation.INFINITE);
        animationMove5.setRepeatMode(Animation.REVERSE);
        animationMove5.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(animationMove5);

        waterBall61 = findViewById(R.id.water_ball_61);
        TranslateAnimation animationMove6 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1F);
        animationMove6.setDuration(35000);
        animationMove6.setRepeatCount(Animation.INFINITE);
        animationMove6.setRepeatMode(Animation.REVERSE);
        animationMove6.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(animationMove6);

        waterBall71 = findViewById(R.id.water_ball_71);
        TranslateAnimation animationMove7 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1F);
        animationMove7.setDuration(9000);
        animationMove7.setRepeatCount(Animation.INFINITE);
        animationMove7.setRepeatMode(Animation.REVERSE);
        animationMove7.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(animationMove7);

        waterBall81 = findViewById(R.id.water_ball_81);
        // The x offset ends at -0.1, a tenth of the parent's width to the left of the laid-out
        // position.
        TranslateAnimation animationMove8 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4F);
        animationMove8.setDuration(21000);
        animationMove8.setRepeatCount(Animation.INFINITE);
        animationMove8.setRepeatMode(Animation.REVERSE);
        animationMove8.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(animationMove8);

        waterBall101 = findViewById(R.id.water_ball_101);
        TranslateAnimation animationMove10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2F);
        animationMove10.setDuration(25000);
        animationMove10.setRepeatCount(Animation.INFINITE);
        animationMove10.setRepeatMode(Animation.REVERSE);
        animationMove10.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(animationMove10);

        waterBall91 = findViewById(R.id.water_ball_91);
        TranslateAnimation animationMove9 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1F);
        animationMove9.setDuration(10000);
        animationMove9.setRepeatCount(Animation.INFINITE);
        animationMove9.setRepeatMode(Animation.REVERSE);
        animationMove9.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(animationMove9);
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    /**
     * Empty, so back navigation does nothing on this screen.
     */
    @Override
    public void onBackNavigation() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // isConnected is not read here, because checkNetworkAndProceed asks AppUtils for the
        // connection state itself and shows or hides the dialog from that.
        if (apiCallCount == 0)
            checkNetworkAndProceed();
    }
}
