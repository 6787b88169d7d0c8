/*
 * Presents the driver sign-in screen. initViews binds the e-mail and password fields, slides the
 * form in, wires the click targets and starts the looping background ball animations. onClick
 * routes taps to signIn, forgotPassword or the register screen. signIn and forgotPassword each
 * post a JSON body through ApiClient with Retrofit and show a progress dialog while waiting. They
 * handle the reply with responseHandler and sessionManager, inherited from BaseActivity. The
 * network, GPS and provider-status hooks do nothing here.
 */
package com.lansavo.driver.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.BaseActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.RegisterActivity_Driver;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    TextView createAccountText;
    RelativeLayout loginLayout;
    /**
     * First set of background balls, set up in initWaterBalls. Each is found by its own id and
     * given its own looping animation.
     */
    ImageView waterBall1,waterBall2, waterBall3, waterBall4, waterBall5, waterBall6, waterBall7, waterBall8, waterBall9, waterBall10;
    /**
     * Second set, set up in initWaterBallsSecond. There is no 11 or 21, so this set has eight
     * balls against the first set's ten.
     */
    ImageView waterBall31,waterBall41, waterBall51, waterBall61, waterBall71, waterBall81, waterBall91, waterBall101;

    CardView loginCard;
    RelativeLayout layout;
    /**
     * Loaded in initViews from R.anim.bottom_up and applied to layout, not to loginCard itself.
     */
    Animation bottomUpAnimation;
    MyFontTextView forgotPasswordText;
    MyFontEdittextView emailInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
    }

    public void initViews() {
        createAccountText =
                (TextView) findViewById(R.id.create_account);
        loginLayout = (RelativeLayout) findViewById(R.id.rr_login);
        loginCard = (CardView) findViewById(R.id.login_crd);
        layout = (RelativeLayout) findViewById(R.id.rr_layout);

        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);

        emailInput = (MyFontEdittextView) findViewById(R.id.ext_email);
        passwordInput = (MyFontEdittextView) findViewById(R.id.ext_password);



        // Keeps layout at the animation's end transform once it finishes; without it that
        // transform is dropped when the animation ends.
        bottomUpAnimation.setFillAfter(true);

        loginCard.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        // setAnimation sets no start time, so the slide begins on the first frame in which layout
        // is drawn.
        layout.setAnimation(bottomUpAnimation);

        forgotPasswordText = (MyFontTextView) findViewById(R.id.forgot_password);
        // All three targets share onClick, which tells them apart by reference.
        forgotPasswordText.setOnClickListener(this);
        createAccountText.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        initWaterBalls();
        initWaterBallsSecond();
    }

    @Override
    public void onClick(View v) {
        // finish() only marks this screen to close, so the startActivity after it still opens the
        // register screen, and back from there does not come here.
        if (v == createAccountText) {
            finish();
            startActivity(new Intent(LoginActivity.this, RegisterActivity_Driver.class));
        }
        // Signs in; this screen is not finished, so back returns to it.
        if (v == loginLayout){
            signIn();
        }
        if (v == forgotPasswordText) {
            forgotPassword();
        }
    }

    private void initWaterBalls() {

        waterBall1 = (ImageView) findViewById(R.id.water_ball);
        // This constructor takes absolute pixel pivots, so the ball turns about the point 15,15
        // from its top-left. It goes from 0 to 350 degrees in 9 s at a steady rate and restarts at
        // 0 each time, since no reverse mode is set.
        RotateAnimation animationRotate = new RotateAnimation(0.0f, 350.0f, 15,15);

        animationRotate.setInterpolator(new LinearInterpolator());
        animationRotate.setRepeatCount(Animation.INFINITE);
        animationRotate.setDuration(9000);


        // RELATIVE_TO_PARENT values are fractions of the parent's size, added to the ball's
        // laid-out position. In a 1000 px tall parent, Y runs from +1100 px (below) to -300 px,
        // while X drifts from 0 to half the parent's width.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT,0.5f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.3f);

        // With REVERSE and INFINITE the ball goes out in 25 s and back in 25 s, so one round trip
        // takes 50 s.
        animation.setDuration(25000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        waterBall1.setAnimation(animation);
        waterBall1.startAnimation(animationRotate);

        waterBall2 = (ImageView) findViewById(R.id.water_ball_2);
        TranslateAnimation animationWay = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT,0.7f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        animationWay.setDuration(30000);
        animationWay.setRepeatCount(Animation.INFINITE);
        animationWay.setRepeatMode(Animation.REVERSE);
        animationWay.setInterpolator(new LinearInterpolator());
        waterBall2.setAnimation(animationWay);

        // ViewPropertyAnimator rotation is separate from the view Animation set just above. It
        // turns 180*10 = 1800 degrees, five full turns, once over 25 s and stays at that angle.
        waterBall2.animate()
                .rotation(180*10)
                .setDuration(25000)
                .start();
        // getAnimation() returns animationWay, so these calls configure the translate; the
        // rotation above is not repeated by them.
        waterBall2.getAnimation().setRepeatCount(Animation.INFINITE);
        waterBall2.getAnimation().setRepeatMode(Animation.REVERSE);
        waterBall2.getAnimation().setInterpolator(new LinearInterpolator());

        waterBall3 = (ImageView) findViewById(R.id.water_ball_3);
        TranslateAnimation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,Animation.RELATIVE_TO_PARENT,1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        animation3.setDuration(19000);
        animation3.setRepeatCount(Animation.INFINITE);
        animation3.setRepeatMode(Animation.REVERSE);
        animation3.setInterpolator(new LinearInterpolator());
        waterBall3.setAnimation(animation3);

        waterBall4 = (ImageView) findViewById(R.id.water_ball_4);
        // Ball 4 moves from one parent width right back to its laid-out X while rising from below
        // the bottom. At 45 s each way it is the slowest of this set.
        TranslateAnimation animationWay4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay4.setDuration(45000);
        animationWay4.setRepeatCount(Animation.INFINITE);
        animationWay4.setRepeatMode(Animation.REVERSE);
        animationWay4.setInterpolator(new LinearInterpolator());
        waterBall4.setAnimation(animationWay4);

        waterBall5 = (ImageView) findViewById(R.id.water_ball_5);
        TranslateAnimation animationWay5 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,Animation.RELATIVE_TO_PARENT,0.9f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animationWay5.setDuration(20000);
        animationWay5.setRepeatCount(Animation.INFINITE);
        animationWay5.setRepeatMode(Animation.REVERSE);
        animationWay5.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(animationWay5);

        waterBall6 = (ImageView) findViewById(R.id.water_ball_6);
        // Unlike the others, ball 6 uses RELATIVE_TO_SELF, so its offsets are fractions of its own
        // size. A 40 px ball moves from (20, 20) to (0, -4), a small sway.
        TranslateAnimation animationWay6 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.1f);
        animationWay6.setDuration(35000);
        animationWay6.setRepeatCount(Animation.INFINITE);
        animationWay6.setRepeatMode(Animation.REVERSE);
        animationWay6.setInterpolator(new LinearInterpolator());
        waterBall6.setAnimation(animationWay6);

        waterBall7 = (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation animationWay7 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
        // At 8 s each way this is the fastest ball of the set, on a short path: half a parent
        // width left and a tenth of its height down.
        animationWay7.setDuration(8000);
        animationWay7.setRepeatCount(Animation.INFINITE);
        animationWay7.setRepeatMode(Animation.REVERSE);
        animationWay7.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(animationWay7);

        waterBall8 = (ImageView) findViewById(R.id.water_ball_8);
        // A toXDelta of -0.5 ends half a parent width left of the laid-out X, so ball 8 crosses a
        // full parent width each way.
        TranslateAnimation animationWay8 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT,-0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        animationWay8.setDuration(21000);
        animationWay8.setRepeatCount(Animation.INFINITE);
        animationWay8.setRepeatMode(Animation.REVERSE);
        animationWay8.setInterpolator(new LinearInterpolator());
        waterBall8.setAnimation(animationWay8);

        waterBall10 = (ImageView) findViewById(R.id.water_ball_10);
        TranslateAnimation animation10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        animation10.setDuration(25000);
        animation10.setRepeatCount(Animation.INFINITE);
        animation10.setRepeatMode(Animation.REVERSE);
        animation10.setInterpolator(new LinearInterpolator());
        waterBall10.setAnimation(animation10);

        waterBall9 = (ImageView) findViewById(R.id.water_ball_9);
        TranslateAnimation animationWay9 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,Animation.RELATIVE_TO_PARENT,0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay9.setDuration(10000);
        animationWay9.setRepeatCount(Animation.INFINITE);
        animationWay9.setRepeatMode(Animation.REVERSE);
        animationWay9.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(animationWay9);
    }

    /**
     * Second set of balls, built the same way. Balls 41, 51 and 101 repeat the paths and durations
     * of 4, 5 and 10. Balls 31 and 91 follow the paths of 3 and 9 but take 9 s instead of 19 s and
     * 10 s.
     */
    private void initWaterBallsSecond() {


        waterBall31 = (ImageView) findViewById(R.id.water_ball_31);
        TranslateAnimation animation31 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,Animation.RELATIVE_TO_PARENT,1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        animation31.setDuration(9000);
        animation31.setRepeatCount(Animation.INFINITE);
        animation31.setRepeatMode(Animation.REVERSE);
        animation31.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(animation31);

        waterBall41 = (ImageView) findViewById(R.id.water_ball_41);
        TranslateAnimation animationWay41 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay41.setDuration(45000);
        animationWay41.setRepeatCount(Animation.INFINITE);
        animationWay41.setRepeatMode(Animation.REVERSE);
        animationWay41.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(animationWay41);

        waterBall51 = (ImageView) findViewById(R.id.water_ball_51);
        TranslateAnimation animationWay51 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,Animation.RELATIVE_TO_PARENT,0.9f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animationWay51.setDuration(20000);
        animationWay51.setRepeatCount(Animation.INFINITE);
        animationWay51.setRepeatMode(Animation.REVERSE);
        animationWay51.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(animationWay51);

        waterBall61 = (ImageView) findViewById(R.id.water_ball_61);
        // Ball 61 measures against the parent, not against itself as ball 6 does. It slides from
        // half the parent width to its laid-out X and rises a tenth of the parent height.
        TranslateAnimation animationWay61 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay61.setDuration(35000);
        animationWay61.setRepeatCount(Animation.INFINITE);
        animationWay61.setRepeatMode(Animation.REVERSE);
        animationWay61.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(animationWay61);

        waterBall71 = (ImageView) findViewById(R.id.water_ball_71);
        TranslateAnimation animationWay71 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
               1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay71.setDuration(9000);
        animationWay71.setRepeatCount(Animation.INFINITE);
        animationWay71.setRepeatMode(Animation.REVERSE);
        animationWay71.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(animationWay71);

        waterBall81 = (ImageView) findViewById(R.id.water_ball_81);
        // Ball 81 starts a full parent width right and ends a tenth left of its laid-out X,
        // crossing 1.1 widths each way in 21 s.
        TranslateAnimation animationWay81 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT,-0.1f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        animationWay81.setDuration(21000);
        animationWay81.setRepeatCount(Animation.INFINITE);
        animationWay81.setRepeatMode(Animation.REVERSE);
        animationWay81.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(animationWay81);

        waterBall101 = (ImageView) findViewById(R.id.water_ball_101);
        TranslateAnimation animation101 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        animation101.setDuration(25000);
        animation101.setRepeatCount(Animation.INFINITE);
        animation101.setRepeatMode(Animation.REVERSE);
        animation101.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(animation101);

        waterBall91 = (ImageView) findViewById(R.id.water_ball_91);
        TranslateAnimation animationWay91 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,Animation.RELATIVE_TO_PARENT,0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationWay91.setDuration(9000);
        animationWay91.setRepeatCount(Animation.INFINITE);
        animationWay91.setRepeatMode(Animation.REVERSE);
        animationWay91.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(animationWay91);
    }

    /**
     * Signs in with the e-mail and password typed. The reply is stored like every login reply, and
     * navigateAfterSettings then opens the documents or the main drawer; a refusal shows the server's
     * error.
     */
    private void signIn() {
        // Request body for loginProvider. login_by is fixed to manual, matching the setLoginBy
        // call made on success.
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the e-mail is trimmed; the password is sent as typed, spaces included.
            jsonObject.put("email", emailInput.getText().toString().trim());
            jsonObject.put("password", passwordInput.getText().toString());
            jsonObject.put("login_by", "manual");
            jsonObject.put("device_type", "android");
            jsonObject.put("device_token", sessionManager.getDeviceToken());
            jsonObject.put("app_version", getAppVersion());
        } catch (JSONException e) {
            ErrorLogger.logException(LoginActivity.class.getSimpleName(), e);
            return;
        }
        AppUtils.showProgressDialog(this, getString(R.string.msg_waiting_for_sign_in), false, null);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so they may touch views and dialogs.
        ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).loginProvider(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (responseHandler.checkResponse(response)) {
                    AppUtils.hideProgressDialog();
                    // The session is updated and navigation happens only when checkResponse
                    // accepts the reply and saveUserResponse returns true.
                    if (responseHandler.saveUserResponse(response.body(), true)) {
                        sessionManager.setLoginBy("manual");
                        // The password field is read again here, so the stored value is the
                        // field's text when the reply arrives.
                        sessionManager.setPassword(passwordInput.getText().toString());
                        navigateAfterSettings();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A transport failure hides the dialog and only logs; this code shows the user no
                // message.
                AppUtils.hideProgressDialog();
                ErrorLogger.logThrowable(LoginActivity.class.getSimpleName(), t);
            }
        });
    }

    /**
     * Asks the server to send a password reset to the e-mail typed; shows its message, or the
     * error of a refusal.
     */
    private void forgotPassword() {
        // No check is made here, so an empty field is sent as an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", emailInput.getText().toString().trim());
        } catch (JSONException e) {
            ErrorLogger.logException(LoginActivity.class.getSimpleName(), e);
            return;
        }
        AppUtils.showProgressDialog(this, "", false, null);
        ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).forgotPassword(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (responseHandler.checkResponse(response)) {
                    AppUtils.hideProgressDialog();
                    // isSuccess chooses between a toast of the server's message and an error toast
                    // keyed by getErrorCode.
                    if (response.body().isSuccess())
                        AppUtils.showToast(response.body().getMessage(), LoginActivity.this);
                    else
                        AppUtils.showErrorToast(response.body().getErrorCode(), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog();
                ErrorLogger.logThrowable(LoginActivity.class.getSimpleName(), t);
            }
        });
    }

    @Override
    protected boolean isInputValid() {
        // Always false; signIn and forgotPassword do not call it.
        return false;
    }

    @Override
    public void onBackNavigation() {
        // Routes BaseActivity's back callback to onBackPressed, so it closes this screen like the
        // system back key.
        onBackPressed();
    }

    /**
     * These BaseActivity callbacks are left empty, so this screen ignores network, GPS and
     * provider approval changes.
     */
    @Override
    public void onNetworkChanged(boolean hasInternet) {
    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {
    }

    @Override
    public void onProviderApproved() {
    }

    @Override
    public void onProviderDeclined() {
    }
}
