package com.lansavo.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// New password activity
public class NewPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private MyFontEdittextView confirmPasswordField;
    private MyFontEdittextView newPasswordField;
    private MyFontEdittextView currentPasswordField;


    private String phone;
    private String countryPhoneCode;
    public DataManager dataManager;
    public SessionManager sessionManager;

    RelativeLayout updatePasswordButton;
    RelativeLayout backIcon;
    ImageView waterBall1, waterBall2, waterBall3,
            waterBall4, waterBall5, waterBall6, waterBall7, waterBall8, waterBall9,
            waterBall10, waterBall11, waterBall12, waterBall13, waterBall14,
            waterBall15, waterBall16, waterBall17, waterBall18, waterBall19, waterBall20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change__password);

        readIntentExtras();

        sessionManager = SessionManager.getInstance(this);

        dataManager = DataManager.getInstance();
        dataManager.init(this);


        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        updatePasswordButton = (RelativeLayout) findViewById(R.id.btnUpdatePassword);

        confirmPasswordField = (MyFontEdittextView) findViewById(R.id.etConfirmPassword);
        newPasswordField = (MyFontEdittextView) findViewById(R.id.etNewPassword);
        currentPasswordField = (MyFontEdittextView) findViewById(R.id.ext_password);

        updatePasswordButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);


        // background water ball animations
        waterBall1 = (ImageView) findViewById(R.id.water_ball);
        waterBall2 = (ImageView) findViewById(R.id.water_ball1);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 350, 15, 15);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(9000);

        TranslateAnimation move_360_anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.3f);
        move_360_anim.setDuration(25000);
        move_360_anim.setRepeatCount(Animation.INFINITE);
        move_360_anim.setRepeatMode(Animation.REVERSE);
        move_360_anim.setInterpolator(new LinearInterpolator());
        waterBall1.setAnimation(move_360_anim);
        waterBall1.startAnimation(rotateAnimation);

        waterBall2.setAnimation(move_360_anim);
        waterBall2.startAnimation(rotateAnimation);


        //waterball 3,4
        waterBall3 = (ImageView) findViewById(R.id.water_ball_2);
        waterBall4 = (ImageView) findViewById(R.id.water_ball_21);


        TranslateAnimation move_360_anim2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.2f);

        move_360_anim2.setDuration(30000);
        move_360_anim2.setRepeatCount(Animation.INFINITE);
        move_360_anim2.setRepeatMode(Animation.REVERSE);
        move_360_anim2.setInterpolator(new LinearInterpolator());

        waterBall3.setAnimation(move_360_anim2);
        waterBall3.animate().rotation(1800).setDuration(25000).start();
        (waterBall3.getAnimation()).setRepeatCount(Animation.INFINITE);
        (waterBall3.getAnimation()).setRepeatMode(Animation.REVERSE);
        (waterBall3.getAnimation()).setInterpolator(new LinearInterpolator());

        waterBall4.setAnimation(move_360_anim2);
        waterBall4.animate().rotation(1800).setDuration(25000).start();
        (waterBall4.getAnimation()).setRepeatCount(Animation.INFINITE);
        (waterBall4.getAnimation()).setRepeatMode(Animation.REVERSE);
        (waterBall4.getAnimation()).setInterpolator(new LinearInterpolator());

        //waterball 5,6
        waterBall5 = (ImageView) findViewById(R.id.water_ball_3);
        waterBall6 = (ImageView) findViewById(R.id.water_ball_31);

        TranslateAnimation move_360_anim3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);

        move_360_anim3.setDuration(9000);
        move_360_anim3.setRepeatCount(Animation.INFINITE);
        move_360_anim3.setRepeatMode(Animation.REVERSE);
        move_360_anim3.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(move_360_anim3);

        waterBall6.setAnimation(move_360_anim3);


        //waterball 7,8
        waterBall7 = (ImageView) findViewById(R.id.water_ball_4);
        waterBall8 = (ImageView) findViewById(R.id.water_ball_41);


        TranslateAnimation move_360_anim4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        move_360_anim4.setDuration(45000);
        move_360_anim4.setRepeatCount(Animation.INFINITE);
        move_360_anim4.setRepeatMode(Animation.REVERSE);
        move_360_anim4.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(move_360_anim4);

        waterBall8.setAnimation(move_360_anim4);

        //waterball 9,10
        waterBall9 = (ImageView) findViewById(R.id.water_ball_5);
        waterBall10 = (ImageView) findViewById(R.id.water_ball_51);

        TranslateAnimation move_360_anim5 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        move_360_anim5.setDuration(20000);
        move_360_anim5.setRepeatCount(Animation.INFINITE);
        move_360_anim5.setRepeatMode(Animation.REVERSE);
        move_360_anim5.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(move_360_anim5);

        waterBall10.setAnimation(move_360_anim5);

        //waterball 11,12
        waterBall11 = (ImageView) findViewById(R.id.water_ball_6);
        waterBall12 = (ImageView) findViewById(R.id.water_ball_61);

        TranslateAnimation move_360_anim6 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        move_360_anim6.setDuration(35000);
        move_360_anim6.setRepeatCount(Animation.INFINITE);
        move_360_anim6.setRepeatMode(Animation.REVERSE);
        move_360_anim6.setInterpolator(new LinearInterpolator());
        waterBall11.setAnimation(move_360_anim6);


        waterBall12.setAnimation(move_360_anim6);


        //waterball 13,14
        waterBall13 = (ImageView) findViewById(R.id.water_ball_7);
        waterBall14 = (ImageView) findViewById(R.id.water_ball_71);


        TranslateAnimation move_360_anim7 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        move_360_anim7.setDuration(9000);
        move_360_anim7.setRepeatCount(Animation.INFINITE);
        move_360_anim7.setRepeatMode(Animation.REVERSE);
        move_360_anim7.setInterpolator(new LinearInterpolator());
        waterBall13.setAnimation(move_360_anim7);


        waterBall14.setAnimation(move_360_anim7);

        //waterball 15,16
        waterBall15 = (ImageView) findViewById(R.id.water_ball_8);
        waterBall16 = (ImageView) findViewById(R.id.water_ball_81);


        TranslateAnimation move_360_anim8 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.4f);

        move_360_anim8.setDuration(21000);
        move_360_anim8.setRepeatCount(Animation.INFINITE);
        move_360_anim8.setRepeatMode(Animation.REVERSE);
        move_360_anim8.setInterpolator(new LinearInterpolator());

        waterBall15.setAnimation(move_360_anim8);


        waterBall16.setAnimation(move_360_anim8);

        //waterball 17,18
        waterBall17 = (ImageView) findViewById(R.id.water_ball_10);
        waterBall18 = (ImageView) findViewById(R.id.water_ball_101);


        TranslateAnimation move_360_anim9 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.2f);

        move_360_anim9.setDuration(25000);
        move_360_anim9.setRepeatCount(Animation.INFINITE);
        move_360_anim9.setRepeatMode(Animation.REVERSE);
        move_360_anim9.setInterpolator(new LinearInterpolator());

        waterBall17.setAnimation(move_360_anim9);


        waterBall18.setAnimation(move_360_anim9);


        //waterball 19,20
        waterBall19 = (ImageView) findViewById(R.id.water_ball_9);
        waterBall20 = (ImageView) findViewById(R.id.water_ball_91);


        TranslateAnimation move_360_anim10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -0.1f);

        move_360_anim10.setDuration(10000);
        move_360_anim10.setRepeatCount(Animation.INFINITE);
        move_360_anim10.setRepeatMode(Animation.REVERSE);
        move_360_anim10.setInterpolator(new LinearInterpolator());

        waterBall19.setAnimation(move_360_anim10);


        waterBall20.setAnimation(move_360_anim10);
    }

    //validate input data
    protected boolean validateInputs() {
        String errorMessage = null;
        String currentPassword = currentPasswordField.getText().toString();
        String confirmPassword;
        String newPassword;
        View currentView = null;

        if (TextUtils.isEmpty(currentPassword)) {
            errorMessage = getString(R.string.msg_enter_password);
            currentView = currentPasswordField;
        } else {
            newPassword = newPasswordField.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                errorMessage = getString(R.string.msg_enter_password);
                currentView = newPasswordField;
            } else {
                confirmPassword = confirmPasswordField.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPassword)) {
                    errorMessage = getString(R.string.msg_enter_valid_password);
                    currentView = confirmPasswordField;
                } else {
                    if (!TextUtils.equals(newPassword, confirmPassword)) {
                        errorMessage = getString(R.string.msg_incorrect_confirm_password);
                        confirmPasswordField.setError(errorMessage);
                    }
                }
            }
        }

        if (currentView != null) {
            currentView.requestFocus();
            ((MyFontEdittextView) currentView).setError(errorMessage);
        }

        return errorMessage == null;
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {

            phone = getIntent().getExtras().getString("phone");
            countryPhoneCode = getIntent().getExtras().getString("country_phone_code");
        }
    }


    //onclick functions
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdatePassword:
                if (validateInputs()) {
                    updatePassword(countryPhoneCode, phone, confirmPasswordField.getText().toString().trim());
                }
                break;

            case R.id.back_icon:
                onBackPressed();
                break;
        }
    }

    //onBackPressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    //update password api call
    private void updatePassword(final String countryPhoneCode, final String phone, final String password) {

        AppUtils.showProgressDialog(NewPasswordActivity.this, getResources().getString(R.string.msg_loading), false, null);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("country_phone_code", countryPhoneCode);
            jsonObject.put("password", password);
            ProviderApi providerApi = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);

            providerApi.updatePassword(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                            if (dataManager.checkResponse(response)) {
                                if (response.body().isSuccess()) {
                                    AppUtils.showToast(response.body().getMessage(), NewPasswordActivity.this
                                    );
                                    AppUtils.hideProgressDialog();
                                    logoutAndOpenSignIn();
                                } else {
                                    AppUtils.hideProgressDialog();
                                    AppUtils.showErrorToast(response.body().getErrorCode(), NewPasswordActivity.this
                                    );
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            ErrorLogger.logThrowable(NewPasswordActivity.class.getSimpleName(), t);
                        }
                    });

        } catch (JSONException e) {
            ErrorLogger.logException("SignInActivity_Driver", e);
        }
    }

    //logout api
    public void logoutAndOpenSignIn() {
        AppUtils.showProgressDialog(NewPasswordActivity.this, getResources().getString(R.string.msg_waiting_for_log_out), false, null);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            ProviderApi providerApi = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            providerApi.logoutProvider(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                            if (dataManager.checkResponse(response)) {
                                if (response.body().isSuccess()) {
                                    AppUtils.hideProgressDialog();
                                    AppUtils.showToast(response.body().getMessage(), NewPasswordActivity.this
                                    );

                                    sessionManager.clearSessionData();
                                    Intent intent = new Intent(NewPasswordActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    AppUtils.hideProgressDialog();
                                    AppUtils.showErrorToast(response.body().getErrorCode(), NewPasswordActivity.this
                                    );
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            ErrorLogger.logThrowable(BaseActivity.class.getSimpleName(), t);
                        }
                    });
        } catch (JSONException e) {

            ErrorLogger.logException("MainDrawerActivity", e);
        }
    }

}
