/*
 * Base for the driver screens: onCreate sets the status bar colour, binds the session, data and
 * helper singletons, caps the font scale and registers one EventReceiver for location-provider,
 * approval, decline and new-trip broadcasts, which onDestroy unregisters. Below Lollipop the
 * connectivity broadcast is added to the same receiver; from Lollipop on, NetworkMonitor's
 * callback reports connectivity instead. The receiver forwards events to whatever NetworkListener
 * and ProviderListener a subclass installs through the setters, usually itself. Subclasses call
 * initToolbar after setContentView before using any toolbar helper. They also use the shared
 * navigation, dialog, settings and logout flows, which read and clear SessionManager state.
 */
package com.lansavo.driver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansavo.driver.activity.SplashActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.listeners.NetworkListener;
import com.lansavo.driver.listeners.ProviderListener;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppHelper;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.LocaleHelper;
import com.lansavo.driver.utils.NetworkMonitor;
import com.lansavo.driver.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both listener interfaces so a subclass can pass itself to setNetworkListener and
 * setProviderListener, and every screen must supply the two abstract hooks below.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ProviderListener, NetworkListener {
    public TextView titleText;
    public MyTitleFontTextView timeRemainText;
    public SessionManager sessionManager;
    public DataManager responseHandler;
    /**
     * Evaluated when the instance is built, from the runtime class, so each subclass gets its own
     * simple name rather than this base's.
     */
    public String className = getClass().getSimpleName();
    private ImageView toolbarIcon;
    protected Toolbar toolbar;
    protected ActionBar actionBar;
    private MyFontButton toolbarButton;
    /**
     * Kept in fields so that a second show call returns early while a dialog is still visible; the
     * dismiss helpers reset them to null.
     */
    private EnableDisableDialog gpsDialog, internetDialog;
    private ConfirmDialog exitDialog;
    /**
     * Both listeners stay null until a subclass calls the setters; EventReceiver checks for null
     * and drops events that arrive before then.
     */
    private ProviderListener providerListener;
    private NetworkListener networkListener;
    private NetworkMonitor networkMonitor;
    /**
     * A single receiver per activity instance, created with the object, so that onCreate registers
     * and onDestroy unregisters the very same object.
     */
    private EventReceiver eventReceiver = new EventReceiver();
    public AppHelper appHelper;
    /**
     * Assigned only by setupWaterBalls, so these stay null on screens that never call initToolbar.
     */
    ImageView waterBall3;
    ImageView waterBall4;
    ImageView waterBall5;
    ImageView waterBall6;
    ImageView waterBall7;
    ImageView waterBall8, waterBall9, waterBall10;


    /**
     * Validation hook each screen must implement; this base never calls it.
     */
    protected abstract boolean isInputValid();

    /**
     * Called when the toolbar's navigation (up) icon is tapped, as wired in initToolbar.
     */
    public abstract void onBackNavigation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_app_status_bar_green, null));
        sessionManager = SessionManager.getInstance(this);
        responseHandler = DataManager.getInstance();
        appHelper = AppHelper.getInstance(this);
        // Hands this activity to the shared DataManager before any request in the flows below
        // relies on its checkResponse.
        responseHandler.init(this);
        // Applied at creation so text on every screen is capped at the default scale; see
        // applyFontScale.
        applyFontScale(getResources().getConfiguration());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction("eber.provider.PROVIDER_DECLINE");
        intentFilter.addAction("eber.provider.PROVIDER_APPROVED");
        intentFilter.addAction("eber.provider.PROVIDER_HAVE_NEW_TRIP");

        // On Lollipop and later, NetworkMonitor's callback delivers connectivity changes, so the
        // connectivity broadcast is only subscribed below that level, and the receiver's matching
        // case fires only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkMonitor = NetworkMonitor.getInstance();
            networkMonitor.registerNetworkCallback(this);
        } else {
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        // Registered once per instance with all collected actions; onDestroy must unregister it.
        registerReceiver(eventReceiver, intentFilter);
    }

    /**
     * Does nothing below Lollipop. The translucent flag is cleared and system-bar drawing enabled
     * because the window ignores setStatusBarColor otherwise.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Requires a content view that contains myToolbar with the listed children; called before
     * setContentView, findViewById returns null and the first cast line fails.
     */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.myToolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbarIcon = (ImageView) toolbar.findViewById(R.id.ivToolbarIcon);
        timeRemainText = (MyTitleFontTextView) toolbar.findViewById(R.id.tvTimeRemain);
        toolbarButton = (MyFontButton) toolbar.findViewById(R.id.btnToolBar);

        // setSupportActionBar must come before getSupportActionBar, which otherwise returns null.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // Turning on home-as-up is what shows the navigation icon whose clicks the listener
            // below routes to onBackNavigation.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                onBackNavigation();
            }
        });
        setupWaterBalls(toolbar);
    }

    /**
     * Puts the toolbar in title-only mode by hiding the time, icon and button, so it must follow
     * initToolbar.
     */
    public void showTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        timeRemainText.setVisibility(View.GONE);
        toolbarIcon.setVisibility(View.GONE);
        toolbarButton.setVisibility(View.GONE);
    }

    /**
     * Shows the icon without hiding the title or button, unlike showTitle and setRightButton.
     */
    public void setLeftIcon(Drawable icon, View.OnClickListener onClickListener) {
        toolbarIcon.setImageDrawable(icon);
        toolbarIcon.setOnClickListener(onClickListener);
        toolbarIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the icon and time text but leaves the title as it was.
     */
    public void setRightButton(String text, View.OnClickListener onClickListener) {
        toolbarIcon.setVisibility(View.GONE);
        timeRemainText.setVisibility(View.GONE);
        toolbarButton.setVisibility(View.VISIBLE);
        toolbarButton.setOnClickListener(onClickListener);
        toolbarButton.setText(text);
    }

    /**
     * color is a resource id, read as a drawable when isDrawable is true and as a colour
     * otherwise; elevation is a dimension resource id, and any value of 0 or less lays the toolbar
     * flat. Does nothing before initToolbar.
     */
    public void setToolbarBackground(boolean isDrawable, int color, int elevation) {
        if (toolbar != null) {
            if (isDrawable)
                toolbar.setBackground(AppCompatResources.getDrawable(this, color));
            else
                toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), color, null));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For example elevation 0 gives setElevation(0), while a real dimen id is
                // converted to whole pixels for the current density.
                if (elevation <= 0)
                    toolbar.setElevation(0);
                else
                    toolbar.setElevation(getResources().getDimensionPixelOffset(elevation));
            }
        }
    }

    /**
     * Starts endless back-and-forth animations on the toolbar's water ball images.
     */
    private void setupWaterBalls(Toolbar toolbar) {
        waterBall3 = (ImageView) toolbar.findViewById(R.id.water_ball_3);
        // Arguments are fromX, toX, fromY, toY, each as a type and value; with RELATIVE_TO_PARENT
        // the values are fractions of the toolbar's size, so this ball drifts from 30% to 100% of
        // its width and from 0 to 80% of its height over 9 seconds.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        animation.setDuration(9000);

        // INFINITE with REVERSE makes every ball ping-pong along its path forever, and the linear
        // interpolator keeps the speed constant at both ends.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation; with no start time set it begins on the view's
        // next drawn frame.
        waterBall3.setAnimation(animation);


        //animating water ball
        waterBall4 = (ImageView) toolbar.findViewById(R.id.water_ball_4);
        // Moves from the right edge to the left while rising from 110% to −10% of the height, so
        // it enters and leaves past the toolbar's bounds; at 45 seconds per pass it is the slowest
        // ball.
        TranslateAnimation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,

                Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.1f
        );
        animation2.setDuration(45000);

        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setRepeatMode(Animation.REVERSE);
        animation2.setInterpolator(new LinearInterpolator());
        waterBall4.setAnimation(animation2);

        waterBall5 = (ImageView) toolbar.findViewById(R.id.water_ball_5);
        TranslateAnimation animation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f,

                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation5.setDuration(20000);

        animation5.setRepeatCount(Animation.INFINITE);
        animation5.setRepeatMode(Animation.REVERSE);
        animation5.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(animation5);

        waterBall6 = (ImageView) toolbar.findViewById(R.id.water_ball_6);
        // RELATIVE_TO_SELF makes these fractions of the image's own size, so this ball only shifts
        // by about half its width and height instead of crossing the toolbar.
        TranslateAnimation animation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f,

                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, -0.1f
        );
        animation6.setDuration(35000);

        animation6.setRepeatCount(Animation.INFINITE);
        animation6.setRepeatMode(Animation.REVERSE);
        animation6.setInterpolator(new LinearInterpolator());
        waterBall6.setAnimation(animation6);


        //adding 7th animation
        waterBall7 = (ImageView) toolbar.findViewById(R.id.water_ball_7);
        // A short 8-second drift, half the toolbar width to the left and a tenth of its height
        // down.
        TranslateAnimation animation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,

                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.1f);
        animation7.setDuration(8000);

        animation7.setRepeatCount(Animation.INFINITE);
        animation7.setRepeatMode(Animation.REVERSE);
        animation7.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(animation7);

        //adding 8th animation
        waterBall8 = (ImageView) toolbar.findViewById(R.id.water_ball_8);
        // A toX of −0.5 carries the ball half the toolbar width past the left edge.
        TranslateAnimation animation8 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -0.5f,

                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.4f);
        animation8.setDuration(21000);

        animation8.setRepeatCount(Animation.INFINITE);
        animation8.setRepeatMode(Animation.REVERSE);
        animation8.setInterpolator(new LinearInterpolator());
        waterBall8.setAnimation(animation8);


        //waterball 10
        waterBall10 = (ImageView) toolbar.findViewById(R.id.water_ball_10);
        // Each ball gets its own path and period (8 to 45 seconds), so their positions do not fall
        // back into step.
        TranslateAnimation animation10 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f,

                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        animation10.setDuration(25000);

        animation10.setRepeatCount(Animation.INFINITE);
        animation10.setRepeatMode(Animation.REVERSE);
        animation10.setInterpolator(new LinearInterpolator());
        waterBall10.setAnimation(animation10);


        //waterball 9
        waterBall9 = (ImageView) toolbar.findViewById(R.id.water_ball_9);
        TranslateAnimation animation9 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f,

                Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        animation9.setDuration(9000);

        animation9.setRepeatCount(Animation.INFINITE);
        animation9.setRepeatMode(Animation.REVERSE);
        animation9.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(animation9);
    }

    /**
     * Needs initToolbar first, like the other toolbar helpers.
     */
    public void hideRightButton() {
        toolbarButton.setVisibility(View.GONE);
    }

    /**
     * The exit dialog's Yes calls finishAffinity on the given activity, which finishes it and the
     * activities below it in the task; the field is set before show so both callbacks can dismiss
     * it.
     */
    protected void showExitDialog(final Activity activity) {
        exitDialog = new ConfirmDialog(this, getString(R.string.text_exit_caps), getString(R.string.msg_are_you_sure), getString(R.string.text_yes), getString(R.string.text_no)) {
            @Override
            public void onYes() {
                exitDialog.dismiss();
                activity.finishAffinity();
            }

            @Override
            public void onNo() {
                exitDialog.dismiss();
            }
        };
        exitDialog.show();
    }

    protected void showGpsDialog() {
        // Returns early while a GPS dialog is already visible, so repeated provider-change events
        // do not stack dialogs.
        if (gpsDialog != null && gpsDialog.isShowing())
            return;

        gpsDialog = new EnableDisableDialog(this, getString(R.string.msg_gps_enable), getString(R.string.text_no), getString(R.string.text_yes)) {
            @Override
            public void onEnable() {
                // Leaves the dialog open while location settings are shown; a later GPS-on
                // callback is expected to dismiss it. Both settings dialogs use request code 2.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
            }

            @Override
            public void onDisable() {
                // The negative button closes the whole task, because the screen cannot go on
                // without location.
                dismissGpsDialog();
                finishAffinity();
            }
        };
        // Skipped while the activity is finishing, since a dialog window needs a live activity.
        if (!isFinishing())
            gpsDialog.show();
    }

    /**
     * Mirrors showGpsDialog, but opens the general settings screen instead of location settings.
     */
    protected void showInternetDialog() {
        if (internetDialog != null && internetDialog.isShowing())
            return;

        internetDialog = new EnableDisableDialog(this, getString(R.string.msg_internet_enable), getString(R.string.text_no), getString(R.string.text_yes)) {
            @Override
            public void onEnable() {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
            }

            @Override
            public void onDisable() {
                dismissInternetDialog();
                finishAffinity();
            }
        };
        if (!isFinishing())
            internetDialog.show();
    }

    protected void dismissGpsDialog() {
        // Clears the reference only when the dialog is visible; an existing but hidden dialog
        // stays referenced.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
    }

    protected void dismissInternetDialog() {
        if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
            internetDialog = null;
        }
    }

    /**
     * The boolean extra tells the document screen whether it was opened from the drawer;
     * navigateAfterLogin passes false.
     */
    protected void openDocuments(boolean isInside) {
        Intent intent = new Intent(this, DocumentActivity_Driver.class);
        intent.putExtra("is_click_inside_drawer", isInside);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void openMainDrawer() {
        Intent intent = new Intent(this, MainDrawerActivity.class);
        // CLEAR_TOP reuses an existing main drawer and drops the activities above it; this
        // activity is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    protected void openSignIn() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // finishAffinity after starting login clears the current task's signed-in screens, so Back
        // cannot return to them.
        finishAffinity();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void openRegister() {
        startActivity(new Intent(this, RegisterActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Slides in from the left, the opposite of openRegister, as a backward move.
     */
    protected void openSignInFromLeft() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Shows a non-cancelable progress dialog, then sends the provider id and token to the logout
     * endpoint; only a successful body clears the session and returns to sign-in.
     */
    public void logout() {
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_log_out), false, null);
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            Call<ApiResponse> servicesCall = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).logoutProvider(ApiClient.createJsonBody(jsonObject));
            servicesCall.enqueue(new Callback<ApiResponse>() {

                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            AppUtils.hideProgressDialog();
                            AppUtils.showToast(response.body().getMessage(), BaseActivity.this);
                            sessionManager.clearSessionData();
                            openSignIn();
                        } else {
                            AppUtils.hideProgressDialog();
                            // A non-success body keeps the session and shows the server's error
                            // code as a toast.
                            AppUtils.showErrorToast(response.body().getErrorCode(), BaseActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable e) {
                    // On network failure the progress dialog is hidden and the error logged,
                    // leaving the user signed in.
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(BaseActivity.class.getSimpleName(), e);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("MainDrawerActivity", e);
        }
    }

    protected void sendEmailToAdmin(String email) {
        // Subject and body come from string resources and are added to the mailto URI as query
        // parameters.
        Uri uri = Uri.parse("mailto:" + email + "?subject=" + getString(R.string.text_request_to_admin) +
                "&body=" + getString(R.string.text_hello_sir));
        Intent emailIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Limits the intent to one mail app package; when it is not installed resolveActivity
        // returns null and a toast is shown instead.
        emailIntent.setPackage("com.google.android.gm");
        if (emailIntent.resolveActivity(getPackageManager()) != null)
            startActivity(emailIntent);
        else
            AppUtils.showToast(getResources().getString(R.string.msg_google_mail_app_not_installed), this);
    }

    /**
     * The field feeds GPS events and pre-Lollipop connectivity broadcasts; on Lollipop and later
     * the listener is also given to NetworkMonitor, which reports connectivity there.
     */
    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
        if (networkMonitor != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            networkMonitor.setNetworkListener(this.networkListener);
    }


    public void setProviderListener(ProviderListener providerListener) {
        this.providerListener = providerListener;
    }

    /**
     * Marks the provider approved in the session, then reopens the main drawer so it reflects the
     * new state.
     */
    public void goOnline() {
        sessionManager.setProviderApproved(1);
        openMainDrawer();
    }

    /**
     * Clears both the active and approved flags before reopening the main drawer.
     */
    public void goOffline() {
        sessionManager.setProviderActive(0);
        sessionManager.setProviderApproved(0);
        openMainDrawer();
    }


    /**
     * Reads versionName of this app's own package; returns null only if that lookup throws.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(BaseActivity.class.getName(), e);
        }
        return null;
    }

    /**
     * The package: URI with this app's name targets its own system details page, where permissions
     * can be granted; the caller starts the intent.
     */
    protected Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Caps a font scale above 1 at 1 by editing the passed configuration and setting scaledDensity
     * equal to density, so sp sizes match dp. Example: with fontScale 1.3 and density 2.0,
     * scaledDensity becomes 2.0 instead of 2.6. Scales of 1 or less are left unchanged.
     */
    public void applyFontScale(Configuration configuration) {
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so calling this while the keyboard is up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    /**
     * Starts the splash without finishing this activity.
     */
    public void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the session singleton is fetched from newBase; wrapping the
        // context with the stored language makes all resources resolve in that locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, SessionManager.getInstance(newBase).getLanguageCode()));
    }

    /**
     * Inner class so it can reach the listener fields and session of its activity.
     */
    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action cannot be routed and are ignored.
            if (intent == null || intent.getAction() == null)
                return;

            switch (intent.getAction()) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    if (networkListener != null) {
                        networkListener.onGpsChanged(AppUtils.isGpsEnabled(context));
                    }
                    break;
                case "eber.provider.PROVIDER_HAVE_NEW_TRIP":
                    // Does nothing while the main screen is marked visible.
                    if (sessionManager.isMainScreenVisible()) {
                        return;
                    }
                    // Records whether the trip arrived while the app was in the background before
                    // relaunching.
                    if (AppUtils.isAppInForeground(context)) {
                        sessionManager.setNewTripInBackground(false);
                    } else {
                        sessionManager.setNewTripInBackground(true);
                    }
                    Intent mainIntent = new Intent(context, MainDrawerActivity.class);
                    // NEW_TASK is needed to start from a receiver context, and with CLEAR_TASK it
                    // replaces the whole existing task with a fresh main drawer.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(mainIntent);

                    break;
                // The following action is N/W connectivity change event
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (networkListener != null) {
                        networkListener.onNetworkChanged(AppUtils.isInternetConnected(context));
                    }
                    break;

                case "eber.provider.PROVIDER_DECLINE":
                    // Approval and decline go to the ProviderListener, so a screen that never set
                    // one ignores them.
                    if (providerListener != null) {
                        providerListener.onProviderDeclined();
                    }
                    break;

                case "eber.provider.PROVIDER_APPROVED":
                    if (providerListener != null) {
                        providerListener.onProviderApproved();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    /**
     * After sign-in or registration: fetches the settings with the provider's own data (its vehicle
     * among them), as the splash does, then navigates as after the splash.
     */
    public void navigateAfterSettings() {
        // A JSON error is only logged; the request is still sent with whatever fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
        } catch (JSONException e) {
            ErrorLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
        ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).getProviderSettingDetail(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<AdminInfoResponse>() {
            @Override
            public void onResponse(Call<AdminInfoResponse> call, Response<AdminInfoResponse> response) {
                if (responseHandler.checkResponse(response)) {
                    // The settings are stored before navigating; a response that checkResponse
                    // rejects stores nothing and leaves the user on the current screen.
                    responseHandler.saveSettingsResponse(response.body());
                    navigateAfterLogin();
                }
            }

            @Override
            public void onFailure(Call<AdminInfoResponse> call, Throwable t) {
                // Failure is only logged, so no navigation happens and the user stays where they
                // are.
                ErrorLogger.logThrowable(BaseActivity.class.getSimpleName(), t);
            }
        });
    }

    /**
     * A document status of 0 sends the user to document upload; any other value opens the main
     * drawer.
     */
    public void navigateAfterLogin() {
        if (sessionManager.getDocumentUploadStatus() == 0)
            openDocuments(false);
        else
            openMainDrawer();
    }

    /**
     * Example: min = max = 10 gives the single-length message with 10; min 8 and max 12 gives the
     * range message with both values.
     */
    public String getMobileNumberError(int min, int max) {
        if (max == min)
            return getResources().getString(R.string.msg_please_enter_valid_mobile_number, max);
        return getResources().getString(R.string.msg_please_enter_valid_mobile_number_between, min, max);
    }
}
