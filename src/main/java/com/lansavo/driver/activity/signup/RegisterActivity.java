/*
 * Shows a sign-up form with looping background image animations, a country picker that sets the
 * phone field's length limits, and a validator that marks each bad field with an error message.
 * onCreate initialises DataManager, then initViews binds the views, starts the form's entrance
 * animation and the background translations, loads the country list through ProviderSession and
 * preselects the first entry. Whenever a country is picked, at start or from the dialog,
 * selectCountry updates the code label and stores the maximum and minimum phone lengths. The
 * maximum becomes an input filter on the phone field, and the minimum is checked only during
 * validation. onClick routes taps by view identity: the root layout runs validation, the code
 * label or its layout opens the picker, and the login link opens LoginActivity.
 */
package com.lansavo.driver.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansavo.driver.R;
import com.lansavo.driver.components.CountryCodeDialog;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.Country;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.components.MyFontEdittextView;

import java.util.ArrayList;

/**
 * Holds the form's views in package-visible fields and handles its own clicks; the country fields
 * below are the state that the picker, the phone filter and the validator share.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout registerRoot;
    RelativeLayout layoutRoot;
    CardView registerCard;
    MyFontTextView loginAccountText;

    MyFontEdittextView passwordInput;
    MyFontEdittextView confirmPasswordInput;
    MyFontEdittextView firstNameInput;
    MyFontEdittextView lastNameInput;
    MyFontEdittextView emailInput;
    MyFontEdittextView countryNameInput;
    MyFontTextView countryCodeText;
    MyFontEdittextView phoneInput;
    LinearLayout countryCodeLayout;

    /**
     * Loaded from the bottom_up resource in initViews and run on layoutRoot, not on the card
     * itself.
     */
    Animation bottomUpAnimation;

    ImageView waterBall3;
    ImageView waterBall4;
    ImageView waterBall5;
    ImageView waterBall6;
    ImageView waterBall7;
    ImageView waterBall8;
    ImageView waterBall9;
    ImageView waterBall10;

    ImageView waterBall31;
    ImageView waterBall41;
    ImageView waterBall51;
    ImageView waterBall61;
    ImageView waterBall71;
    ImageView waterBall81;
    ImageView waterBall91;
    ImageView waterBall101;

    /**
     * A new dialog is built on every open of the picker; its callback dismisses it through this
     * field.
     */
    private CountryCodeDialog countryDialog;
    /**
     * Written by selectCountry together with the name and both phone lengths, so all four always
     * describe the same list entry.
     */
    private Country selectedCountry;
    /**
     * List the picker's positions index into; selectCountry reads from it, so it must be the list
     * the dialog's position refers to.
     */
    private ArrayList<Country> countries;
    private String selectedCountryName;
    /**
     * Maximum and minimum phone characters for the selected country; both are 0 until
     * selectCountry runs, which initViews does before any click can arrive.
     */
    private int phoneLength, phoneMinLength;
    /**
     * Shared instance, initialised with this activity in onCreate before initViews asks it for
     * country codes.
     */
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        dataManager = DataManager.getInstance();
        dataManager.init(this);
        // Must follow setContentView, because every findViewById in initViews looks in the layout
        // just inflated, and must follow dataManager.init, because it loads the country codes.
        initViews();

    }

    /**
     * Each id looked up here must exist in activity_register, since the following call on each
     * cast view would otherwise throw a NullPointerException.
     */
    public void initViews() {

        registerRoot = (RelativeLayout) findViewById(R.id.rr_register);
        // Clicks on the root layout itself reach onClick, which runs validateFields.
        registerRoot.setOnClickListener(this);

        /*
        * Layouts Init
        * */
        layoutRoot = (RelativeLayout) findViewById(R.id.rr_layout);
        loginAccountText = (MyFontTextView) findViewById(R.id.login_account);
        registerCard = (CardView) findViewById(R.id.register_crd);

        loginAccountText.setOnClickListener(this);

        confirmPasswordInput = (MyFontEdittextView) findViewById(R.id.ext_conf_password);
        emailInput = (MyFontEdittextView) findViewById(R.id.ext_email);
        passwordInput = (MyFontEdittextView) findViewById(R.id.ext_password);
        firstNameInput = (MyFontEdittextView) findViewById(R.id.ext_first_name);
        lastNameInput = (MyFontEdittextView) findViewById(R.id.ext_last_name);

        countryNameInput = (MyFontEdittextView) findViewById(R.id.ext_country_name);
        countryCodeText = (MyFontTextView) findViewById(R.id.ext_country_code);
        countryCodeLayout = (LinearLayout) findViewById(R.id.ll_ext_country_code);
        phoneInput = (MyFontEdittextView) findViewById(R.id.ext_phone);
        phoneInput.setEnabled(true);

        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        // Keeps the layout at the animation's end position once it finishes; without it the view
        // would jump back to where it was drawn before.
        bottomUpAnimation.setFillAfter(true);

        registerCard.setVisibility(View.VISIBLE);
        layoutRoot.setVisibility(View.VISIBLE);
        // setAnimation attaches the animation without an explicit start call; with its default
        // start time it begins on the next frame the view draws.
        layoutRoot.setAnimation(bottomUpAnimation);

        // Both sets of background images start here and repeat forever in REVERSE mode, sliding
        // back and forth along their paths.
        initWaterBalls();
        initWaterBallsSecond();

        /*
        * Country List and Other Objects Initialization
        * */

        countries = dataManager.loadCountryCodes();
        ProviderSession.getInstance().setCountryList(countries);
        // The loaded list is stored in the session and then read back, so this field refers to
        // whatever the session now holds, the same list later handed to the dialog.
        countries = ProviderSession.getInstance().getCountryList();
        // Preselects the first entry so the code label, the phone filter and both length bounds
        // are set before the user types; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        selectCountry(0);

        // The code label and the layout around it both open the picker, so a tap on either area
        // behaves the same.
        countryCodeText.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);

    }

    /*
    * Methods for Country Code
    * */
    private void showCountryDialog() {
        countryDialog = null;
        // Anonymous subclass overriding the selection callback; RegisterActivity.this reaches the
        // activity's fields from inside the dialog's code.
        countryDialog = new CountryCodeDialog(this, countries) {
            @Override
            public void onCountrySelected(int position, ArrayList<Country> countriesList) {
                // Takes the list the dialog passes back before selecting, so the position is
                // resolved against that list rather than the one given to the constructor.
                RegisterActivity.this.countries = countriesList;
                RegisterActivity.this.selectCountry(position);
                // countryDialog is assigned before show is called, so it is already set when this
                // callback runs.
                RegisterActivity.this.countryDialog.dismiss();
            }
        };
        countryDialog.show();
    }

    // Sets the country at the given position
    private void selectCountry(int position) {
        selectedCountry = countries.get(position);
        countryCodeText.setText(selectedCountry.getCountryPhoneCode());
        selectedCountryName = selectedCountry.getCountryName();
        phoneLength = selectedCountry.getPhoneNumberLength();
        phoneMinLength = selectedCountry.getPhoneNumberMinLength();
        // Example: a country reporting max 10 and min 9 gets a 10-character filter here, while the
        // 9 is only checked later in validateFields.
        applyPhoneLength(phoneLength);

    }

    /**
     * Caps the phone field's length with a single LengthFilter; setFilters replaces the whole
     * filter array, so any filter previously on the field, including one from an earlier country,
     * is dropped.
     */
    private void applyPhoneLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        phoneInput.setFilters(FilterArray);
    }

    /*
    *
    *
    * Validates the registration fields
    *
    *
    * */
    private void validateFields() {

        // Reads every field first; each check below runs whatever the others found, so one tap
        // marks every invalid field at once instead of stopping at the first.
        String emailStr = emailInput.getText().toString();
        String passwordStr = passwordInput.getText().toString();
        String confirmPasswordStr = confirmPasswordInput.getText().toString();
        String firstNameStr = firstNameInput.getText().toString();
        String lastNameStr = lastNameInput.getText().toString();
        String countryNameStr = countryNameInput.getText().toString();
        String countryCodeStr = countryCodeText.getText().toString();
        String phoneStr = phoneInput.getText().toString();

        // A value counts as missing when it is empty or the word null in any letter case; a
        // passing field gets setError(null), which clears an error left by an earlier tap.
        if (firstNameStr != null && !firstNameStr.equalsIgnoreCase("") && !firstNameStr.equalsIgnoreCase("null")) {
            firstNameInput.setError(null);
        } else {
            firstNameInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        if (lastNameStr != null && !lastNameStr.equalsIgnoreCase("") && !lastNameStr.equalsIgnoreCase("null")) {
            lastNameInput.setError(null);
        } else {
            lastNameInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        if (countryNameStr != null && !countryNameStr.equalsIgnoreCase("") && !countryNameStr.equalsIgnoreCase("null")) {
            countryNameInput.setError(null);
        } else {
            countryNameInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        // The code label is a text view, not an edit field; its text comes from the selected
        // country's code, so it fails only when that code is empty or the word null.
        if (countryCodeStr != null && !countryCodeStr.equalsIgnoreCase("") && !countryCodeStr.equalsIgnoreCase("null")) {
            countryCodeText.setError(null);
        } else {
            countryCodeText.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        if (phoneStr != null && !phoneStr.equalsIgnoreCase("") && !phoneStr.equalsIgnoreCase("null")) {
            // Only the lower bound is checked here; the upper bound is applied while typing by the
            // filter from applyPhoneLength.
            if (phoneStr.length() < phoneMinLength) {
                // Example: with min 9 and max 10, an 8-character number gets the between message
                // filled with 9 and 10; with min and max both 10, it gets the single-length
                // message filled with 10.
                phoneInput.setError(phoneMinLength == phoneLength
                        ? getResources().getString(R.string.msg_please_enter_valid_mobile_number, phoneLength)
                        : getResources().getString(R.string.msg_please_enter_valid_mobile_number_between, phoneMinLength, phoneLength));
            } else {
                phoneInput.setError(null);
            }
        } else {
            phoneInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        // Non-empty text still goes through isValidEmail, so a missing address and a malformed one
        // get different messages.
        if (emailStr != null && !emailStr.equalsIgnoreCase("") && !emailStr.equalsIgnoreCase("null")) {
            if (!isValidEmail(emailStr)) {
                emailInput.setError(getResources().getString(R.string.sil_vous_plaite_entr_eml_valid));
            } else {
                emailInput.setError(null);
            }
        } else {
            emailInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        if (passwordStr != null && !passwordStr.equalsIgnoreCase("") && !passwordStr.equalsIgnoreCase("null")) {
            passwordInput.setError(null);
        } else {
            passwordInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

        if (confirmPasswordStr != null && !confirmPasswordStr.equalsIgnoreCase("") && !confirmPasswordStr.equalsIgnoreCase("null")) {
            // Compared with case-sensitive equals, unlike the emptiness checks, so a confirmation
            // differing only in letter case fails; it is compared even when the password field
            // itself is empty.
            if (!confirmPasswordStr.equals(passwordStr)) {
                confirmPasswordInput.setError(getResources().getString(R.string.confrm_que_lemot_aumot_de_passe));
            } else {
                confirmPasswordInput.setError(null);
            }
        } else {
            confirmPasswordInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        }

    }

    /*
    *
    *
    * Email validation
    *
    *
    * */
    public static final boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty is true for both null and zero length, so the matcher never receives
        // null.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // matches requires the whole text to fit the platform's EMAIL_ADDRESS pattern, so a
            // leading or trailing space makes it fail.
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Dispatches by comparing the clicked view against stored references; the checks are separate
     * ifs, and since each field holds a view found by a different id, one click runs one branch.
     */
    @Override
    public void onClick(View v) {

        if (v == loginAccountText) {
            // This activity is not finished here, so by default Back returns to the form.
            startActivity(new Intent(this, LoginActivity.class));
        }

        if (v == registerRoot) {
            validateFields();
        }

        if (v == countryCodeText) {
            showCountryDialog();
        }

        if (v == countryCodeLayout) {
            showCountryDialog();
        }

    }

    /*
    * All Water Balls and its animations
    * */

    private void initWaterBalls() {

        // water_ball_3
        waterBall3 = (ImageView) findViewById(R.id.water_ball_3);
        // Arguments are type and value pairs for start X, end X, start Y and end Y; with
        // RELATIVE_TO_PARENT each value is a fraction of the parent's size. Example: in a 1000 by
        // 2000 px parent this ball moves from 300 to 1000 px across and from 0 to 1600 px down,
        // measured from its laid-out position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        animation.setDuration(9000);//set duration
        // With REVERSE, each pass goes out and back, so a 9000 ms
        // duration gives an 18 s round trip.
        animation.setRepeatCount(Animation.INFINITE);//repeat animation
        animation.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        // LinearInterpolator keeps the speed constant, so the ball does not ease in or out at the
        // turns.
        animation.setInterpolator(new LinearInterpolator());
        waterBall3.setAnimation(animation);

        // water_ball_4
        waterBall4 = (ImageView) findViewById(R.id.water_ball_4);
        // Starts a full parent width right and just over a full height down, then moves to 0
        // across and -0.1 of the height; negative values place the ball above or left of its
        // laid-out position.
        TranslateAnimation animationBallFour = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationBallFour.setDuration(45000);//set duration
        animationBallFour.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallFour.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallFour.setInterpolator(new LinearInterpolator());
        waterBall4.setAnimation(animationBallFour);


        // water_ball_5
        waterBall5 = (ImageView) findViewById(R.id.water_ball_5);
        TranslateAnimation animationBallFive = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animationBallFive.setDuration(20000);//set duration
        animationBallFive.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallFive.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallFive.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(animationBallFive);


        // water_ball_6
        waterBall6 = (ImageView) findViewById(R.id.water_ball_6);
        // The only ball in this set using RELATIVE_TO_SELF, so it moves by fractions of its own
        // size. Example: a 200 px image moves from 100 to 0 px across and from 100 to -20 px down,
        // a far shorter path than the parent-relative balls.
        TranslateAnimation animationBallSix = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.1f);
        animationBallSix.setDuration(35000);//set duration
        animationBallSix.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallSix.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallSix.setInterpolator(new LinearInterpolator());
        waterBall6.setAnimation(animationBallSix);


        // water_ball_7
        waterBall7 = (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation animationBallSeven = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
        animationBallSeven.setDuration(8000);//set duration
        animationBallSeven.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallSeven.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallSeven.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(animationBallSeven);


        // water_ball_8
        waterBall8 = (ImageView) findViewById(R.id.water_ball_8);
        // Ending at -0.5 puts the ball half a parent width left of its laid-out position, so it
        // crosses a full parent width each 21000 ms pass.
        TranslateAnimation animationBallEight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        animationBallEight.setDuration(21000);//set duration
        animationBallEight.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallEight.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallEight.setInterpolator(new LinearInterpolator());
        waterBall8.setAnimation(animationBallEight);

        // water_ball_10
        waterBall10 = (ImageView) findViewById(R.id.water_ball_10);
        TranslateAnimation animationWaterBall10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        animationWaterBall10.setDuration(25000);//set duration
        animationWaterBall10.setRepeatCount(Animation.INFINITE);//repeat animation
        animationWaterBall10.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationWaterBall10.setInterpolator(new LinearInterpolator());
        waterBall10.setAnimation(animationWaterBall10);

        // water_ball_9
        waterBall9 = (ImageView) findViewById(R.id.water_ball_9);
        TranslateAnimation animationBallNine = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        // At 1000 ms per pass this ball covers its path far faster than the others in this set;
        // its counterpart in the second set takes 9000 ms on the same path.
        animationBallNine.setDuration(1000);//set duration
        animationBallNine.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallNine.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallNine.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(animationBallNine);

    }

    /**
     * Second set of images, started right after the first; most entries repeat the first set's
     * paths and durations, with the differences noted at each ball.
     */
    private void initWaterBallsSecond() {

        // water_ball_31
        waterBall31 = (ImageView) findViewById(R.id.water_ball_31);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        animation.setDuration(9000);//set duration
        animation.setRepeatCount(Animation.INFINITE);//repeat animation
        animation.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animation.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(animation);

        // water_ball_41
        waterBall41 = (ImageView) findViewById(R.id.water_ball_41);
        TranslateAnimation animationBallFour = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationBallFour.setDuration(45000);//set duration
        animationBallFour.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallFour.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallFour.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(animationBallFour);


        // water_ball_51
        waterBall51 = (ImageView) findViewById(R.id.water_ball_51);
        TranslateAnimation animationBallFive = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animationBallFive.setDuration(20000);//set duration
        animationBallFive.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallFive.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallFive.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(animationBallFive);


        // water_ball_61
        waterBall61 = (ImageView) findViewById(R.id.water_ball_61);
        // Unlike waterBall6, this path is parent-relative and starts at a Y offset of 0, so it
        // spans half the parent width instead of half the image's own width.
        TranslateAnimation animationBallSix = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationBallSix.setDuration(35000);//set duration
        animationBallSix.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallSix.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallSix.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(animationBallSix);


        // water_ball_71
        waterBall71 = (ImageView) findViewById(R.id.water_ball_71);
        // Moves from a full parent width to 0 across in 9000 ms, wider and slower than
        // waterBall7's half-width 8000 ms path, and rises to -0.1 where waterBall7 sinks to 0.1.
        TranslateAnimation animationBallSeven = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        animationBallSeven.setDuration(9000);//set duration
        animationBallSeven.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallSeven.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallSeven.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(animationBallSeven);


        // water_ball_81
        waterBall81 = (ImageView) findViewById(R.id.water_ball_81);
        // Travels from a full width right to -0.1 width, 1.1 widths in all, against 1.0 width for
        // waterBall8 over the same 21000 ms.
        TranslateAnimation animationBallEight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        animationBallEight.setDuration(21000);//set duration
        animationBallEight.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallEight.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallEight.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(animationBallEight);

        // water_ball_101
        waterBall101 = (ImageView) findViewById(R.id.water_ball_101);
        TranslateAnimation animationWaterBall10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        animationWaterBall10.setDuration(25000);//set duration
        animationWaterBall10.setRepeatCount(Animation.INFINITE);//repeat animation
        animationWaterBall10.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationWaterBall10.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(animationWaterBall10);

        // water_ball_91
        waterBall91 = (ImageView) findViewById(R.id.water_ball_91);
        TranslateAnimation animationBallNine = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        // Same path as waterBall9, but each pass takes 9000 ms instead of 1000 ms.
        animationBallNine.setDuration(9000);//set duration
        animationBallNine.setRepeatCount(Animation.INFINITE);//repeat animation
        animationBallNine.setRepeatMode(Animation.REVERSE);//reverse animation at the end
        animationBallNine.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(animationBallNine);

    }

}
