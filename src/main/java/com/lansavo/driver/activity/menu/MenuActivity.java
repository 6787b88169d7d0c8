/*
 * Shows the driver menu: a header filled from the shared SessionManager with name, phone and
 * photo, plus a row for each screen the driver can open. onCreate inflates the layout and fetches
 * the session before calling initViews, because initViews ends with populateProfile, which reads
 * that session. initViews looks up the views, makes this activity the one click listener for all
 * of them, starts the background ball animations and fills the header. onClick matches the tapped
 * view against the stored fields and calls the matching helper. Each open* helper starts its
 * screen with a slide-in-from-right transition, leaving through back plays the mirror slide, and
 * logout waits for a yes/no dialog.
 */
package com.lansavo.driver.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansavo.driver.BankDetailActivity_Driver;
import com.lansavo.driver.BaseActivity;
import com.lansavo.driver.ContactUsActivity_Driver;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.SettingActivity_Driver;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.components.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.components.MyFontTextViewMedium;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenuActivity extends  BaseActivity implements View.OnClickListener {
    RelativeLayout backIcon;
    LinearLayout profileLayout;
    LinearLayout settingLayout;
    LinearLayout documentLayout;
    LinearLayout paymentLayout;
    LinearLayout historyLayout,contactLayout,bankLayout,dashboardLayout;
    LinearLayout earningLayout;
    LinearLayout logoutLayout;
    MyFontTextViewMedium userNameText;
    MyFontTextView userMobileText;
    /**
     * Assigned in onCreate before initViews runs; populateProfile reads every header value from
     * it.
     */
    public SessionManager session;
    /**
     * Holds the dialog that is showing so its own onYes and onNo can dismiss it; each
     * showLogoutDialog call replaces it with a new instance.
     */
    private ConfirmDialog logoutDialog;
    CircleImageView profileIcon;
    /**
     * Decorative views that are bound and animated in startWaterBallAnimations, not in initViews;
     * the names are used only there.
     */
    ImageView waterBall34,waterBall44,waterBall54,waterBall64,waterBall74,waterBall84,waterBall94,waterBall104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        session = SessionManager.getInstance(MenuActivity.this);
        initViews();
    }
    /**
     * Each cast assumes activity_menu holds these ids with these view types; a missing id leaves a
     * null field and the setOnClickListener call below throws.
     */
    public void initViews(){
        backIcon=(RelativeLayout)findViewById(R.id.back_icon);
        logoutLayout=(LinearLayout) findViewById(R.id.layout_logout);
        profileLayout=(LinearLayout) findViewById(R.id.profil_layout);
        settingLayout=(LinearLayout) findViewById(R.id.layout_setting);
        documentLayout=(LinearLayout) findViewById(R.id.layout_document);
        paymentLayout=(LinearLayout) findViewById(R.id.layout_payment);
        historyLayout=(LinearLayout) findViewById(R.id.layout_history);
        contactLayout=(LinearLayout) findViewById(R.id.layout_contact_as);
        bankLayout=(LinearLayout) findViewById(R.id.layout_bank_details);
        dashboardLayout=(LinearLayout) findViewById(R.id.dashboard_layout);
        earningLayout=(LinearLayout) findViewById(R.id.layout_earning);
        userNameText=(MyFontTextViewMedium) findViewById(R.id.user_name);
        userMobileText=(MyFontTextView) findViewById(R.id.user_mobile_no);
        profileIcon=(CircleImageView)findViewById(R.id.profile_icon);

        backIcon.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        earningLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        dashboardLayout.setOnClickListener(this);
        // Animations start before the header is filled, but neither step depends on the other, so
        // their order can change.
        startWaterBallAnimations();
        populateProfile();


    }

    /**
     * These BaseActivity callbacks are no-ops: this screen does nothing on a network or GPS change,
     * on back navigation or when the provider is approved or declined.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onBackNavigation() {

    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }
    /**
     * Uses separate if checks that compare by reference, not an else-if chain; each field is a
     * different view, so at most one branch runs per tap.
     */
    @Override
    public void onClick(View view) {

        if (view == backIcon) {
            // finish() closes this screen, and the onBackPressed() call after it also goes through
            // the override below, which applies the slide-left/right exit transition.
            finish();
            onBackPressed();

        }
        if (view == logoutLayout) {
            showLogoutDialog();
        }
        if (view == profileLayout) {
            openProfile();
        }
        if (view == settingLayout) {

            openSettings();
        }
        if (view == documentLayout) {
            // The only row that calls a method with an argument, true, instead of one of the local
            // open* helpers.
            openDocuments(true);

        }
        if (view == paymentLayout) {
            openPayment();
        }
        if (view == historyLayout) {

            openTripHistory();

        }
        if (view == earningLayout) {

            openEarning();
        }
        if (view == contactLayout) {
            openContactUs();
        }
        if (view == bankLayout) {

            openBankDetails();
        }
        if (view == dashboardLayout) {
            openDashboard();
        }
    }

    @Override
    protected boolean isInputValid() {
        // Reports false unconditionally; nothing on this screen is validated.
        return false;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the close directly to take effect; this pair is
        // the mirror of the slide-in-right/slide-out-left pair the open* helpers use.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Like every open* helper, it starts the target without finishing this activity, so back from
     * the target returns here; the transition call must come right after startActivity.
     */
    private void openDashboard() {
        Intent intent = new Intent(this, Dash_BoardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openBankDetails() {
        Intent intent = new Intent(this, BankDetailActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openContactUs() {
        Intent intent = new Intent(this, ContactUsActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openEarning() {
        Intent intent = new Intent(this, EarningActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openPayment() {
        Intent intent = new Intent(this, PaymentActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void openTripHistory() {
        Intent intent = new Intent(this, TripHistoryActivity_Driver.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void populateProfile() {
        // String concatenation turns a null name part into the word null; a first name A and last
        // name B show as A B.
        userNameText.setText(session.getFirstName()+" "+session.getLastName());
        System.out.println("Profile Number###"+session.getCountryPhoneCode()+"-"+session.getPhone());
        // Shown as code, hyphen, number: country code 44 and phone 7700900 give 44-7700900.
        userMobileText.setText(session.getCountryPhoneCode()+"-"+session.getPhone());
        // Glide shows the ellipse drawable until the picture loads and resizes it to 80 by 80
        // pixels before putting it into the circular view; with(this) ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(session.getProfilePicture()).placeholder(R.drawable.ellipse).override(80, 80).into(profileIcon);
    }

    protected void showLogoutDialog() {
        // Builds a new anonymous ConfirmDialog on every call; the field is assigned before show(),
        // so the onYes and onNo overrides can reach the dialog through logoutDialog.
        logoutDialog = new ConfirmDialog(
                this,
                getString(R.string.text_logout),
                getString(R.string.msg_are_you_sure),
                getString(R.string.text_yes),
                getString(R.string.text_no)) {
            @Override
            public void onYes() {
                // Yes dismisses the dialog first and then runs logout(); No only dismisses it.
                logoutDialog.dismiss();
                logout();
            }

            @Override
            public void onNo() {
                logoutDialog.dismiss();
            }
        };
        logoutDialog.show();
    }

    /**
     * Each block finds one ball, builds a TranslateAnimation whose four type/value pairs are x
     * start, x end, y start and y end, and attaches it with setAnimation. The values are offsets
     * from the ball's layout position. With RELATIVE_TO_PARENT they are fractions of the parent's
     * size. INFINITE with REVERSE runs each path forward and back forever, and the
     * LinearInterpolator keeps the speed constant.
     */
    private void startWaterBallAnimations() {
        waterBall34 = (ImageView) findViewById(R.id.water_ball_3);
        // Worked example: in a 1000 by 2000 pixel parent, this ball's offset moves from 300,0 to
        // 1000,1600 pixels over 9000 ms, then back over the next 9000 ms.
        TranslateAnimation leftRightAnimation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f
        );
        leftRightAnimation3.setDuration(9000);
        leftRightAnimation3.setRepeatCount(Animation.INFINITE);
        leftRightAnimation3.setRepeatMode(Animation.REVERSE);
        leftRightAnimation3.setInterpolator(new LinearInterpolator());
        waterBall34.setAnimation(leftRightAnimation3);

        waterBall44 = (ImageView) findViewById(R.id.water_ball_4);
        // Runs right to left and upward: x from 1.0 to 0.0 of the width, y from 1.1 to -0.1 of the
        // height. At 45000 ms per leg it is the slowest ball here.
        TranslateAnimation leftRightAnimation4 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f
        );
        leftRightAnimation4.setDuration(45000);
        leftRightAnimation4.setRepeatCount(Animation.INFINITE);
        leftRightAnimation4.setRepeatMode(Animation.REVERSE);
        leftRightAnimation4.setInterpolator(new LinearInterpolator());
        waterBall44.setAnimation(leftRightAnimation4);


        waterBall54 = (ImageView) findViewById(R.id.water_ball_5);
        // In a 1000 by 2000 parent the offset goes from 300,400 to 900,2000 pixels over 20000 ms.
        TranslateAnimation leftRightAnimation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 0.9f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f
        );
        leftRightAnimation5.setDuration(20000);
        leftRightAnimation5.setRepeatCount(Animation.INFINITE);
        leftRightAnimation5.setRepeatMode(Animation.REVERSE);
        leftRightAnimation5.setInterpolator(new LinearInterpolator());
        waterBall54.setAnimation(leftRightAnimation5);

        waterBall64 = (ImageView) findViewById(R.id.water_ball_6);
        // Uses RELATIVE_TO_SELF, so the offsets scale with the ball's own size. A 100-pixel ball
        // drifts from 50,50 to 0,-10 pixels, a much shorter path than the others.
        TranslateAnimation leftRightAnimation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.1f
        );
        leftRightAnimation6.setDuration(35000);
        leftRightAnimation6.setRepeatCount(Animation.INFINITE);
        leftRightAnimation6.setRepeatMode(Animation.REVERSE);
        leftRightAnimation6.setInterpolator(new LinearInterpolator());
        waterBall64.setAnimation(leftRightAnimation6);

        waterBall74 = (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation leftRightAnimation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f
        );
        // At 8000 ms per leg, the fastest path here; y moves only from 0 to 0.1 of the parent
        // height.
        leftRightAnimation7.setDuration(8000);
        leftRightAnimation7.setRepeatCount(Animation.INFINITE);
        leftRightAnimation7.setRepeatMode(Animation.REVERSE);
        leftRightAnimation7.setInterpolator(new LinearInterpolator());
        waterBall74.setAnimation(leftRightAnimation7);

        waterBall84 = (ImageView) findViewById(R.id.water_ball_8);
        // x goes from 0.5 to -0.5 of the parent width. With a 1000-pixel parent the offset travels
        // 1000 pixels and ends 500 pixels left of the layout position.
        TranslateAnimation leftRightAnimation8 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, -0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f
        );
        leftRightAnimation8.setDuration(21000);
        leftRightAnimation8.setRepeatCount(Animation.INFINITE);
        leftRightAnimation8.setRepeatMode(Animation.REVERSE);
        leftRightAnimation8.setInterpolator(new LinearInterpolator());
        waterBall84.setAnimation(leftRightAnimation8);

        // Ball 10 is set up before ball 9; the blocks share no state, so their order has no
        // effect.
        waterBall104 = (ImageView) findViewById(R.id.water_ball_10);
        TranslateAnimation leftRightAnimation10 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f
        );
        leftRightAnimation10.setDuration(25000);
        leftRightAnimation10.setRepeatCount(Animation.INFINITE);
        leftRightAnimation10.setRepeatMode(Animation.REVERSE);
        leftRightAnimation10.setInterpolator(new LinearInterpolator());
        waterBall104.setAnimation(leftRightAnimation10);

        waterBall94 =  (ImageView)findViewById(R.id.water_ball_9);
        // x barely changes, 0.4 to 0.3 of the width, while y runs from 1.2 to -0.1 of the height,
        // so this path is mostly vertical.
        TranslateAnimation leftRightAnimation9 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f
        );
        leftRightAnimation9.setDuration(9000);
        leftRightAnimation9.setRepeatCount(Animation.INFINITE);
        leftRightAnimation9.setRepeatMode(Animation.REVERSE);
        leftRightAnimation9.setInterpolator(new LinearInterpolator());
        waterBall94.setAnimation(leftRightAnimation9);
    }

}
