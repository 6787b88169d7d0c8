/*
 * Collects eleven driver document images and sends them in one multipart registration request,
 * together with profile and vehicle data held in the session. Tapping a document field opens a
 * source dialog. Its gallery choice launches an image picker with a request code unique to that
 * document. onActivityResult maps the code back to its slot, resolves the picked content to a file
 * path and a MIME-derived extension, and shows the path in the field. The terms checkbox swaps a
 * disabled register layout for the clickable one, and a click runs isInputValid and then
 * uploadRegistration. That method merges lists stored in preferences with this page's entries,
 * builds text and file parts, and enqueues the call.
 */
package com.lansavo.driver;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.components.PictureSourceDialog;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The activity is itself the click listener: setOnClickListener(this) routes the eleven document
 * fields and the register layout into onClick. Per-document state is spread over numbered fields,
 * so document k always uses documentInputk, documentPathk, documentExtensionk and documentkDialog
 * together; changing one slot means keeping all four in step, plus its request code and its upload
 * part.
 */
public class RegisterNextThird extends BaseActivity {


    /**
     * Only registerButtonLayout gets a click listener. disabledRegisterLayout is shown in its
     * place while the terms box is unchecked, and the checkbox listener swaps their visibility.
     */
    RelativeLayout registerButtonLayout, disabledRegisterLayout;
    CheckBox termsCheckBox;
    MyFontTextView termsText;

    /**
     * These fields display the resolved file path of each picked document. Their text is what
     * isInputValid checks, so a field counts as filled once onActivityResult has written a path
     * into it.
     */
    MyFontEdittextView documentInput1, documentInput2, documentInput3, documentInput4,
            documentInput5, documentInput6, documentInput7, documentInput8, documentInput9, documentInput10,
            documentInput11;

    /**
     * Each path starts as "" and is replaced only when onActivityResult resolves a pick without an
     * exception. A failed or cancelled pick leaves the previous value in place, and these are the
     * values uploaded as the document files.
     */
    private String documentPath1 = "", documentPath2 = "", documentPath3 = "", documentPath4 = "",
            documentPath5 = "", documentPath6 = "", documentPath7 = "", documentPath8 = ""
            , documentPath9 = "", documentPath10 = "", documentPath11 = "";

    /**
     * Extensions start as null and are set from the MIME type of the picked content. They stay
     * null if no pick succeeded or the type has no known extension, and they are sent as the
     * documentExt parts and appended to documentFileNames.
     */
    String documentExtension1, documentExtension2, documentExtension3,
            documentExtension4, documentExtension5,
            documentExtension6, documentExtension7, documentExtension8, documentExtension9,
            documentExtension10, documentExtension11;


    /**
     * Each field holds the most recent dialog for its document, so that the dialog's own callbacks
     * can reach it to dismiss it. A new dialog is built on every tap that passes the permission
     * check.
     */
    private PictureSourceDialog document1Dialog, document2Dialog, document3Dialog,
            document4Dialog, document5Dialog, document6Dialog, document7Dialog, document8Dialog,
            document9Dialog, document10Dialog, document11Dialog;


    /**
     * Replaced in uploadRegistration by the list decoded from preferences, followed by the eleven
     * localized labels. It is matched by index with documentPaths and documentFileNames.
     */
    ArrayList<String> documentTypeNames = new ArrayList<>();
    /**
     * Replaced in uploadRegistration by the stored paths, then this page's eleven paths, then the
     * profile picture path when one exists. Its size sets the length of the upload part array.
     */
    ArrayList<String> documentPaths = new ArrayList<>();
    /**
     * Holds extensions, not names: the stored list followed by documentExtension1 to
     * documentExtension11, in the same order as documentPaths.
     */
    ArrayList<String> documentFileNames = new ArrayList<>();

    /**
     * Reset to null at the start of each validation. A non-empty value after the checks means at
     * least one field was empty.
     */
    String validationError;


    /**
     * First set of decorative images, each given an endlessly repeating translation in
     * initWaterBallsFirstSet.
     */
    ImageView waterBallImage3, waterBallImage4, waterBallImage5, waterBallImage6, waterBallImage7,
            waterBallImage8, waterBallImage10, waterBallImage9;

    /**
     * Second set of decorative images. Their animations repeat most of the first set's paths at
     * partly different speeds.
     */
    ImageView waterBallImage31, waterBallImage41, waterBallImage51, waterBallImage61, waterBallImage71,
            waterBallImage81, waterBallImage101, waterBallImage91;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there returns
        // null without it.
        setContentView(R.layout.activity_register_next_third_page);

        initViews();


    }

    /**
     * Reached only from onRegisterClicked after validation passes. It passes the session's login
     * method through to the request.
     */
    private void submitRegistration() {

        uploadRegistration(sessionManager.getLoginBy());

    }

    /**
     * Looks up the views, wires the listeners and starts the background animations. It depends on
     * sessionManager from the base class already holding the terms and privacy URLs.
     */
    private void initViews() {

        registerButtonLayout = (RelativeLayout) findViewById(R.id.rr_register);

        disabledRegisterLayout = (RelativeLayout) findViewById(R.id.rr_register2);
        // The disabled layout also has no click listener, so tapping it while visible does
        // nothing.
        disabledRegisterLayout.setEnabled(false);

        termsText = (MyFontTextView) findViewById(R.id.tvTerms);
        // The two URLs fill the string resource's format placeholders in order: terms URL first,
        // then privacy URL.
        String termsLink = getResources().getString(R.string.text_trems_and_condition_main, sessionManager.getTermsUrl(), sessionManager.getPrivacyUrl());
        System.out.println("Link::::::::" + termsLink);
        termsText.setText(AppUtils.fromHtml(termsLink));
        // fromHtml turns the anchors into link spans. Without LinkMovementMethod those spans would
        // render but not respond to taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());


        documentInput1 = (MyFontEdittextView) findViewById(R.id.edt_document_1);
        documentInput2 = (MyFontEdittextView) findViewById(R.id.edt_document_2);
        documentInput3 = (MyFontEdittextView) findViewById(R.id.edt_document_3);
        documentInput4 = (MyFontEdittextView) findViewById(R.id.edt_document4);
        documentInput5 = (MyFontEdittextView) findViewById(R.id.edt_document5);
        documentInput6 = (MyFontEdittextView) findViewById(R.id.edt_document6);
        documentInput7 = (MyFontEdittextView) findViewById(R.id.edt_document7);
        documentInput8 = (MyFontEdittextView) findViewById(R.id.edt_document8);
        documentInput9 = (MyFontEdittextView) findViewById(R.id.edt_document9);
        documentInput10 = (MyFontEdittextView) findViewById(R.id.edt_document10);
        documentInput11 = (MyFontEdittextView) findViewById(R.id.edt_document11);


        // Only this layout leads to registration, through onClick and onRegisterClicked.
        registerButtonLayout.setOnClickListener(this);


        termsCheckBox = (CheckBox) findViewById(R.id.cbTerms);
        // Every change of the box leaves exactly one of the two register layouts visible: the
        // clickable one when checked, the disabled one when unchecked.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    disabledRegisterLayout.setVisibility(View.GONE);
                    registerButtonLayout.setVisibility(View.VISIBLE);
                    System.out.println("check box clicked:::::" + isChecked);
                } else {
                    System.out.println("check box clicked:::false::" + isChecked);

                    disabledRegisterLayout.setVisibility(View.VISIBLE);
                    registerButtonLayout.setVisibility(View.GONE);
                }


            }
        });



        // All eleven fields share the activity as listener. onClick tells them apart by view id.
        documentInput1.setOnClickListener(this);
        documentInput2.setOnClickListener(this);
        documentInput3.setOnClickListener(this);
        documentInput4.setOnClickListener(this);
        documentInput5.setOnClickListener(this);
        documentInput6.setOnClickListener(this);
        documentInput7.setOnClickListener(this);
        documentInput8.setOnClickListener(this);
        documentInput9.setOnClickListener(this);
        documentInput10.setOnClickListener(this);
        documentInput11.setOnClickListener(this);

        // The animations are set up after all other views are wired. They only move images and
        // hold no state the registration flow reads.
        initWaterBallsFirstSet();
        initWaterBallsSecondSet();

    }

    /**
     * Each image gets a TranslateAnimation whose four axis pairs give start and end offsets,
     * measured from the view's laid-out position. Every animation repeats without end, reverses on
     * each pass and moves at constant speed because of the linear interpolator.
     */
    private void initWaterBallsFirstSet() {

        waterBallImage3 = findViewById(R.id.water_ball_3);
        // Positions are fractions of the parent: x runs from 0.3 to 1.0 of its width and y from 0
        // to 0.8 of its height. The repeat is endless, and REVERSE plays each
        // pass backwards, so one round trip takes 2 × 19 s = 38 s.
        TranslateAnimation anim3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        anim3.setDuration(19000);
        anim3.setRepeatCount(Animation.INFINITE);
        anim3.setRepeatMode(Animation.REVERSE);
        anim3.setInterpolator(new LinearInterpolator());
        waterBallImage3.setAnimation(anim3);

        waterBallImage4 = findViewById(R.id.water_ball_4);
        // Vertical offset goes from 1.1 to -0.1 parent heights, a travel of 1.2 heights, while x
        // goes from 1.0 to 0 widths. One pass takes 45 s, so a full round trip takes 90 s.
        TranslateAnimation anim4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim4.setDuration(45000);
        anim4.setRepeatCount(Animation.INFINITE);
        anim4.setRepeatMode(Animation.REVERSE);
        anim4.setInterpolator(new LinearInterpolator());
        waterBallImage4.setAnimation(anim4);

        waterBallImage5 = findViewById(R.id.water_ball_5);
        // Moves 0.6 parent widths (0.3 to 0.9) and 0.8 parent heights (0.2 to 1.0) in 20 s per
        // pass.
        TranslateAnimation anim5 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT,
                0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        anim5.setDuration(20000);
        anim5.setRepeatCount(Animation.INFINITE);
        anim5.setRepeatMode(Animation.REVERSE);
        anim5.setInterpolator(new LinearInterpolator());
        waterBallImage5.setAnimation(anim5);

        waterBallImage6 = findViewById(R.id.water_ball_6);
        // RELATIVE_TO_SELF scales the offsets by the image's own size, not the parent's. For a 100
        // px image, x goes from 50 px to 0 and y from 50 px to -10 px, a much smaller drift than
        // the others.
        TranslateAnimation anim6 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, -0.1f);
        anim6.setDuration(35000);
        anim6.setRepeatCount(Animation.INFINITE);
        anim6.setRepeatMode(Animation.REVERSE);
        anim6.setInterpolator(new LinearInterpolator());
        waterBallImage6.setAnimation(anim6);

        waterBallImage7 = findViewById(R.id.water_ball_7);
        // At 8 s per pass this is the fastest of the first set. It covers half a parent width and
        // a tenth of a parent height.
        TranslateAnimation anim7 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
        anim7.setDuration(8000);
        anim7.setRepeatCount(Animation.INFINITE);
        anim7.setRepeatMode(Animation.REVERSE);
        anim7.setInterpolator(new LinearInterpolator());
        waterBallImage7.setAnimation(anim7);

        waterBallImage8 = findViewById(R.id.water_ball_8);
        // x goes from +0.5 to -0.5 parent widths, so the image travels one full parent width per
        // 21 s pass.
        TranslateAnimation anim8 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        anim8.setDuration(21000);
        anim8.setRepeatCount(Animation.INFINITE);
        anim8.setRepeatMode(Animation.REVERSE);
        anim8.setInterpolator(new LinearInterpolator());
        waterBallImage8.setAnimation(anim8);

        waterBallImage10 = findViewById(R.id.water_ball_10);
        // Mostly vertical: y falls from 1.0 to -0.2 parent heights, a travel of 1.2 heights, while
        // x drifts only 0.2 widths over 25 s.
        TranslateAnimation anim10 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        anim10.setDuration(25000);
        anim10.setRepeatCount(Animation.INFINITE);
        anim10.setRepeatMode(Animation.REVERSE);
        anim10.setInterpolator(new LinearInterpolator());
        waterBallImage10.setAnimation(anim10);

        waterBallImage9 = findViewById(R.id.water_ball_9);
        // y goes from 1.2 to -0.1 parent heights, a travel of 1.3 heights in 10 s, the steepest
        // vertical speed in this set.
        TranslateAnimation anim9 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT,
                1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim9.setDuration(10000);
        anim9.setRepeatCount(Animation.INFINITE);
        anim9.setRepeatMode(Animation.REVERSE);
        anim9.setInterpolator(new LinearInterpolator());
        waterBallImage9.setAnimation(anim9);


    }

    /**
     * Same structure as the first set. Several paths are copied from it with different durations,
     * and the comments below note where the second set differs.
     */
    private void initWaterBallsSecondSet() {

        waterBallImage31 = findViewById(R.id.water_ball_31);
        // Same path as anim3 but 9 s per pass instead of 19 s, so a round trip takes 18 s.
        TranslateAnimation anim31 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        anim31.setDuration(9000);
        anim31.setRepeatCount(Animation.INFINITE);
        anim31.setRepeatMode(Animation.REVERSE);
        anim31.setInterpolator(new LinearInterpolator());
        waterBallImage31.setAnimation(anim31);

        waterBallImage41 = findViewById(R.id.water_ball_41);
        // Identical in path and duration to anim4.
        TranslateAnimation anim41 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.1f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim41.setDuration(45000);
        anim41.setRepeatCount(Animation.INFINITE);
        anim41.setRepeatMode(Animation.REVERSE);
        anim41.setInterpolator(new LinearInterpolator());
        waterBallImage41.setAnimation(anim41);

        waterBallImage51 = findViewById(R.id.water_ball_51);
        // Identical in path and duration to anim5.
        TranslateAnimation anim51 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT,
                0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        anim51.setDuration(20000);
        anim51.setRepeatCount(Animation.INFINITE);
        anim51.setRepeatMode(Animation.REVERSE);
        anim51.setInterpolator(new LinearInterpolator());
        waterBallImage51.setAnimation(anim51);

        waterBallImage61 = findViewById(R.id.water_ball_61);
        // Unlike anim6 this uses RELATIVE_TO_PARENT, so its offsets scale with the parent and the
        // motion is far larger: half a parent width horizontally.
        TranslateAnimation anim61 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim61.setDuration(35000);
        anim61.setRepeatCount(Animation.INFINITE);
        anim61.setRepeatMode(Animation.REVERSE);
        anim61.setInterpolator(new LinearInterpolator());
        waterBallImage61.setAnimation(anim61);

        waterBallImage71 = findViewById(R.id.water_ball_71);
        // x goes from 1.0 to 0 parent widths and y from 0 to -0.1 heights in 9 s per pass.
        TranslateAnimation anim71 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim71.setDuration(9000);
        anim71.setRepeatCount(Animation.INFINITE);
        anim71.setRepeatMode(Animation.REVERSE);
        anim71.setInterpolator(new LinearInterpolator());
        waterBallImage71.setAnimation(anim71);

        waterBallImage81 = findViewById(R.id.water_ball_81);
        // x runs from 1.0 to -0.1 widths, a travel of 1.1 widths per 21 s pass.
        TranslateAnimation anim81 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.4f);
        anim81.setDuration(21000);
        anim81.setRepeatCount(Animation.INFINITE);
        anim81.setRepeatMode(Animation.REVERSE);
        anim81.setInterpolator(new LinearInterpolator());
        waterBallImage81.setAnimation(anim81);

        waterBallImage101 = findViewById(R.id.water_ball_101);
        // Identical in path and duration to anim10.
        TranslateAnimation anim101 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, -0.2f);
        anim101.setDuration(25000);
        anim101.setRepeatCount(Animation.INFINITE);
        anim101.setRepeatMode(Animation.REVERSE);
        anim101.setInterpolator(new LinearInterpolator());
        waterBallImage101.setAnimation(anim101);

        waterBallImage91 = findViewById(R.id.water_ball_91);
        // Same path as anim9 at 9 s per pass instead of 10 s.
        TranslateAnimation anim91 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT,
                1.2f, Animation.RELATIVE_TO_PARENT, -0.1f);
        anim91.setDuration(9000);
        anim91.setRepeatCount(Animation.INFINITE);
        anim91.setRepeatMode(Animation.REVERSE);
        anim91.setInterpolator(new LinearInterpolator());
        waterBallImage91.setAnimation(anim91);


    }

    /**
     * Checks all eleven fields in order and does not stop at the first empty one, so every empty
     * field gets an error mark in one pass. Example: if fields 3 and 7 are empty, both show the
     * error, focus ends on field 7 because its requestFocus runs last, and the method returns
     * false.
     */
    @Override
    protected boolean isInputValid() {

        // Clearing first makes the result reflect only this pass, not an earlier failed attempt.
        validationError = null;

        // trim makes a whitespace-only field count as empty. The else branch clears an error left
        // from a previous attempt once the field has been filled.
        if (TextUtils.isEmpty(documentInput1.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput1.requestFocus();
            documentInput1.setError(validationError);

        } else
            documentInput1.setError(null);

        if (TextUtils.isEmpty(documentInput2.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput2.requestFocus();
            documentInput2.setError(validationError);

        } else
            documentInput2.setError(null);

        if (TextUtils.isEmpty(documentInput3.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput3.requestFocus();
            documentInput3.setError(validationError);

        } else
            documentInput3.setError(null);


        if (TextUtils.isEmpty(documentInput4.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput4.requestFocus();
            documentInput4.setError(validationError);

        } else
            documentInput4.setError(null);

        if (TextUtils.isEmpty(documentInput5.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput5.requestFocus();
            documentInput5.setError(validationError);

        } else
            documentInput5.setError(null);

        if (TextUtils.isEmpty(documentInput6.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput6.requestFocus();
            documentInput6.setError(validationError);

        } else
            documentInput6.setError(null);


        if (TextUtils.isEmpty(documentInput7.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput7.requestFocus();
            documentInput7.setError(validationError);

        } else
            documentInput7.setError(null);

        if (TextUtils.isEmpty(documentInput8.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput8.requestFocus();
            documentInput8.setError(validationError);

        } else
            documentInput8.setError(null);

        if (TextUtils.isEmpty(documentInput9.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput9.requestFocus();
            documentInput9.setError(validationError);

        } else
            documentInput9.setError(null);

        if (TextUtils.isEmpty(documentInput10.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput10.requestFocus();
            documentInput10.setError(validationError);

        } else
            documentInput10.setError(null);


        if (TextUtils.isEmpty(documentInput11.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            documentInput11.requestFocus();
            documentInput11.setError(validationError);

        } else
            documentInput11.setError(null);


        // TextUtils.isEmpty treats null as empty, so the method returns true exactly when no check
        // set validationError.
        return TextUtils.isEmpty(validationError);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. Each document field opens its own dialog, the
        // register layout starts registration, and any other id is ignored.
        switch (v.getId()) {

            case R.id.edt_document_1:
                showDocument1Dialog();
                break;

            case R.id.edt_document_2:
                showDocument2Dialog();
                break;

            case R.id.edt_document_3:
                showDocument3Dialog();
                break;

            case R.id.edt_document4:
                showDocument4Dialog();
                break;

            case R.id.edt_document5:
                showDocument5Dialog();
                break;
            case R.id.edt_document6:
                showDocument6Dialog();
                break;
            case R.id.edt_document7:
                showDocument7Dialog();
                break;
            case R.id.edt_document8:
                showDocument8Dialog();
                break;
            case R.id.edt_document9:
                showDocument9Dialog();
                break;
            case R.id.edt_document10:
                showDocument10Dialog();
                break;
            case R.id.edt_document11:
                showDocument11Dialog();
                break;


            // Registration starts only here, from the visible register layout.
            case R.id.rr_register:
                onRegisterClicked();
                break;

            default:
                break;
        }

    }


    /**
     * The permission request is made only when both camera and storage permissions are denied; if
     * either one is granted, the dialog opens. Request code 3 is shared by all eleven document
     * methods.
     */
    private void showDocument1Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This branch only asks for the permissions and does not show the dialog.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // The dialog is stored in the field before show, because both callbacks reach it
            // through that field to dismiss it. onCamera only dismisses; onGallery dismisses and
            // then opens the image picker.
            document1Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document1Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document1Dialog.dismiss();
                    openDocument1Picker();
                }
            };
            document1Dialog.show();
        }

    }

    /**
     * Same flow as showDocument1Dialog for document 2. Its gallery choice leads to request code 8.
     */
    private void showDocument2Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document2Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document2Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document2Dialog.dismiss();
                    openDocument2Picker();
                }
            };
            document2Dialog.show();
        }

    }

    /**
     * Same flow for document 3, leading to request code 10.
     */
    private void showDocument3Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document3Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document3Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document3Dialog.dismiss();
                    openDocument3Picker();
                }
            };
            document3Dialog.show();
        }

    }


    /**
     * Same flow for document 4, leading to request code 11.
     */
    private void showDocument4Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document4Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document4Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document4Dialog.dismiss();
                    openDocument4Picker();
                }
            };
            document4Dialog.show();
        }

    }

    /**
     * Same flow for document 5, leading to request code 12.
     */
    private void showDocument5Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document5Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document5Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document5Dialog.dismiss();
                    openDocument5Picker();
                }
            };
            document5Dialog.show();
        }

    }

    /**
     * Same flow for document 6, leading to request code 21.
     */
    private void showDocument6Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document6Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document6Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document6Dialog.dismiss();
                    openDocument6Picker();
                }
            };
            document6Dialog.show();
        }

    }

    /**
     * Same flow for document 7, leading to request code 22.
     */
    private void showDocument7Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document7Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document7Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document7Dialog.dismiss();
                    openDocument7Picker();
                }
            };
            document7Dialog.show();
        }

    }


    /**
     * Same flow for document 8, leading to request code 23.
     */
    private void showDocument8Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document8Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document8Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document8Dialog.dismiss();
                    openDocument8Picker();
                }
            };
            document8Dialog.show();
        }

    }


    /**
     * Same flow for document 9, leading to request code 24.
     */
    private void showDocument9Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document9Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document9Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document9Dialog.dismiss();
                    openDocument9Picker();
                }
            };
            document9Dialog.show();
        }

    }

    /**
     * Same flow for document 10, leading to request code 25.
     */
    private void showDocument10Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document10Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document10Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document10Dialog.dismiss();
                    openDocument10Picker();
                }
            };
            document10Dialog.show();
        }

    }

    /**
     * Same flow for document 11, leading to request code 26.
     */
    private void showDocument11Dialog() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            document11Dialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    document11Dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    document11Dialog.dismiss();
                    openDocument11Picker();
                }
            };
            document11Dialog.show();
        }

    }


    private void openDocument1Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 31);

    }


    /**
     * Request code 8 routes the result to document 2.
     */
    private void openDocument2Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 8);

    }

    /**
     * Request code 10 routes the result to document 3.
     */
    private void openDocument3Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10);

    }

    /**
     * Request code 11 routes the result to document 4.
     */
    private void openDocument4Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 11);

    }


    /**
     * Request code 12 routes the result to document 5.
     */
    private void openDocument5Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);

    }
    /**
     * Request code 21 routes the result to document 6.
     */
    private void openDocument6Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 21);

    }
    /**
     * Request code 22 routes the result to document 7.
     */
    private void openDocument7Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 22);

    }
    /**
     * Request code 23 routes the result to document 8.
     */
    private void openDocument8Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 23);

    }

    /**
     * Request code 24 routes the result to document 9.
     */
    private void openDocument9Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 24);

    }
    /**
     * Request code 25 routes the result to document 10.
     */
    private void openDocument10Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 25);

    }
    /**
     * Request code 26 routes the result to document 11.
     */
    private void openDocument11Picker() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 26);

    }


    /**
     * resultCode is not checked. A cancelled pick that returns null data throws when getData is
     * called, the outer catch prints it, and that slot's path, extension and field text keep their
     * previous values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case repeats the same steps for one slot: resolve the URI to a file path, derive
        // the extension from the content's MIME type, and show the path in the field.
        switch (requestCode) {


            case 31:
                try {
                    Uri uri = data.getData();
                    try {
                        // getPath is called on the returned file, so if resolution fails or
                        // returns null, the inner catch runs before anything is assigned. Both
                        // documentPath1 and documentExtension1 then stay unchanged.
                        documentPath1 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        // The extension comes from the MIME type, not the file name. For example,
                        // image/jpeg gives "jpg"; an unknown or missing type gives null.
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension1 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension1);


                        // The field text is set last, so it shows a path only when both earlier
                        // steps succeeded. This text is what isInputValid later checks.
                        documentInput1.setText("" + documentPath1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument2Picker. It fills slot 2 with the same steps as case 31.
            case 8:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath2 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension2 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension2);


                        documentInput2.setText("" + documentPath2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Result of openDocument3Picker, filling slot 3.
            case 10:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath3 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension3 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension3);


                        documentInput3.setText("" + documentPath3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument4Picker, filling slot 4.
            case 11:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath4 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension4 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension4);


                        documentInput4.setText("" + documentPath4);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument5Picker, filling slot 5.
            case 12:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath5 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension5 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension5);


                        documentInput5.setText("" + documentPath5);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument6Picker, filling slot 6.
            case 21:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath6 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension6 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension6);


                        documentInput6.setText("" + documentPath6);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument7Picker, filling slot 7.
            case 22:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath7 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension7 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension7);


                        documentInput7.setText("" + documentPath7);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument8Picker, filling slot 8.
            case 23:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath8 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension8 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension8);


                        documentInput8.setText("" + documentPath8);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument9Picker, filling slot 9.
            case 24:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath9 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension9 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension9);


                        documentInput9.setText("" + documentPath9);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument10Picker, filling slot 10.
            case 25:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath10 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension10 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension10);


                        documentInput10.setText("" + documentPath10);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Result of openDocument11Picker, filling slot 11.
            case 26:
                try {
                    Uri uri = data.getData();
                    try {
                        documentPath11 = FileUtils.getFileFromUri(this, this.getContentResolver(), uri).getPath();

                        ContentResolver cR = this.getContentResolver();
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));


                        documentExtension11 = extension;


                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExtension11);


                        documentInput11.setText("" + documentPath11);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;
        }


    }

    /**
     * The upload runs only when every document field has text. Otherwise the error marks set by
     * isInputValid stay on screen and nothing is sent.
     */
    private void onRegisterClicked() {
        if (isInputValid()) {
            submitRegistration();
        }
    }

    /**
     * Builds two inputs for one call: a map of text parts keyed by form field name, and an array
     * of file parts. It shows a progress dialog and enqueues the request, and the callback hides
     * the dialog on failure and in both branches of a checked response.
     */
    private void uploadRegistration(final String loginBy){
        ErrorLogger.logInfo("RegisterActivity_Driver", "Register valid");

        Map<String, RequestBody> params = new HashMap<>();
        // A social ID counts as present only when it is non-null, non-empty and not the text
        // "null" in any letter case. In that case the password is sent empty and the social ID is
        // sent instead.
        if (sessionManager.getSocialId() != null && !sessionManager.getSocialId().equalsIgnoreCase("") && !sessionManager.getSocialId().equalsIgnoreCase("null")) {
            params.put("password", ApiClient.createTextBody(""));
            params.put("social_unique_id", ApiClient.createTextBody(sessionManager.getSocialId()));
        } else {
            params.put("password", ApiClient.createTextBody(sessionManager.getPassword()));
            // On the password path, any Firebase sign-in is ended before the request is sent.
            FirebaseAuth.getInstance().signOut();
        }
        // Map keys are the server's form field names. Putting the same key twice keeps only the
        // later value.
        params.put("first_name", ApiClient.createTextBody(sessionManager.getFirstName()));
        params.put("last_name", ApiClient.createTextBody(sessionManager.getLastName()));
        params.put("email", ApiClient.createTextBody(sessionManager.getEmail()));
        params.put("device_type", ApiClient.createTextBody("android"));
        params.put("device_token", ApiClient.createTextBody(sessionManager.getDeviceToken()));
        params.put("phone", ApiClient.createTextBody(sessionManager.getPhone()));
        params.put("bio", ApiClient.createTextBody(sessionManager.getBio()));
        params.put("service_type", ApiClient.createTextBody(""));
        params.put("device_timezone", ApiClient.createTextBody(AppUtils.getTimeZone()));
        params.put("address", ApiClient.createTextBody(sessionManager.getAddress()));
        params.put("zipcode", ApiClient.createTextBody(sessionManager.getZipCode()));
        params.put("login_by", ApiClient.createTextBody(loginBy));
        params.put("app_version", ApiClient.createTextBody(getAppVersion()));


        // Each list starts with the entries saved in preferences; this page's documents are appended after them.
        SharedPreferences mPrefs = getSharedPreferences("arrayList_files_list_type", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("arrayList_files_typee", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // If nothing was stored under the key, json is null and Gson returns null, which the check
        // below replaces with an empty list.
        documentTypeNames = gson.fromJson(json, type);

        if (documentTypeNames == null) {
            documentTypeNames = new ArrayList<>();
        }



        // The eleven localized labels follow the stored entries, in the same order as documents 1
        // to 11.
        documentTypeNames.add(getResources().getString(R.string.txt_document_one));
        documentTypeNames.add(getResources().getString(R.string.txt_document_two));
        documentTypeNames.add(getResources().getString(R.string.txt_document_three));
        documentTypeNames.add(getResources().getString(R.string.txt_document_four));
        documentTypeNames.add(getResources().getString(R.string.txt_document_fifth));
        documentTypeNames.add(getResources().getString(R.string.txt_document_sixth));
        documentTypeNames.add(getResources().getString(R.string.txt_document_seventh));
        documentTypeNames.add(getResources().getString(R.string.txt_document_eightth));
        documentTypeNames.add(getResources().getString(R.string.txt_document_nineth));
        documentTypeNames.add(getResources().getString(R.string.txt_document_tenth));
        documentTypeNames.add(getResources().getString(R.string.txt_document_eleventh));

        System.out.println("File Type " + documentTypeNames);

        Gson gson1 = new Gson();
        String json1 = mPrefs.getString("arrayList_filess", null);
        Type type1 = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Decoded the same way as the type list, from its own preference key.
        documentPaths = gson1.fromJson(json1, type1);

        if (documentPaths == null) {
            documentPaths = new ArrayList<>();
        }

        // Appended in document order so that each index matches the same index in
        // documentTypeNames and documentFileNames.
        documentPaths.add(documentPath1);
        documentPaths.add(documentPath2);
        documentPaths.add(documentPath3);
        documentPaths.add(documentPath4);
        documentPaths.add(documentPath5);
        documentPaths.add(documentPath6);
        documentPaths.add(documentPath7);
        documentPaths.add(documentPath8);
        documentPaths.add(documentPath9);
        documentPaths.add(documentPath10);
        documentPaths.add(documentPath11);

        // Uses the same null, empty and "null" test as the social ID. The picture is appended only
        // to documentPaths, so that list can be one entry longer than the other two.
        if (sessionManager.getProfilePicturePath() != null && !sessionManager.getProfilePicturePath().equalsIgnoreCase("") &&
                !sessionManager.getProfilePicturePath().equalsIgnoreCase("null")) {
            documentPaths.add(sessionManager.getProfilePicturePath());
        }


        System.out.println("File  " + documentPaths);

        Gson gson2 = new Gson();
        String json2 = mPrefs.getString("arrayList_files_namee", null);
        Type type2 = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Decoded from a third preference key; null again becomes an empty list.
        documentFileNames = gson2.fromJson(json2, type2);

        if (documentFileNames == null) {
            documentFileNames = new ArrayList<>();
        }

        // Entries can be null when an extension was never derived. The list keeps them in place,
        // so the index order still matches documentPaths.
        documentFileNames.add(documentExtension1);
        documentFileNames.add(documentExtension2);
        documentFileNames.add(documentExtension3);
        documentFileNames.add(documentExtension4);
        documentFileNames.add(documentExtension5);
        documentFileNames.add(documentExtension6);
        documentFileNames.add(documentExtension7);
        documentFileNames.add(documentExtension8);
        documentFileNames.add(documentExtension9);
        documentFileNames.add(documentExtension10);
        documentFileNames.add(documentExtension11);

        System.out.println("File Name  " + documentFileNames);


        System.out.println("Profile Pic###" + sessionManager.getProfilePicturePath());
        // Location and vehicle fields are copied from the session as they are, with no check for
        // empty values here.
        params.put("country", ApiClient.createTextBody(sessionManager.getCountryName()));
        params.put("country_id", ApiClient.createTextBody(sessionManager.getCountryId()));
        params.put("country_phone_code", ApiClient.createTextBody(sessionManager.getCountryPhoneCode()));
        params.put("city_id", ApiClient.createTextBody(sessionManager.getCityId()));
        params.put("city", ApiClient.createTextBody(sessionManager.getCity()));
        System.out.println("Vehicle Name is###" + sessionManager.getVehicleName());
        params.put("vehicle_name", ApiClient.createTextBody(sessionManager.getVehicleName()));
        params.put("vehicle_model", ApiClient.createTextBody(sessionManager.getVehicleModel()));
        params.put("vehicle_plate_no", ApiClient.createTextBody(sessionManager.getVehiclePlateNo()));
        params.put("vehicle_color", ApiClient.createTextBody(sessionManager.getVehicleColor()));
        params.put("vehicle_passing_year", ApiClient.createTextBody(sessionManager.getVehiclePassingYear()));


        // Each of the eleven documents gets its own extension and type pair. The type labels are
        // fixed text here rather than the localized strings used in documentTypeNames.
        params.put("documentExt", ApiClient.createTextBody(documentExtension1));
        params.put("document_type", ApiClient.createTextBody("Permis de conduire recto"));

        params.put("documentExt2", ApiClient.createTextBody(documentExtension2));
        params.put("document_type2", ApiClient.createTextBody("Permis de conduire verso"));

        params.put("documentExt3", ApiClient.createTextBody(documentExtension3));
        params.put("document_type3", ApiClient.createTextBody("Carte d'identité recto"));

        params.put("documentExt4", ApiClient.createTextBody(documentExtension4));
        params.put("document_type4", ApiClient.createTextBody("Carte d'identité verso"));

        params.put("documentExt5", ApiClient.createTextBody(documentExtension5));
        params.put("document_type5", ApiClient.createTextBody("Carte VTC"));

        params.put("documentExt6", ApiClient.createTextBody(documentExtension6));
        params.put("document_type6", ApiClient.createTextBody("Carte VTC recto"));

        params.put("documentExt7", ApiClient.createTextBody(documentExtension7));
        params.put("document_type7", ApiClient.createTextBody("Carte VTC verso"));

        params.put("documentExt8", ApiClient.createTextBody(documentExtension8));
        params.put("document_type8", ApiClient.createTextBody("Attestation assurance RC Pro"));

        params.put("documentExt9", ApiClient.createTextBody(documentExtension9));
        params.put("document_type9", ApiClient.createTextBody("KBis or self-employed certificate"));

        params.put("documentExt10", ApiClient.createTextBody(documentExtension10));
        params.put("document_type10", ApiClient.createTextBody("Certificat d’inscription au registre des VTC"));

        params.put("documentExt11", ApiClient.createTextBody(documentExtension11));
        params.put("document_type11", ApiClient.createTextBody("RIB"));

        // The vehicle parts read index 0 to 3 of the merged lists, which are the stored entries
        // when at least four were saved. With only two stored entries, for example, indexes 2 and
        // 3 would be documentExtension1 and documentExtension2 together with their labels.
        params.put("vehicle_documentExt", ApiClient.createTextBody(documentFileNames.get(0)));
        params.put("vehicle_document_type", ApiClient.createTextBody(documentTypeNames.get(0)));

        params.put("vehicle_documentExt2", ApiClient.createTextBody(documentFileNames.get(1)));
        params.put("vehicle_document_type2", ApiClient.createTextBody(documentTypeNames.get(1)));

        params.put("vehicle_documentExt3", ApiClient.createTextBody(documentFileNames.get(2)));
        params.put("vehicle_document_type3", ApiClient.createTextBody(documentTypeNames.get(2)));

        params.put("vehicle_documentExt4", ApiClient.createTextBody(documentFileNames.get(3)));
        params.put("vehicle_document_type4", ApiClient.createTextBody(documentTypeNames.get(3)));

        // The dialog is shown before the parts are built. Both callbacks hide it: onFailure
        // always, onResponse in both branches once checkResponse passes.
        AppUtils.showProgressDialog(RegisterNextThird.this, getResources().getString(R.string.msg_waiting_for_registering), false, null);

        // The array length follows documentPaths: the saved entries, then this page's eleven
        // paths, then the profile picture when there is one. Slots 0 to 14 are always written and
        // slot 15 only with a profile picture, so with four saved paths the length is 4 + 11 = 15,
        // or 16 with a picture.
        MultipartBody.Part[] filesToUpload = new MultipartBody.Part[documentPaths.size()];

        // Each path is wrapped in a File. The file-backed RequestBody reads the content when the
        // request is written during the call, not at this point.
        File documentFile1 = new File(documentPath1);
        RequestBody requestDocumentFile1 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile1);
        filesToUpload[0] = MultipartBody.Part.createFormData("documentData", documentFile1.getName(), requestDocumentFile1);


        File documentFile2 = new File(documentPath2);
        RequestBody requestDocumentFile2 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile2);

        // Document 2 goes in slot 1 as documentData2; documents 3 to 10 follow in slots 2 to 9
        // with the matching numbered names.
        filesToUpload[1] = MultipartBody.Part.createFormData("documentData2", documentFile2.getName(), requestDocumentFile2);


        File documentFile3 = new File(documentPath3);
        RequestBody requestDocumentFile3 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile3);

        filesToUpload[2] = MultipartBody.Part.createFormData("documentData3", documentFile3.getName(), requestDocumentFile3);


        File documentFile4 = new File(documentPath4);
        RequestBody requestDocumentFile4 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile4);

        filesToUpload[3] = MultipartBody.Part.createFormData("documentData4", documentFile4.getName(), requestDocumentFile4);

        File documentFile5 = new File(documentPath5);
        RequestBody requestDocumentFile5 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile5);

        filesToUpload[4] = MultipartBody.Part.createFormData("documentData5", documentFile5.getName(), requestDocumentFile5);


        File documentFile6 = new File(documentPath6);
        RequestBody requestDocumentFile6 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile6);

        filesToUpload[5] = MultipartBody.Part.createFormData("documentData6", documentFile6.getName(), requestDocumentFile6);


        File documentFile7 = new File(documentPath7);
        RequestBody requestDocumentFile7 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile7);

        filesToUpload[6] = MultipartBody.Part.createFormData("documentData7", documentFile7.getName(), requestDocumentFile7);


        File documentFile8 = new File(documentPath8);
        RequestBody requestDocumentFile8 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile8);

        filesToUpload[7] = MultipartBody.Part.createFormData("documentData8", documentFile8.getName(), requestDocumentFile8);


        File documentFile9 = new File(documentPath9);
        RequestBody requestDocumentFile9 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile9);

        filesToUpload[8] = MultipartBody.Part.createFormData("documentData9", documentFile9.getName(), requestDocumentFile9);


        File documentFile10 = new File(documentPath10);
        RequestBody requestDocumentFile10 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        documentFile10);

        filesToUpload[9] = MultipartBody.Part.createFormData("documentData10", documentFile10.getName(), requestDocumentFile10);

        // Slots 10 to 13 hold the vehicle files, taken from the first four entries of
        // documentPaths. They line up with the vehicle_documentExt and vehicle_document_type text
        // parts built from index 0 to 3.
        File vehicleDocumentFile1 = new File(documentPaths.get(0));
        RequestBody requestVehicleDocumentFile1 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        vehicleDocumentFile1);

        filesToUpload[10] = MultipartBody.Part.createFormData("vehicle_documentData", vehicleDocumentFile1.getName(), requestVehicleDocumentFile1);

        File vehicleDocumentFile2 = new File(documentPaths.get(1));
        RequestBody requestVehicleDocumentFile2 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        vehicleDocumentFile2);

        filesToUpload[11] = MultipartBody.Part.createFormData("vehicle_documentData2", vehicleDocumentFile2.getName(), requestVehicleDocumentFile2);

        File vehicleDocumentFile3 = new File(documentPaths.get(2));
        RequestBody requestVehicleDocumentFile3 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        vehicleDocumentFile3);

        filesToUpload[12] = MultipartBody.Part.createFormData("vehicle_documentData3", vehicleDocumentFile3.getName(), requestVehicleDocumentFile3);

        File vehicleDocumentFile4 = new File(documentPaths.get(3));
        RequestBody requestVehicleDocumentFile4 =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        vehicleDocumentFile4);

        filesToUpload[13] = MultipartBody.Part.createFormData("vehicle_documentData4", vehicleDocumentFile4.getName(), requestVehicleDocumentFile4);

        // Document 11 is placed in slot 14, after the vehicle files, not after document 10.
        File documentFile11 = new File(documentPath11);
        filesToUpload[14] = MultipartBody.Part.createFormData("documentData11", documentFile11.getName(),
                RequestBody.create(MediaType.parse("image/*"), documentFile11));

        // This is the same null, empty and "null" test that appended the picture to documentPaths.
        // The part lands in slot 15, right after document 11.
        if (sessionManager.getProfilePicturePath() != null && !sessionManager.getProfilePicturePath().equalsIgnoreCase("") && !sessionManager.getProfilePicturePath().equalsIgnoreCase("null")) {
            File profilePicture = new File(sessionManager.getProfilePicturePath());
            RequestBody requestProfilePicture =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            profilePicture);

            // Slot 15 is filled only in this branch. That matches the extra array entry created
            // when the picture path was appended to documentPaths.
            filesToUpload[15] = MultipartBody.Part.createFormData("pictureData", profilePicture.getName(), requestProfilePicture);


        }


        // registerProvider receives the whole part array and the text map together. It is built
        // from the Retrofit instance that ApiClient provides for the application context.
        Call<UserResponse> call = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).registerProvider(filesToUpload, params);
        System.out.println("Map is###" + params.toString());
        // enqueue sends the request on a background thread and returns at once. Retrofit on
        // Android delivers the callbacks on the main thread, so they can touch views and dialogs.
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                // The user data is saved only after checkResponse accepts the response. The
                // progress dialog is hidden in both branches of the save result.
                if (responseHandler.checkResponse(response)) {
                    if (responseHandler.saveUserResponse(response.body(), true)) {
                        ErrorLogger.logInfo("RegisterActivity_Driver", "Register Success");
                        // Stores the current session password again after the response has been
                        // saved.
                        sessionManager.setPassword(sessionManager.getPassword());
                        // Provider session data is cleared before navigation, so the next screen
                        // starts without it.
                        ProviderSession.getInstance().clear();
                        AppUtils.hideProgressDialog();
                        navigateAfterSettings();
                    } else {
                        AppUtils.hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Failures are logged under the RegisterActivity_Driver class name, not this
                // class's name.
                ErrorLogger.logThrowable(RegisterActivity_Driver.class.getSimpleName(), t);
                AppUtils.hideProgressDialog();
            }
        });

    }

    /**
     * This override and the four below have empty bodies and do not call super, so these events
     * cause no action on this page.
     */
    @Override
    public void onNetworkChanged(boolean hasInternet) {

    }

    @Override
    public void onBackNavigation() {

    }

    @Override
    public void onGpsChanged(boolean connected) {

    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }
}
