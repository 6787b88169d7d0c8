/*
 * Shows the driver's profile from the SessionManager singleton and lets the driver open password
 * change or profile editing. onCreate fetches the session before initViews, because initViews ends
 * with populateProfile, which reads name, phone, email, address and picture from it. Both outgoing
 * screens get the phone number and country phone code as Intent extras; back simply finishes. The
 * background reuses the moving ball paths of the menu screen, and two of the balls also rotate.
 */
package com.lansavo.driver.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansavo.driver.NewPasswordActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.activity.editprofile.Edit_ProfileActivity;
import com.bumptech.glide.Glide;
import com.lansavo.driver.components.MyFontTextViewMedium;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile gives the information about the user like name,
 * email, address and mobile number.
 **/
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backIcon;
    RelativeLayout editIcon;
    MyFontTextViewMedium changePassText,userNameText;
    /**
     * Decorative views bound and animated in startWaterBallAnimations rather than in initViews.
     */
    ImageView waterBall1, waterBall21,waterBall31,waterBall41,waterBall51,waterBall61,waterBall71,waterBall81,waterBall101,waterBall91;


    /**
     * nameText and mobileText receive the same strings as userNameText and userMobileText.
     */
    MyFontTextView userMobileText, nameText, emailText, addressText, mobileText;
    public SessionManager session;
    CircleImageView profileIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session = SessionManager.getInstance(ProfileActivity.this);
        initViews();
    }

    /**
     * Each cast assumes activity_profile holds these ids with these view types; a missing id
     * leaves a null field and the setOnClickListener calls below throw.
     */
    public void initViews() {
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        editIcon = (RelativeLayout) findViewById(R.id.edit_icon);
            changePassText = (MyFontTextViewMedium) findViewById(R.id.change_pass);
        userNameText = (MyFontTextViewMedium) findViewById(R.id.user_name);
        userMobileText = (MyFontTextView) findViewById(R.id.user_mobile_no);
        nameText = (MyFontTextView) findViewById(R.id.txt_gt_name);
        emailText = (MyFontTextView) findViewById(R.id.txt_gt_email);
        addressText = (MyFontTextView) findViewById(R.id.txt_gt_address);
        mobileText = (MyFontTextView) findViewById(R.id.txt_gt_mobilenumber);
        profileIcon = (CircleImageView) findViewById(R.id.profile_icon);

        backIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        changePassText.setOnClickListener(this);
        startWaterBallAnimations();
        populateProfile();
    }

    /**
     * Separate reference checks rather than else-if; the three fields are distinct views, so at
     * most one branch runs. Neither started screen finishes this one, so back returns here.
     */
    @Override
    public void onClick(View view) {

        if (view == backIcon) {
            finish();

        }
        if (view == changePassText) {
            Intent intent = new Intent(ProfileActivity.this, NewPasswordActivity.class);
            // The extras use the plain string keys phone and country_phone_code. The values come
            // from the session at tap time, not from the text on screen.
            intent.putExtra("phone",session.getPhone());
            intent.putExtra("country_phone_code",session.getCountryPhoneCode());
            startActivity(intent);

        }
        if (view == editIcon) {
            // Sends the same two extras under the same keys as the password-change branch.
            Intent intent = new Intent(ProfileActivity.this, Edit_ProfileActivity.class);
            intent.putExtra("phone", session.getPhone());
            intent.putExtra("country_phone_code",session.getCountryPhoneCode());
            startActivity(intent);

        }

    }
    /**
     * Called only from initViews, so the text reflects the session at creation. Later session
     * changes appear only when this activity is created again.
     */
    private void populateProfile() {
            userNameText.setText(session.getFirstName() + " " + session.getLastName());
            nameText.setText(session.getFirstName() + " " + session.getLastName());
            System.out.println("Profile Number###"+session.getCountryPhoneCode()+"-"+session.getPhone());
            addressText.setText(session.getAddress());
            emailText.setText(session.getEmail());
            // Both phone views use the format code, hyphen, number: country code 33 and number
            // 612345678 give 33-612345678.
            userMobileText.setText(session.getCountryPhoneCode()+"-"+session.getPhone());
            addressText.setText(session.getAddress());
            mobileText.setText(session.getCountryPhoneCode()+"-"+session.getPhone());
            // Same Glide request as the menu header: the ellipse placeholder while loading, an 80
            // by 80 pixel resize, and a lifecycle tied to this activity.
            Glide.with(this).load(session.getProfilePicture()).placeholder(R.drawable.ellipse).override(80, 80).into(profileIcon);

    }

    /**
     * Starts the floating water ball animations in the background.
     */
    private void startWaterBallAnimations() {
        waterBall1 = (ImageView) findViewById(R.id.water_ball1);
        // This constructor takes pivot coordinates in pixels, so the ball turns around the point
        // 15,15 from its top-left corner. It sweeps 0 to 350 degrees in 9000 ms; in the default
        // RESTART mode it jumps back to 0 on each repeat.
        RotateAnimation aniRotate = new RotateAnimation(0.0f, 350.0f, 15, 15);
        aniRotate.setInterpolator(new LinearInterpolator());
        aniRotate.setRepeatCount(RotateAnimation.INFINITE);
        aniRotate.setDuration(9000);
        TranslateAnimation leftRightAnimation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.3f
        );
        leftRightAnimation1.setDuration(25000);
        leftRightAnimation1.setRepeatCount(Animation.INFINITE);
        leftRightAnimation1.setRepeatMode(Animation.REVERSE);
        leftRightAnimation1.setInterpolator(new LinearInterpolator());
        waterBall1.setAnimation(leftRightAnimation1);
        // startAnimation applies the rotation right away; every other ball only gets setAnimation.
        waterBall1.startAnimation(aniRotate);

        waterBall21 = (ImageView) findViewById(R.id.water_ball_21);
        TranslateAnimation leftRightAnimation21 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.7f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f
        );
        leftRightAnimation21.setDuration(30000);
        leftRightAnimation21.setRepeatCount(Animation.INFINITE);
        leftRightAnimation21.setRepeatMode(Animation.REVERSE);
        leftRightAnimation21.setInterpolator(new LinearInterpolator());
        waterBall21.setAnimation(leftRightAnimation21);
        // ViewPropertyAnimator turns the view's rotation property to 1800 degrees, five full
        // turns, once over 25000 ms. Unlike the translate, it does not repeat.
        waterBall21.animate().rotation(1800).setDuration(25000).start();
        // getAnimation() returns the TranslateAnimation set two lines above. These lines must stay
        // after setAnimation, or the call would return null.
        waterBall21.getAnimation().setRepeatCount(Animation.INFINITE);
        waterBall21.getAnimation().setRepeatMode(Animation.REVERSE);
        waterBall21.getAnimation().setInterpolator(new LinearInterpolator());


        waterBall31 = (ImageView) findViewById(R.id.water_ball_31);
        // This block and the ones after it use the same values as the matching blocks in
        // MenuActivity.startWaterBallAnimations: 0.3 to 1.0 of the width and 0 to 0.8 of the
        // height over 9000 ms.
        TranslateAnimation leftRightAnimation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f
        );
        leftRightAnimation3.setDuration(9000);
        leftRightAnimation3.setRepeatCount(Animation.INFINITE);
        leftRightAnimation3.setRepeatMode(Animation.REVERSE);
        leftRightAnimation3.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(leftRightAnimation3);

        waterBall41 = (ImageView) findViewById(R.id.water_ball_41);
        TranslateAnimation leftRightAnimation4 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f
        );
        leftRightAnimation4.setDuration(45000);
        leftRightAnimation4.setRepeatCount(Animation.INFINITE);
        leftRightAnimation4.setRepeatMode(Animation.REVERSE);
        leftRightAnimation4.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(leftRightAnimation4);


        waterBall51 = (ImageView) findViewById(R.id.water_ball_51);
        // In a 500 by 1000 pixel parent the offset goes from 150,200 to 450,1000 pixels over 20000
        // ms, then back.
        TranslateAnimation leftRightAnimation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 0.9f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f
        );
        leftRightAnimation5.setDuration(20000);
        leftRightAnimation5.setRepeatCount(Animation.INFINITE);
        leftRightAnimation5.setRepeatMode(Animation.REVERSE);
        leftRightAnimation5.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(leftRightAnimation5);

        waterBall61 = (ImageView) findViewById(R.id.water_ball_61);
        // RELATIVE_TO_SELF here, so a 100-pixel ball drifts only from 50,50 to 0,-10 pixels.
        TranslateAnimation leftRightAnimation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.1f
        );
        leftRightAnimation6.setDuration(35000);
        leftRightAnimation6.setRepeatCount(Animation.INFINITE);
        leftRightAnimation6.setRepeatMode(Animation.REVERSE);
        leftRightAnimation6.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(leftRightAnimation6);

        waterBall71 = (ImageView) findViewById( R.id.water_ball_71 );
        TranslateAnimation leftRightAnimation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f
        );
        leftRightAnimation7.setDuration(8000);
        leftRightAnimation7.setRepeatCount(Animation.INFINITE);
        leftRightAnimation7.setRepeatMode(Animation.REVERSE);
        leftRightAnimation7.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(leftRightAnimation7);

        waterBall81 = (ImageView) findViewById(R.id.water_ball_81);
        // x runs from 0.5 to -0.5 of the parent width, a full width of travel per 21000 ms leg.
        TranslateAnimation leftRightAnimation8 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, -0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f
        );
        leftRightAnimation8.setDuration(21000);
        leftRightAnimation8.setRepeatCount(Animation.INFINITE);
        leftRightAnimation8.setRepeatMode(Animation.REVERSE);
        leftRightAnimation8.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(leftRightAnimation8);

        waterBall101 = (ImageView) findViewById(R.id.water_ball_101);
        TranslateAnimation leftRightAnimation10 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f
        );
        leftRightAnimation10.setDuration(25000);
        leftRightAnimation10.setRepeatCount(Animation.INFINITE);
        leftRightAnimation10.setRepeatMode(Animation.REVERSE);
        leftRightAnimation10.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(leftRightAnimation10);

        // Set up after ball 101; the blocks share no state, so the order does not matter.
        waterBall91 =  (ImageView)findViewById(R.id.water_ball_91);
        TranslateAnimation leftRightAnimation9 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f
        );
        leftRightAnimation9.setDuration(9000);
        leftRightAnimation9.setRepeatCount(Animation.INFINITE);
        leftRightAnimation9.setRepeatMode(Animation.REVERSE);
        leftRightAnimation9.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(leftRightAnimation9);
    }
}
