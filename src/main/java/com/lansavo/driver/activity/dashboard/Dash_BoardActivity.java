/*
 * Drives the driver dashboard. onCreate loads the layout, gets the SessionManager instance and
 * calls initViews, which starts eight endless background ball animations, shows the saved wallet
 * balance and rating, and routes four tap targets into one onClick. Three targets open earnings,
 * payment or trip history with a slide-left transition, and the back icon goes through
 * onBackPressed so that leaving slides the other way. The session values are read only in
 * initViews, so the figures refresh only when the screen is created again.
 */
package com.lansavo.driver.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.SessionManager;

public class Dash_BoardActivity extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout backIcon;
    LinearLayout earningLayout, paymentLayout, seeStatusLayout;
    public SessionManager prefs;
    MyFontTextView totalWallet, ratingText;


    ImageView waterBall3, waterBall4, waterBall5, waterBall6, waterBall7, waterBall8, waterBall9, waterBall10;
    String walletBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash__board);
        // prefs is assigned before initViews because initViews reads the wallet balance and rating
        // through it, and calling initViews first would dereference a null field.
        prefs = SessionManager.getInstance(this);
        initViews();
    }

    public void initViews(){
        backIcon = (RelativeLayout)findViewById(R.id.back_icon);
        earningLayout = (LinearLayout)findViewById(R.id.ll_earning);
        paymentLayout = (LinearLayout)findViewById(R.id.ll_payment);
        seeStatusLayout = (LinearLayout) findViewById(R.id.ll_see_status);
        totalWallet = (MyFontTextView)findViewById(R.id.total_wallet);
        ratingText = (MyFontTextView)findViewById(R.id.txt_rating);
        startWaterBallAnimations();
        walletBalance = prefs.getWalletBalance();
        // A null balance is shown as 00.00 rather than passed to setText; any non-null value is
        // shown as stored, read a second time from the session.
        if(walletBalance != null){
            totalWallet.setText(prefs.getWalletBalance());
        } else {
            totalWallet.setText("00.00");
        }
        ratingText.setText(prefs.getRating());
        backIcon.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        earningLayout.setOnClickListener(this);
        seeStatusLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against a field from initViews, and the back icon calls
        // onBackPressed rather than finish so it gets the same reverse slide as the system back
        // key.
        if(v == backIcon){
            onBackPressed();
        }
        if(v== paymentLayout){
            openPayment();
        }
        if(v == earningLayout){
            openEarnings();
        }
        if(v==seeStatusLayout){
            openTripHistory();
        }
    }
    private void openEarnings() {
        // Calling overridePendingTransition right after startActivity replaces the default
        // animation, so the new screen slides in from the right while this one leaves to the left.
        startActivity(new Intent(this, EarningActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openPayment() {
        startActivity(new Intent(this, PaymentActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openTripHistory() {
        startActivity(new Intent(this, TripHistoryActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed finishes the activity, giving the mirror
        // of the forward slide: this screen exits right as the previous one enters from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Attaches an endless, back-and-forth, constant-speed TranslateAnimation to each of eight ball
     * images, which differ only in path and period. setAnimation is used with no start time, so
     * each animation begins on its view's first drawn frame.
     */
    private void startWaterBallAnimations() {
        //water ball 3 animation
        waterBall3 = (ImageView) findViewById(R.id.water_ball_3);
        // With RELATIVE_TO_PARENT each value is a fraction of the parent's size, added to the
        // ball's laid-out position: in a 1000 by 2000 px parent this ball moves from 300 px right
        // and 0 down to 1000 px right and 1600 px down.
        TranslateAnimation translateAnimation = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.3f, android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.8f);
        // 9000 ms is one leg; REVERSE then runs the path backward, so one round trip takes 18 s.
        translateAnimation.setDuration(9000);
        translateAnimation.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation.setRepeatMode(android.view.animation.Animation.REVERSE);
        // LinearInterpolator keeps the speed constant along the path, with no easing at the
        // turnarounds.
        translateAnimation.setInterpolator(new LinearInterpolator());
        waterBall3.setAnimation(translateAnimation);

        //water ball 4 animation
        waterBall4 = (ImageView) findViewById(R.id.water_ball_4);
        // This ball starts below the parent's bottom edge (1.1 of its height) and travels up past
        // the top (-0.1) while crossing from right to left, taking 45 s each way.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 1.1f, android.view.animation.Animation.RELATIVE_TO_PARENT, -0.1f);
        translateAnimation2.setDuration(45000);
        translateAnimation2.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation2.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        waterBall4.setAnimation(translateAnimation2);

        //water ball 5 animation
        waterBall5 = (ImageView) findViewById(R.id.water_ball_5);
        TranslateAnimation translateAnimation4 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.3f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.9f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.2f, android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f);
        translateAnimation4.setDuration(20000);
        translateAnimation4.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation4.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation4.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(translateAnimation4);

        //water ball 6 animation
        waterBall6 = (ImageView) findViewById(R.id.water_ball_6);
        // RELATIVE_TO_SELF scales by the ball's own size instead of the parent's, so this is only
        // a small drift: from half its width and height offset to its own x and a tenth of its
        // height upward.
        TranslateAnimation translateAnimation5 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, -0.1f);
        translateAnimation5.setDuration(35000);
        translateAnimation5.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation5.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation5.setInterpolator(new LinearInterpolator());
        waterBall6.setAnimation(translateAnimation5);


        //water ball 7 animation
        waterBall7 = (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation translateAnimation6 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.5f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.1f);
        translateAnimation6.setDuration(8000);
        translateAnimation6.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation6.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation6.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(translateAnimation6);

        //water ball 8 animation
        waterBall8 = (ImageView) findViewById(R.id.water_ball_8);
        // The x target of -0.5 carries the ball half the parent's width to the left of its
        // laid-out position, while it sinks by four tenths of the parent height.
        TranslateAnimation translateAnimation7 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.5f, android.view.animation.Animation.RELATIVE_TO_PARENT, -0.5f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.4f);
        translateAnimation7.setDuration(21000);
        translateAnimation7.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation7.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation7.setInterpolator(new LinearInterpolator());
        waterBall8.setAnimation(translateAnimation7);

        //water ball 10 animation
        waterBall10 = (ImageView) findViewById(R.id.water_ball_10);
        // Rises from one full parent height below its position to a fifth of that height above it,
        // drifting right by a fifth of the width, over 25 s each way.
        TranslateAnimation translateAnimation9 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.2f, android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f, android.view.animation.Animation.RELATIVE_TO_PARENT, -0.2f);
        translateAnimation9.setDuration(25000);
        translateAnimation9.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation9.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation9.setInterpolator(new LinearInterpolator());
        waterBall10.setAnimation(translateAnimation9);

        //water ball 9 animation
        waterBall9 = (ImageView) findViewById(R.id.water_ball_9);
        // Like ball 4, it starts below the parent (1.2 of its height) and ends above it (-0.1),
        // but with a slight leftward drift and a faster 9 s leg.
        TranslateAnimation translateAnimation10 = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_PARENT, 0.4f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0.3f, android.view.animation.Animation.RELATIVE_TO_PARENT, 1.2f, android.view.animation.Animation.RELATIVE_TO_PARENT, -0.1f);
        translateAnimation10.setDuration(9000);
        translateAnimation10.setRepeatCount(android.view.animation.Animation.INFINITE);
        translateAnimation10.setRepeatMode(android.view.animation.Animation.REVERSE);
        translateAnimation10.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(translateAnimation10);
    }
}
