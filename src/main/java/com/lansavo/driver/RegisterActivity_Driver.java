package com.lansavo.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.adapter.CityCodeAdapter;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.driver.components.CountryCodeDialog;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.components.MyFontTextViewMedium;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.PictureSourceDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.data.model.City;
import com.lansavo.driver.data.model.CityType;
import com.lansavo.driver.data.model.Country;
import com.lansavo.driver.model.response.ProfileCountriesResponse;
import com.lansavo.driver.model.response.RegionResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileSaveTask;
import com.lansavo.driver.utils.FileUtils;
import com.lansavo.driver.utils.GoogleClientBuilder;
import com.lansavo.driver.utils.LocationHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity_Driver extends BaseActivity implements TextView.OnEditorActionListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Decorative background images. animateFirstWaterBalls moves the ones whose names end in 2 and
     * animateSecondWaterBalls moves the ones ending in 1. Each field is only looked up and given
     * an animation, and is never read again.
     */
    ImageView waterBall91,waterBall101;
    ImageView waterBall32,waterBall42,waterBall52,waterBall62,waterBall72,waterBall82,waterBall92,waterBall102;
    ImageView waterBall31,waterBall41,waterBall51,waterBall61,waterBall71,waterBall81;
    /**
     * Form fields whose text saveRegistrationData copies into sessionManager. countryField and
     * cityField are filled from picker dialogs that their click handlers open, and are not typed
     * into.
     */
    private MyFontEdittextView firstNameField, lastNameField,
            addressField, zipCodeField, contactNumberField, emailField, passwordField, bioField, countryField, cityField;
    private MyFontTextViewMedium countryCodeText;
    /**
     * Each one shows the chosen document as URI text plus extension after a pick. Tapping one
     * opens its source dialog, but only once the matching type spinner holds a real type rather
     * than the prompt.
     */
    MyFontEdittextView firstDocumentField,secondDocumentField,thirdDocumentField,fourthDocumentField,fifthDocumentField;
    private MyTitleFontTextView signInLink;
    private ImageView profileImageView;
    private RelativeLayout registerLayout;
    private MyFontTextView registerDoneButton;
    private ArrayList<Country> countryList;
    private LinearLayout passwordLayout;
    private Location lastLocation;
    private LocationHelper locationHelper;
    /**
     * Type spinners for the five document slots, plus the vehicle type spinner. The vehicle type
     * spinner's entries come only from fetchRegionsForLocation, so it is empty until a city has
     * been picked and geocoded.
     */
    Spinner firstDocumentTypeSpinner,vehicleTypeSpinner,secondDocumentTypeSpinner,thirdDocumentTypeSpinner,fourthDocumentTypeSpinner,fifthDocumentTypeSpinner;
    private CountryCodeDialog countryPickerDialog;

    private PictureChooserDialog profileImageSourceDialog;
    private PictureSourceDialog firstDocumentDialog,secondDocumentDialog,thirdDocumentDialog,fourthDocumentDialog,fifthDocumentDialog;

    private EnableDisableDialog permissionRationaleDialog;
    private ConfirmDialog registerTypeDialog;

    private ArrayList<City> cityList;
    private CityCodeAdapter cityAdapter;


    private boolean socialLoginEnabled;
    private boolean googleLoginEnabled;
    /**
     * Set only by the Yes button of showExitConfirm. While it is false, Back opens that dialog
     * instead of leaving.
     */
    private boolean exitConfirmed;
    private FileUtils fileHelper;
    /**
     * Maximum length of contactNumberField for the selected country. applyPhoneLength turns it
     * into a LengthFilter whenever a country is applied.
     */
    private int countryPhoneLength;
    private String countryDialingCode;
    private MyFontTextView termsText;

    private ImageView facebookButton;
    private ImageView googleButton;
    private CallbackManager facebookCallbackManager;
    /**
     * Filled by the Facebook or Google callbacks. fillSocialData copies the names and email into
     * the form, and saveRegistrationData stores socialUserId when the password row is hidden.
     */
    private String socialUserId;
    private String socialUserEmail;
    private String profilePictureUrl;

    private String socialFirstName;
    private String socialLastName;
    /**
     * Message of the last failed check in isInputValid. Null or empty means the form passed.
     */
    private String validationError;

    /**
     * Camera output targets, one for the profile photo and one for the first document. They are
     * saved and restored with the instance state because the camera returns no data, and a
     * recreated activity would otherwise lose the file location.
     */
    private Uri profilePictureUri;
    private Uri documentPhotoUri;
    /**
     * Empty until something is chosen. Document paths are the picked URI's text with an extension
     * appended, while profilePicturePath is a filesystem path taken from the crop result.
     */
    private String profilePicturePath="";
    private String firstDocumentPath="";
    private String secondDocumentPath="";
    private String thirdDocumentPath="";
    private String fourthDocumentPath="";
    private String fifthDocumentPath="";
    LinearLayout secondDocumentLayout,secondDocumentTypeLayout,thirdDocumentLayout,thirdDocumentTypeLayout,fourthDocumentLayout,fourthDocumentTypeLayout,fifthDocumentLayout,fifthDocumentTypeLayout;
    /**
     * Stored by saveRegistrationData as the login type. It stays manual unless a Facebook or
     * Google profile arrives, which sets facebook or google.
     */
    private String loginType = "manual";
    /**
     * Phone code last applied to the form. Comparing a newly chosen country's code against it
     * decides whether the typed phone number is cleared.
     */
    private String previousCountryPhoneCode = "";
    /**
     * English value of the selected gender. The spinner displays R.array.gender, but its listener
     * reads R.array.gender_english at the same position, so both arrays must list the genders in
     * the same order and with the same length.
     */
    private String gender = "";


    private Spinner genderSpinner;
    private Country selectedCountry;
    private City selectedCity;

    private TextInputLayout passwordInputLayout;
    /**
     * Id and name of the entry in regionList selected on the vehicle type spinner. They stay empty
     * until fetchRegionsForLocation has filled the spinner and an item is selected.
     */
    String vehicleTypeId = "",selectedRegionName = "";
    private GoogleApiClient googleApiClient;
    /**
     * cameraPhotoExtension is set when the first document is taken with the camera (code 9); each
     * other extension belongs to the document path of the same number.
     */
    String cameraPhotoExtension,firstDocumentExtension,secondDocumentExtension,thirdDocumentExtension,fourthDocumentExtension,fifthDocumentExtension;
    /**
     * Parallel lists: regionNameList.get(i) is always regionList.get(i).getTypeName(), because
     * fetchRegionsForLocation builds the names from the regions in order. A position on the
     * vehicle type spinner can therefore index either list.
     */
    private ArrayList<String> regionNameList;
    private ArrayList<CityType> regionList;
    /**
     * Type choices for the document slots, filled in onCreate. Each slot has its own list because
     * onActivityResult removes already chosen types from these lists in place.
     * firstDocumentOptions backs the second slot's spinner, secondDocumentOptions the third,
     * thirdDocumentOptions the fourth and fourthDocumentOptions the fifth.
     */
    ArrayList<String> firstDocumentOptions = new ArrayList<>();
    ArrayList<String> secondDocumentOptions = new ArrayList<>();
    ArrayList<String> thirdDocumentOptions = new ArrayList<>();
    ArrayList<String> fourthDocumentOptions = new ArrayList<>();
    ArrayList<String> fifthDocumentOptions = new ArrayList<>();
    ArrayList<String> sixthDocumentOptions = new ArrayList<>();
    ArrayList<String> seventhDocumentOptions = new ArrayList<>();
    ArrayList<String> eighthDocumentOptions = new ArrayList<>();
    /**
     * Session language. The value fr selects French labels for the option lists, and any other
     * value selects English.
     */
    String languageCode;
    /**
     * Builds the form and starts the country loading chain. The Google client is created before
     * onStart connects it. The option lists are filled, the views are wired to this activity's
     * listeners, and checkLocationPermission then either asks for location or calls loadCountries
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_driver);
        ProviderSession.getInstance().clear();

        System.out.println("Language Code is###"+sessionManager.getLanguageCode());
        languageCode = sessionManager.getLanguageCode();
        googleApiClient = new GoogleClientBuilder(this).build();
        regionList = new ArrayList<>();
        regionNameList = new ArrayList<>();
        // The first entry of every list is the prompt. The tvselect_document click checks in
        // onClick compare the spinner text against these exact English and French prompt strings,
        // so changing a prompt here means changing those checks as well.
        if(languageCode.equalsIgnoreCase("fr")){
            firstDocumentOptions.add("Sélectionnez le type de document");
            firstDocumentOptions.add("Permis De Conduire");
            firstDocumentOptions.add("licence VTC");
            firstDocumentOptions.add("Assurance Société");
            firstDocumentOptions.add("Assurance Transport De Personnes");
            firstDocumentOptions.add("Carte Grise Du Véhicule");

        }else{
            firstDocumentOptions.add("Select document type");
            firstDocumentOptions.add("Drivers License");
            firstDocumentOptions.add("VTC license");
            firstDocumentOptions.add("Company Insurance");
            firstDocumentOptions.add("Passenger Transport Insurance");
            firstDocumentOptions.add("Vehicle Registration Certificate");

        }
        if(languageCode.equalsIgnoreCase("fr")){
            secondDocumentOptions.add("Sélectionnez le type de document");
            secondDocumentOptions.add("Permis De Conduire");
            secondDocumentOptions.add("licence VTC");
            secondDocumentOptions.add("Assurance Société");
            secondDocumentOptions.add("Assurance Transport De Personnes");
            secondDocumentOptions.add("Carte Grise Du Véhicule");

        }else{
            secondDocumentOptions.add("Select document type");
            secondDocumentOptions.add("Drivers License");
            secondDocumentOptions.add("VTC license");
            secondDocumentOptions.add("Company Insurance");
            secondDocumentOptions.add("Passenger Transport Insurance");
            secondDocumentOptions.add("Vehicle Registration Certificate");

        }
        if(languageCode.equalsIgnoreCase("fr")){
            thirdDocumentOptions.add("Sélectionnez le type de document");
            thirdDocumentOptions.add("Permis De Conduire");
            thirdDocumentOptions.add("licence VTC");
            thirdDocumentOptions.add("Assurance Société");
            thirdDocumentOptions.add("Assurance Transport De Personnes");
            thirdDocumentOptions.add("Carte Grise Du Véhicule");

        }else{
            thirdDocumentOptions.add("Select document type");
            thirdDocumentOptions.add("Drivers License");
            thirdDocumentOptions.add("VTC license");
            thirdDocumentOptions.add("Company Insurance");
            thirdDocumentOptions.add("Passenger Transport Insurance");
            thirdDocumentOptions.add("Vehicle Registration Certificate");

        }
        if(languageCode.equalsIgnoreCase("fr")){
            fourthDocumentOptions.add("Sélectionnez le type de document");
            fourthDocumentOptions.add("Permis De Conduire");
            fourthDocumentOptions.add("licence VTC");
            fourthDocumentOptions.add("Assurance Société");
            fourthDocumentOptions.add("Assurance Transport De Personnes");
            fourthDocumentOptions.add("Carte Grise Du Véhicule");

        }else{
            fourthDocumentOptions.add("Select document type");
            fourthDocumentOptions.add("Drivers License");
            fourthDocumentOptions.add("VTC license");
            fourthDocumentOptions.add("Company Insurance");
            fourthDocumentOptions.add("Passenger Transport Insurance");
            fourthDocumentOptions.add("Vehicle Registration Certificate");

        }

        if(languageCode.equalsIgnoreCase("fr")){
            fifthDocumentOptions.add("Sélectionnez le type de document");
            fifthDocumentOptions.add("Permis De Conduire");
            fifthDocumentOptions.add("licence VTC");
            fifthDocumentOptions.add("Assurance Société");
            fifthDocumentOptions.add("Assurance Transport De Personnes");
            fifthDocumentOptions.add("Carte Grise Du Véhicule");

        }else{
            fifthDocumentOptions.add("Select document type");
            fifthDocumentOptions.add("Drivers License");
            fifthDocumentOptions.add("VTC license");
            fifthDocumentOptions.add("Company Insurance");
            fifthDocumentOptions.add("Passenger Transport Insurance");
            fifthDocumentOptions.add("Vehicle Registration Certificate");

        }

        // FileUtils creates the files the camera writes into. LocationHelper supplies the last
        // known location once loadCountries has countries, and it is stopped in onStop.
        fileHelper = new FileUtils(this);
        socialLoginEnabled = sessionManager.isSocialLoginEnabled();
        googleLoginEnabled = sessionManager.isGoogleLoginEnabled();
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(this);
        // If Play services are unavailable, this shows a resolution dialog or finishes the
        // activity. onCreate carries on in either case, because finish does not stop the current
        // method.
        checkGooglePlayServices();

        profileImageView = (ImageView) findViewById(R.id.ivProfilePicture);
        profileImageView.setOnClickListener(this);
        registerLayout=(RelativeLayout)findViewById(R.id.rr_register);
        secondDocumentLayout=(LinearLayout)findViewById(R.id.llselect_document2);
        secondDocumentTypeLayout=(LinearLayout)findViewById(R.id.llselect_document_type2);
        thirdDocumentLayout=(LinearLayout)findViewById(R.id.llselect_document3);
        thirdDocumentTypeLayout=(LinearLayout)findViewById(R.id.llselect_document_type3);
        fourthDocumentLayout=(LinearLayout)findViewById(R.id.llselect_document4);
        fourthDocumentTypeLayout=(LinearLayout)findViewById(R.id.llselect_document_type4);
        fifthDocumentLayout=(LinearLayout)findViewById(R.id.llselect_document5);
        fifthDocumentTypeLayout=(LinearLayout)findViewById(R.id.llselect_document_type5);
        registerDoneButton=(MyFontTextView)findViewById(R.id.btnRegisterDone);
        // The whole rr_register layout acts as the submit control. Its click reaches
        // submitRegistration through onClick.
        registerLayout.setOnClickListener(this);
        firstNameField = (MyFontEdittextView) findViewById(R.id.etFirstName);
        lastNameField = (MyFontEdittextView) findViewById(R.id.etLastName);
        addressField = (MyFontEdittextView) findViewById(R.id.etAddress);
        zipCodeField = (MyFontEdittextView) findViewById(R.id.etZipCode);
        passwordField = (MyFontEdittextView) findViewById(R.id.etRegisterPassword);
        emailField = (MyFontEdittextView) findViewById(R.id.etRegisterEmailId);
        bioField = (MyFontEdittextView) findViewById(R.id.etBio);
        firstDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.tvselect_vehicle_type);
        secondDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type2);
        secondDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document2);
        secondDocumentField.setOnClickListener(this);
        thirdDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type3);
        thirdDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document3);
        thirdDocumentField.setOnClickListener(this);

        fourthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type4);
        fourthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document4);
        fourthDocumentField.setOnClickListener(this);


        fifthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type5);
        fifthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document5);
        fifthDocumentField.setOnClickListener(this);

        contactNumberField = (MyFontEdittextView) findViewById(R.id.etContactNumber);
        countryCodeText = (MyFontTextViewMedium) findViewById(R.id.tvCountryCode);
        countryField = (MyFontEdittextView) findViewById(R.id.tvRegisterCountryName);
        countryField.setOnClickListener(this);
        cityField = (MyFontEdittextView) findViewById(R.id.tvRegisterCityName);
        firstDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document);
        firstDocumentField.setOnClickListener(this);
        cityField.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);

        passwordLayout = (LinearLayout) findViewById(R.id.llPassword);
        signInLink = (MyTitleFontTextView) findViewById(R.id.tvGoSignIn);
        passwordInputLayout = (TextInputLayout) findViewById(R.id.tilPassword);
        signInLink.setOnClickListener(this);
        // All three fields report their action keys to onEditorAction, but it only handles Done
        // from the address field. Other actions fall through to the default keyboard behaviour.
        addressField.setOnEditorActionListener(this);
        bioField.setOnEditorActionListener(this);
        zipCodeField.setOnEditorActionListener(this);
        termsText = (MyFontTextView) findViewById(R.id.tvTerms);
        // The terms string resource takes the terms URL and the privacy URL as format arguments.
        // fromHtml turns the result into styled text, and LinkMovementMethod makes its links
        // respond to taps.
        String termsString = getResources().getString(R.string.text_trems_and_condition_main,
                sessionManager.getTermsUrl(),sessionManager.getPrivacyUrl());
        System.out.println("Link::::::::"+sessionManager.getTermsUrl());
        termsText.setText(AppUtils.fromHtml(termsString));
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // The callback manager must exist before loginWithFacebook registers with it. Facebook's
        // login result reaches it through the default branch of onActivityResult.
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookButton = (ImageView) findViewById(R.id.ivRegisterFacebook);
        facebookButton.setOnClickListener(this);

        googleButton = (ImageView) findViewById(R.id.ivRegisterGoogle);
        googleButton.setOnClickListener(this);

        countryList = new ArrayList<>();
        cityList = new ArrayList<>();
        // The form starts in manual mode with the password row visible. fillSocialData hides the
        // row after a social login.
        hidePasswordFields(false);
        // Either requests location permission, with the answer arriving in
        // onRequestPermissionsResult under code 2, or, if permission is already held, loads the
        // countries at once.
        checkLocationPermission();
        setupGenderSpinner();
        animateFirstWaterBalls();
        animateSecondWaterBalls();
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The error branches of isInputValid set CLEAR, which makes the visibility toggle
                // transparent while the error is shown. Any edit sets MULTIPLY again and brings
                // the toggle back.
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);

            }
        });

        // Reads the chosen vehicle type from regionList by spinner position. The size check
        // ignores selection events fired while the lists are still empty, for example after a
        // country change has cleared them.
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (regionNameList != null && regionNameList.size() > 0) {
                    vehicleTypeId = regionList.get(position).getId();
                    selectedRegionName = regionList.get(position).getTypeName();
                    System.out.println("Selected Item%%%" + vehicleTypeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable problem shows
     * Google's error dialog, and any other problem is logged and finishes the activity. Both
     * failure paths return false.
     */
    private boolean checkGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);

        if (result != ConnectionResult.SUCCESS) {

            if (googleAPI.isUserResolvableError(result)) {

                googleAPI.getErrorDialog(this, result,
                        12).show();
            } else {

                ErrorLogger.logInfo("Google Play Service",
                        "This device is not supported.");
                finish();
            }
            return false;
        }

        return true;
    }


    @Override
    protected void onResume() {
        // Registers this activity for the callbacks overridden further down every time it resumes.
        // onNetworkChanged and onGpsChanged then show or dismiss BaseActivity dialogs, and the
        // provider callbacks call goOnline or goOffline.
        super.onResume();

        //Setting the Network Listener
        setNetworkListener(this);
        setProviderListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys picUri and picUri2 must match the ones read back in onRestoreInstanceState.
        outState.putParcelable("picUri", profilePictureUri);
        outState.putParcelable("picUri2", documentPhotoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without this restore, a recreation while the camera is open would leave case 5 and case
        // 9 of onActivityResult without the URI of the file the camera wrote.
        profilePictureUri = savedInstanceState.getParcelable("picUri");
        documentPhotoUri = savedInstanceState.getParcelable("picUri2");
    }

    /**
     * Registers the callback and then starts a read-permission login for email. Facebook's screen
     * returns through the default branch of onActivityResult, which passes the result to
     * facebookCallbackManager and so to these callbacks.
     */
    private void loginWithFacebook() {

        //Facebook Login Manager
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                //Facebook login success, getting user profile
                AppUtils.showProgressDialog(RegisterActivity_Driver.this, "", false, null);
                handleFacebookLogin(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                ErrorLogger.logInfo("Facebook :", "" + error);
                AppUtils.showToast(getString(R.string.message_can_not_register_facebook), RegisterActivity_Driver.this);
            }
        });
        //Facebook user profile fetch permission
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    /**
     * Asks the Graph API for the id, both name fields and the email using the login's token. The
     * callback hides the progress dialog, builds a 250 by 250 picture URL from the id, loads it,
     * and fills the form. Email is read only when present, so its absence leaves socialUserEmail
     * as it was. A missing name field or a null object throws into the catch, which blanks
     * profilePictureUrl and skips fillSocialData.
     */
    private void handleFacebookLogin(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                AppUtils.hideProgressDialog();
                try {
                    socialUserId = object.getString("id");
                    // Wrapping the text in URL makes a malformed address throw
                    // MalformedURLException into the catch. toString then gives back the same
                    // text.
                    profilePictureUrl = new URL("https://graph.facebook.com/" + socialUserId + "/picture?width=250&height=250").toString();

                    //Load user profile picture
                    loadProfileImage(profilePictureUrl);

                    //User details loading
                    if (object.has("email")) {
                        socialUserEmail = object.getString("email");
                    }
                    socialFirstName = object.getString("first_name");
                    socialLastName = object.getString("last_name");
                    // loginType is set before fillSocialData, so a later submit stores facebook as
                    // the login type.
                    loginType = "facebook";
                    fillSocialData();
                } catch (Exception e) {
                    profilePictureUrl = "";
                    ErrorLogger.logException(LoginActivity.class.getSimpleName(), e);
                }

                ErrorLogger.logInfo("fb response", "" + object);
            }
        });

        //User details fetch request
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void startGoogleSignIn() {
        //Google Sign In Intent
        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The sign-in screen returns under 2001, and that case in onActivityResult hands the
        // result to handleGoogleSignInResult.
        startActivityForResult(signInIntent, 2001);
    }

    /**
     * On success, copies the id, email and names into the social fields and loads the account
     * photo. The display name is split on whitespace: Jane Doe gives first name Jane and last name
     * Doe, while a single word becomes the first name with an empty last name. A failure inside
     * the try, such as a missing photo URL, still calls fillSocialData with whatever fields were
     * set before the failure.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {

        //Google login success, getting user profile
        if (result.isSuccess()) {
            try {
                GoogleSignInAccount acct = result.getSignInAccount();
                loginType = "google";
                socialUserId = acct.getId();
                socialUserEmail = acct.getEmail();
                String userName = acct.getDisplayName();
                if (userName.trim().contains(" ")) {
                    String[] split = userName.split("\\s+");
                    socialFirstName = split[0].trim();
                    socialLastName = split[1].trim();
                } else {
                    socialFirstName = userName.trim();
                    socialLastName = "";
                }
                profilePictureUrl = acct.getPhotoUrl().toString();
                loadProfileImage(profilePictureUrl);
                fillSocialData();
            } catch (Exception e) {
                fillSocialData();
                ErrorLogger.logException(LoginActivity.class.getSimpleName(), e);
            }
        } else {
            ErrorLogger.logInfo("Error", result.getStatus().toString());
            AppUtils.showToast(getString(R.string.message_can_not_register_google), this);
        }
    }

    /**
     * Signing out clears the cached Google account, so the sign-in started right after it asks the
     * user to choose an account again. The result of the sign-out is only logged.
     */
    private void signOutGoogle() {
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                ErrorLogger.logInfo("Google SignOut", "" + status);
            }
        });
    }

    /**
     * Glide loads the image asynchronously into the profile view and shows the ellipse drawable
     * until the image arrives or if loading fails.
     */
    private void loadProfileImage(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ellipse)
                .into(profileImageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            // SIGN_IN_MODE_OPTIONAL connects the client without requiring a signed-in account.
            // Sign-in itself only starts from the Google button.
            googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    @Override
    protected void onStop() {
        if (googleApiClient != null) {
            // Disconnecting here pairs with the connect call in onStart. locationHelper.onStop
            // runs after the base class has finished stopping.
            googleApiClient.disconnect();
        }
        super.onStop();
        locationHelper.onStop();
        ErrorLogger.logInfo(RegisterActivity_Driver.class.getSimpleName(), "GoogleApiClient is Disconnected");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code each starter used. Code 2 comes from the location
        // settings screen, and 3 from the settings screen opened for camera permission. Codes 4
        // and 5 are the profile gallery and camera, and 8 and 9 the first document's gallery and
        // camera. Codes 10, 11, 12 and 21 are documents two to five. Code 2001 is Google sign-in,
        // and the crop library's own code carries the cropped profile photo. Codes without a case
        // go to the Facebook callback manager.
        switch (requestCode) {
            case 2:

                //Location settings result to get currentLocation with Country and City
                checkLocationPermission();
                break;

            case 2001:

                //Method to get user profile data from Google
                handleGoogleSignInResult(com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data));
                break;

            case 5:

                //Captured image will be cropped by user
                if (resultCode == RESULT_OK) {
                    cropCapturedPhoto();
                }
                break;

            case 4:

                //Selected image from gallery will be cropped by user
                handleProfilePickResult(data);
                break;

            case 3:
                // After a return from the settings screen, the source dialog reopens. It asks for
                // the permissions again if both are still missing.
                showProfilePictureDialog();
                break;

            case 1080:
                if (resultCode == RESULT_OK) {
                    loadCountries();
                }
                break;

            // 007 is an octal literal whose value is 7. This case reopens the first document's
            // source dialog.
            case 007:
                showFirstDocumentDialog();
                break;
                // Fifth document from the gallery. The extension comes from the MIME type reported
                // by the content resolver, so image/png gives png and the stored path becomes the
                // URI text followed by .png. The fifth slot is the last one, so nothing further is
                // revealed. A cancelled picker returns a null intent, and the resulting exception
                // is caught and printed, leaving the slot unchanged.
                case 21:
                try {
                    Uri uri = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();

                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        fifthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        System.out.println("Selected Image Extention sixth###"+uri.toString());
                        fifthDocumentPath = uri.toString()+"."+fifthDocumentExtension;
                        fifthDocumentField.setText(fifthDocumentPath+"");
                        System.out.println("Selected Image Extention sixth###"+fifthDocumentExtension);
                    }catch (Exception e){
                        System.out.println("Exception Five$$$"+e);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // First document from the gallery. After storing the path, it reveals the second slot
            // and gives that slot's spinner firstDocumentOptions with the first slot's chosen type
            // removed. A cancelled picker fails on the null intent inside the try, and nothing
            // changes.
            case 8:

                try {
                    Uri uri = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();

                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        firstDocumentExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        System.out.println("Selected Image Extention second###"+uri.toString());
                        System.out.println("Selected Image Extention second###"+firstDocumentExtension);
                        firstDocumentPath = uri.toString()+"."+firstDocumentExtension;
                        firstDocumentField.setText(firstDocumentPath+"");
                        secondDocumentLayout.setVisibility(View.VISIBLE);
                        secondDocumentTypeLayout.setVisibility(View.VISIBLE);
                        // For example, with English labels and VTC license chosen in the first
                        // spinner, the list keeps the prompt plus four types. ArrayAdapter wraps
                        // the list object itself, so the second spinner shows the shortened list,
                        // and the removal lasts for the life of the activity.
                        for (int i = 0; i < firstDocumentOptions.size(); i++) {
                            if (firstDocumentOptions.get(i).equalsIgnoreCase(firstDocumentTypeSpinner.getSelectedItem().toString())) {
                                firstDocumentOptions.remove(i);
                            }
                            ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.detailspinnertext, firstDocumentOptions);
                            aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //Setting the ArrayAdapter data on the Spinner
                            secondDocumentTypeSpinner.setAdapter(aa2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 9:
                // Only a completed capture is recorded as the first document. The camera wrote
                // into documentPhotoUri, which captureDocumentPhoto set before launching it.
                if (resultCode == RESULT_OK) {

                    try {

                        // The camera wrote the photo to documentPhotoUri and returns no data.
                        Uri uri = documentPhotoUri;
                        try {
                            ContentResolver cR = getContentResolver();

                            System.out.println("Selected Image Extention Mime###"+cR.getType(uri));
                            System.out.println("Selected Image Extention###"+uri.toString());
                            // getFileExtensionFromUrl reads the extension from the URI's own text
                            // instead of asking the resolver for a MIME type. It returns an empty
                            // string when that text ends without a recognisable extension.
                            cameraPhotoExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                            firstDocumentPath = uri.toString()+"."+cameraPhotoExtension;
                            firstDocumentField.setText(firstDocumentPath+"");
                            System.out.println("Selected Image Extention###"+cameraPhotoExtension);
                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }

                break;

            // Second document from the gallery. The third slot is revealed, and its spinner gets
            // secondDocumentOptions without the types currently selected in the first and second
            // spinners. The lists are narrowed from the spinner selections at this moment, so
            // changing an earlier spinner afterwards does not reach a list that was already
            // narrowed.
            case 10:

                try {
                    Uri uri = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();

                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        secondDocumentExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        System.out.println("Selected Image Extention third###"+uri.toString());
                        System.out.println("Selected Image Extention third###"+secondDocumentExtension);
                        secondDocumentPath = uri.toString()+"."+secondDocumentExtension;
                        secondDocumentField.setText(secondDocumentPath+"");
                        thirdDocumentLayout.setVisibility(View.VISIBLE);
                        thirdDocumentTypeLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < secondDocumentOptions.size(); i++) {
                            if (secondDocumentOptions.get(i).equalsIgnoreCase(firstDocumentTypeSpinner.getSelectedItem().toString())) {
                                secondDocumentOptions.remove(i);
                            }
                            for(int j=0;j<secondDocumentOptions.size();j++){
                                if (secondDocumentOptions.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())) {
                                    secondDocumentOptions.remove(j);
                                }
                                ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.detailspinnertext, secondDocumentOptions);
                                aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //Setting the ArrayAdapter data on the Spinner
                                thirdDocumentTypeSpinner.setAdapter(aa2);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Third document from the gallery. It reveals the fourth slot and fills the fourth
            // spinner with thirdDocumentOptions, minus the types currently selected in spinners
            // one to three.
            case 11:

                try {
                    Uri uri = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();

                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        thirdDocumentExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        System.out.println("Selected Image Extention fourth###"+uri.toString());
                        System.out.println("Selected Image Extention fourth###"+thirdDocumentExtension);
                        thirdDocumentPath = uri.toString()+"."+thirdDocumentExtension;
                        thirdDocumentField.setText(thirdDocumentPath+"");
                        fourthDocumentLayout.setVisibility(View.VISIBLE);
                        fourthDocumentTypeLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < thirdDocumentOptions.size(); i++) {
                            if (thirdDocumentOptions.get(i).equalsIgnoreCase(firstDocumentTypeSpinner.getSelectedItem().toString())) {
                                thirdDocumentOptions.remove(i);
                            }
                            for(int j=0;j<thirdDocumentOptions.size();j++){
                                if (thirdDocumentOptions.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())) {
                                    thirdDocumentOptions.remove(j);
                                }
                                for(int k=0;k<thirdDocumentOptions.size();k++){
                                    if (thirdDocumentOptions.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())) {
                                        thirdDocumentOptions.remove(k);
                                    }
                                    ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.detailspinnertext, thirdDocumentOptions);
                                    aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    //Setting the ArrayAdapter data on the Spinner
                                    fourthDocumentTypeSpinner.setAdapter(aa2);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Fourth document from the gallery. It reveals the fifth slot and fills the fifth
            // spinner with fourthDocumentOptions, minus the types currently selected in spinners
            // one to four.
            case 12:

                try {
                    Uri uri = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();

                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        fourthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        System.out.println("Selected Image Extention fifth###"+uri.toString());
                        System.out.println("Selected Image Extention fifth###"+fourthDocumentExtension);
                        fourthDocumentPath = uri.toString()+"."+fourthDocumentExtension;
                        fourthDocumentField.setText(fourthDocumentPath+"");
                        fifthDocumentLayout.setVisibility(View.VISIBLE);
                        fifthDocumentTypeLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fourthDocumentOptions.size(); i++) {
                            if (fourthDocumentOptions.get(i).equalsIgnoreCase(firstDocumentTypeSpinner.getSelectedItem().toString())) {
                                fourthDocumentOptions.remove(i);
                            }
                            for(int j=0;j<fourthDocumentOptions.size();j++){
                                if (fourthDocumentOptions.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())) {
                                    fourthDocumentOptions.remove(j);
                                }
                                for(int k=0;k<fourthDocumentOptions.size();k++){
                                    if (fourthDocumentOptions.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())) {
                                        fourthDocumentOptions.remove(k);
                                    }
                                    for(int l=0;l<fourthDocumentOptions.size();l++){
                                        if (fourthDocumentOptions.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())) {
                                            fourthDocumentOptions.remove(l);
                                        }
                                        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.detailspinnertext, fourthDocumentOptions);
                                        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        //Setting the ArrayAdapter data on the Spinner
                                        fifthDocumentTypeSpinner.setAdapter(aa2);

                                    }
                                }

                            }
                        }
                        System.out.println("Selected Image Extention###"+fourthDocumentExtension);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // The crop library reports the cropped profile image under its own request code.
            // handleCropResult loads the image and records its file path.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                //Cropped bitmap from file and loading to imageView
                handleCropResult(resultCode, data);
                break;
            default:
                //Facebook callback Manager checking for facebook login onActivityResult
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The gallery URI is kept in profilePictureUri before cropping, the same field the camera path
     * uses.
     */
    private void handleProfilePickResult(Intent data) {

        //User picked an image from Gallery or Google Images, we'll start crop
        if (data != null) {
            profilePictureUri = data.getData();
            startImageCrop(profilePictureUri);
        }
    }

    /**
     * profilePictureUri was set by captureProfilePhoto before the camera opened, or restored in
     * onRestoreInstanceState if the activity was recreated meanwhile.
     */
    private void cropCapturedPhoto() {

        //User captured an image from Camera, we'll start crop
        startImageCrop(profilePictureUri);
    }

    /**
     * Opens the crop screen with guidelines shown. Its result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startImageCrop(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    private void loadCroppedImage(Uri resultUri) {
        Glide.with(this)
                .load(resultUri)
                .placeholder(R.drawable.ellipse)
                .into(profileImageView);
    }

    /**
     * On RESULT_OK, converts the cropped URI to a file path and passes it to FileSaveTask. Its
     * callback loads the cropped image and sets profilePicturePath twice; the last assignment
     * wins, so the stored path is the one derived again from the crop URI. The crop error code
     * shows the error message as a toast. Any other code, such as a cancelled crop, does nothing.
     */
    private void handleCropResult(int resultCode, Intent data) {
        final CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {

            //Cropped profile image loading
            profilePicturePath = FileUtils.getFileFromUri(RegisterActivity_Driver.this, getContentResolver(), result.getUri()).getPath();
            System.out.println("File Name 1st@@@"+profilePicturePath);
            new FileSaveTask(this)
                    .setCallback(new FileSaveTask.FileSaveCallback() {
                        @Override
                        public void onFileSaved(String fileName) {
                            loadCroppedImage(result.getUri());
                            System.out.println("File Name 1st!!!"+fileName);
                            profilePicturePath = fileName;
                            profilePicturePath = FileUtils.getFileFromUri(RegisterActivity_Driver.this, getContentResolver(), result.getUri()).getPath();
                            System.out.println("File Name 1st$$$"+profilePicturePath);
                        }
                    })
                    .execute(profilePicturePath);

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            AppUtils.showToast(result.getError().getMessage(), this);
        }
    }

    private void pickProfileFromGallery() {

        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 4);
    }

    private void captureProfilePhoto() {

        //Camera intent for image capture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            profilePictureUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName(),
                    fileHelper.createImageFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            profilePictureUri = Uri.fromFile(fileHelper.createImageFile());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, profilePictureUri);
        startActivityForResult(intent, 5);
    }

    /**
     * The five document pickers differ only in their request code, and that code tells
     * onActivityResult which slot to fill: 8, 10, 11, 12 and 21 for slots one to five.
     */
    private void pickFirstDocument() {

        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 8);
    }
    private void pickSecondDocument() {

        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10);
    }
    private void pickThirdDocument() {

        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 11);
    }
    private void pickFourthDocument() {

        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }
    private void pickFifthDocument() {
        System.out.println("Sixth Gallery is@@@Sixth Gallery is@@@");
        //Gallery intent for image picker
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 21);
    }
    /**
     * Uses the same file setup as captureProfilePhoto, but the URI goes into documentPhotoUri and
     * the result arrives under 9, which records it as the first document.
     */
    private void captureDocumentPhoto() {

        //Camera intent for image capture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            documentPhotoUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName(),
                    fileHelper.createImageFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            documentPhotoUri = Uri.fromFile(fileHelper.createImageFile());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, documentPhotoUri);
        startActivityForResult(intent, 9);
    }

    /**
     * Asks for the camera and storage permissions only when both are missing. The answer arrives
     * in onRequestPermissionsResult under 3, which reopens this method once camera access is
     * granted. If either permission is already held, the chooser opens directly.
     */
    protected void showProfilePictureDialog() {
        if ((!(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) && (!(
                android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // The dialog is kept in a field because its overridden callbacks dismiss it through
            // that field before starting the camera or the gallery.
            profileImageSourceDialog = new PictureChooserDialog(this) {

                @Override
                public void onCamera() {
                    profileImageSourceDialog.dismiss();
                    captureProfilePhoto();
                }

                @Override
                public void onGallery() {
                    profileImageSourceDialog.dismiss();
                    pickProfileFromGallery();
                }
            };
            profileImageSourceDialog.show();
        }
    }

    /**
     * Uses the same permission check as showProfilePictureDialog, with request code 7. In the
     * chooser, the camera choice captures into documentPhotoUri and the gallery choice picks with
     * code 8.
     */
    protected void showFirstDocumentDialog() {
        if ((!(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) && (!(
                android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
        } else {
            firstDocumentDialog = new PictureSourceDialog(this) {

                @Override
                public void onCamera() {
                    firstDocumentDialog.dismiss();
                    captureDocumentPhoto();
                }

                @Override
                public void onGallery() {
                    firstDocumentDialog.dismiss();
                    pickFirstDocument();
                }
            };
            firstDocumentDialog.show();
        }
    }
    /**
     * The gallery choice starts pickSecondDocument, whose result lands in case 10 of
     * onActivityResult.
     */
    protected void showSecondDocumentDialog() {
        secondDocumentDialog = new PictureSourceDialog(this) {

            @Override
            public void onCamera() {
                secondDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                secondDocumentDialog.dismiss();
                pickSecondDocument();
            }
        };
        secondDocumentDialog.show();
    }
    protected void showThirdDocumentDialog() {
        thirdDocumentDialog = new PictureSourceDialog(this) {

            @Override
            public void onCamera() {
                thirdDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                thirdDocumentDialog.dismiss();
                pickThirdDocument();
            }
        };
        thirdDocumentDialog.show();
    }

    protected void showFourthDocumentDialog() {
        fourthDocumentDialog = new PictureSourceDialog(this) {

            @Override
            public void onCamera() {
                fourthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                fourthDocumentDialog.dismiss();
                pickFourthDocument();
            }
        };
        fourthDocumentDialog.show();
    }

    protected void showFifthDocumentDialog() {
        fifthDocumentDialog = new PictureSourceDialog(this) {

            @Override
            public void onCamera() {
                System.out.println("Sixth Camera is###Sixth Gallery is###");
                fifthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                fifthDocumentDialog.dismiss();
                System.out.println("Sixth Gallery is###Sixth Gallery is###");
                pickFifthDocument();
            }
        };
        fifthDocumentDialog.show();
    }

    /**
     * Routes taps by view id from the views that onCreate registered with this activity. Ids
     * without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivProfilePicture:

                //Profile image options - take photo or select from gallery
                showProfilePictureDialog();
                break;

            case R.id.ivRegisterFacebook:

                //Facebook button click, making login request from here
                LoginManager.getInstance().logOut();
                loginWithFacebook();
                break;

            case R.id.ivRegisterGoogle:

                //Google button click, making login request from here
                signOutGoogle();
                startGoogleSignIn();
                break;

            case R.id.tvRegisterCountryName:

                //Country picker to select country
                showCountryPicker();
                break;

            case R.id.tvRegisterCityName:
                // An empty city list means the chosen country has no cities. The register type
                // dialog then explains this instead of opening an empty picker.
                if (cityList.size() == 0) {
                    showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_city));
                } else {
                    showCityPicker();
                }
                break;

            case R.id.tvTerms:
                openTerms();
                break;

            case R.id.tvGoSignIn:

                //Navigating to sign in page
                openSignIn();
                break;

            case R.id.tvselect_document:

                // Both the English and the French prompt count as no selection. The check compares
                // the visible spinner text, so it depends on the prompt strings set in onCreate.
                System.out.println("Spinner Text is####"+firstDocumentTypeSpinner.getSelectedItem().toString());
                String documentType = firstDocumentTypeSpinner.getSelectedItem().toString();
                if (documentType != null && !(documentType.equalsIgnoreCase("")) && !(documentType.equalsIgnoreCase("null")) && !(documentType.equalsIgnoreCase("Select document type")) && !(documentType.equalsIgnoreCase("Sélectionnez le type de document"))){
                showFirstDocumentDialog();
            }else{
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
            }
                break;
            case R.id.tvselect_document2:

                System.out.println("Spinner Text is####"+secondDocumentTypeSpinner.getSelectedItem().toString());
                String secondDocumentType = secondDocumentTypeSpinner.getSelectedItem().toString();
                if (secondDocumentType != null && !(secondDocumentType.equalsIgnoreCase("")) && !(secondDocumentType.equalsIgnoreCase("null")) && !(secondDocumentType.equalsIgnoreCase("Select document type")) && !(secondDocumentType.equalsIgnoreCase("Sélectionnez le type de document"))){
                    showSecondDocumentDialog();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvselect_document3:

                System.out.println("Spinner Text is####"+thirdDocumentTypeSpinner.getSelectedItem().toString());
                String thirdDocumentType = thirdDocumentTypeSpinner.getSelectedItem().toString();
                if (thirdDocumentType != null && !(thirdDocumentType.equalsIgnoreCase("")) && !(thirdDocumentType.equalsIgnoreCase("null")) && !(thirdDocumentType.equalsIgnoreCase("Select document type")) && !(thirdDocumentType.equalsIgnoreCase("Sélectionnez le type de document"))){
                    showThirdDocumentDialog();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvselect_document4:

                System.out.println("Spinner Text is fourth####"+fourthDocumentTypeSpinner.getSelectedItem().toString());
                String fourthDocumentType = fourthDocumentTypeSpinner.getSelectedItem().toString();
                if (fourthDocumentType != null && !(fourthDocumentType.equalsIgnoreCase("")) && !(fourthDocumentType.equalsIgnoreCase("null")) && !(fourthDocumentType.equalsIgnoreCase("Select document type")) && !(fourthDocumentType.equalsIgnoreCase("Sélectionnez le type de document"))){
                    showFourthDocumentDialog();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvselect_document5:

                System.out.println("Spinner Text is fifth####"+fifthDocumentTypeSpinner.getSelectedItem().toString());
                String fifthDocumentType = fifthDocumentTypeSpinner.getSelectedItem().toString();
                if (fifthDocumentType != null && !(fifthDocumentType.equalsIgnoreCase("")) && !(fifthDocumentType.equalsIgnoreCase("null")) && !(fifthDocumentType.equalsIgnoreCase("Select document type")) && !(fifthDocumentType.equalsIgnoreCase("Sélectionnez le type de document"))){
                    System.out.println("Spinner Text is fifth!!!"+fifthDocumentType);
                    showFifthDocumentDialog();
                }else{
                    System.out.println("Spinner Text is fifth@@@"+fifthDocumentType);
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rr_register:
                submitRegistration();
                break;

            default:
                break;
        }
    }


    /**
     * The form is saved and the next page opened only when isInputValid leaves no validation
     * error.
     */
    private void submitRegistration() {
        if (isInputValid()) {
            saveRegistrationData(loginType);
        }
    }

    /**
     * A visible password field means manual sign-up, so the password is stored. When the field is
     * hidden after a social login, an empty password and the social id are stored instead.
     * selectedCountry and selectedCity must be set before this runs; isInputValid checks only the
     * city.
     */
    private void saveRegistrationData(String type) {
        if (passwordField.getVisibility() == View.VISIBLE) {
            sessionManager.setPassword(passwordField.getText().toString());
        } else {
            sessionManager.setPassword("");
            sessionManager.setSocialId(socialUserId);
        }
        sessionManager.setFirstName(firstNameField.getText().toString());
        sessionManager.setLastName(lastNameField.getText().toString());
        sessionManager.setEmail(emailField.getText().toString());
        sessionManager.setContactNumber(contactNumberField.getText().toString());
        sessionManager.setBio(bioField.getText().toString());
        sessionManager.setAddress(addressField.getText().toString());
        sessionManager.setZipCode(zipCodeField.getText().toString());
        sessionManager.setLoginBy(type);
        // The phone code is read from the label, which onCountrySelected and selectCountryAt keep
        // equal to the applied country's code.
        sessionManager.setCountryPhoneCode(countryCodeText.getText().toString());
        sessionManager.setCountryName(selectedCountry.getCountryName());
        sessionManager.setCountryId(selectedCountry.getId());
        sessionManager.setCityId(selectedCity.getId());
        sessionManager.setCityCode(selectedCity.getCityCode());


        sessionManager.setProfilePicturePath(profilePicturePath);


        // This activity is not finished, so Back on the next page returns to the filled form.
        startActivity(new Intent(this, RegisterNextPageActivity.class));
    }

    /**
     * true hides the password row, as after a social login; false shows it for manual sign-up.
     */
    private void hidePasswordFields(boolean hide) {
        if (hide) {
            passwordLayout.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            passwordField.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Email is locked only when the provider supplied one; otherwise the user can still type it.
     * setText with a null value leaves the field empty.
     */
    private void fillSocialData() {

        //Setting the user details from social login
        hidePasswordFields(true);
        if (!TextUtils.isEmpty(socialUserEmail)) {
            emailField.setEnabled(false);
        }
        emailField.setText(socialUserEmail);
        firstNameField.setText(socialFirstName);
        lastNameField.setText(socialLastName);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ErrorLogger.logInfo(RegisterActivity_Driver.class.getSimpleName(), "GoogleApiClient is Failed to Connect ");
    }

    /**
     * Checks the first name, last name and email in that order, then the password only while its
     * row is visible: it must be non-empty and at least 6 characters after trimming, so " abc12 "
     * trims to 5 and fails. The first failing check in that chain focuses and flags its field. The
     * city check runs after the chain, so a missing city also flags the city field and replaces
     * any earlier message. The method returns true only when validationError ends empty.
     */
    @Override
    protected boolean isInputValid() {
        validationError = null;
        if (TextUtils.isEmpty(firstNameField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            firstNameField.requestFocus();
            firstNameField.setError(validationError);
        } else if (TextUtils.isEmpty(lastNameField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_lname);
            lastNameField.requestFocus();
            lastNameField.setError(validationError);
        } else if (!AppUtils.isValidEmail(emailField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_valid_email);
            emailField.requestFocus();
            emailField.setError(validationError);
        } else if (passwordField.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(passwordField.getText().toString().trim())) {
                validationError = getString(R.string.msg_enter_password);
                passwordField.requestFocus();
                passwordField.setError(validationError);
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
            } else if (passwordField.getText().toString().trim().length() < 6) {
                validationError = getString(R.string.msg_enter_valid_password);
                passwordField.requestFocus();
                passwordField.setError(validationError);
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.CLEAR);
            }
        } else {
            passwordField.getVisibility();
        }
        if (selectedCity == null) {
            validationError = getString(R.string.msg_select_city);
            cityField.requestFocus();
            cityField.setError(validationError);
        }


        return TextUtils.isEmpty(validationError);
    }

    /**
     * Selects the first country whose name starts with the given name, ignoring case. For example,
     * "United States" matches an entry named "United States of America". With no match, the first
     * country is selected and the progress dialog hidden. setCities, which both paths reach
     * through selectCountryAt, also hides the dialog.
     */
    private void selectCountryByName(String countryName) {
        int countryCount = countryList.size();
        for (int i = 0; i < countryCount; i++) {
            System.out.println("countryList :::::" + countryList.size());
            if (countryList.get(i).getCountryName().toUpperCase().startsWith(countryName.toUpperCase())) {
                selectCountryAt(i);
                return;
            }
        }

        //Selecting first country
        selectCountryAt(0);
        AppUtils.hideProgressDialog();
    }

    /**
     * Builds a new CountryCodeDialog over countryList on every open. The position in the callback
     * indexes the list that the dialog passes back, so every value is read from that list and not
     * from the field.
     */
    private void showCountryPicker() {
        countryField.setError(null);
        countryPickerDialog = null;
        countryPickerDialog = new CountryCodeDialog(this, countryList) {

            @Override
            public void onCountrySelected(int position, ArrayList<Country> countryList) {
                // This compares phone codes, since previousCountryPhoneCode holds the last applied
                // code. Switching to another country with the same code keeps the typed number; a
                // different code clears it.
                if (!previousCountryPhoneCode.equalsIgnoreCase(countryList.get(position).getCountryPhoneCode())) {
                    contactNumberField.getText().clear();
                    previousCountryPhoneCode = countryList.get(position).getCountryPhoneCode();
                }
                countryPhoneLength = countryList.get(position).getPhoneNumberLength();
                countryDialingCode = countryList.get(position).getCountryPhoneCode();
                countryCodeText.setText(countryList.get(position).getCountryPhoneCode());
                selectedCountry = countryList.get(position);
                // setFilters replaces any earlier filter array, and filters act only on later
                // edits.
                applyPhoneLength(countryPhoneLength);

                // The region lists are emptied so the vehicle type listener ignores selections
                // until a city in the new country fetches fresh types.
                regionList.clear();
                regionNameList.clear();
                countryField.setText(countryList.get(position).getCountryName());
                countryField.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.color_app_text, null));

                //Fetching Cities for selected country
                setCities(countryList.get(position).getCityList());

                // toggleSoftInput flips the keyboard's current state instead of forcing it to
                // show.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                countryPickerDialog.dismiss();
            }
        };
        countryPickerDialog.show();
    }

    /**
     * Reuses the country dialog layout with its Add City button shown, lists cityList through a
     * new CityCodeAdapter, and filters the list as the user types. Choosing a city sets
     * selectedCity, fills the field, closes the dialog and geocodes the city's name to fetch
     * vehicle types.
     */
    private void showCityPicker() {
        cityField.setError(null);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_code);
        MyFontButton addMyCity = (MyFontButton) dialog.findViewById(R.id.btnAddCity);
        addMyCity.setVisibility(View.VISIBLE);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        dialogTitle.setText(getResources().getString(R.string.text_city_name));
        RecyclerView cityRecycler = (RecyclerView) dialog.findViewById(R.id.rcvCountryCode);
        MyFontEdittextView citySearch = (MyFontEdittextView) dialog.findViewById(R.id.etCountrySearch);
        citySearch.setHint(getResources().getString(R.string.text_search_city_name));
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built every time the dialog opens. cityAdapter always points at the
        // latest one, which the search and click listeners below read.
        cityAdapter = new CityCodeAdapter(cityList);
        cityRecycler.setAdapter(cityAdapter);
        // The window is widened to the screen width and its default background made transparent.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        addMyCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add City closes the picker and shows the register type dialog with the message
                // that types are not available in the current city.
                dialog.dismiss();
                showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_city));
            }
        });

        citySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cityAdapter != null) {
                    cityAdapter.getFilter().filter(s);
                } else {
                    Log.d("filter", "no filter availible");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cityRecycler.addOnItemTouchListener(new ItemClickListener(this, cityRecycler, new ItemClickCallback() {
            @Override
            public void onClick(View v, int position) {
                // Positions refer to the adapter's filtered list, not to cityList. The city is
                // therefore read from getCities, which stays correct while a search is
                // active.
                cityField.setText(cityAdapter.getCities().get(position).getCityName());
                selectedCity = cityAdapter.getCities().get(position);
                cityField.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.color_app_text, null));
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dialog.dismiss();
                // Geocoding runs after the dialog closes, and its result feeds
                // fetchRegionsForLocation, which refills the vehicle type spinner.
                geocodeCity( cityAdapter.getCities().get(position).getCityName());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        dialog.show();
    }

    /**
     * Looks up at most one address for the city name in the device locale and sends its
     * coordinates, together with the country field's text, to fetchRegionsForLocation. No match
     * sends nothing. Any Geocoder failure, such as an IOException when no geocoding backend is
     * reachable, is ignored, and the vehicle types are left as they were.
     */
    private void geocodeCity(String city) {
        Geocoder coder = new Geocoder(this, Locale.getDefault());
        List<Address> address ;


        try {
            address = coder.getFromLocationName(city, 1);
            if (address.size() > 0) {
                // With a result limit of 1, this loop runs at most once, so at most one region
                // request is sent per city.
                for (int i = 0; i < address.size(); i++) {
                    Address location = address.get(i);
                     double latitude = location.getLatitude();
                     double longitude = location.getLongitude();
                    System.out.println("Location Latitude is###"+latitude);
                    System.out.println("Location Longitude is###"+longitude);
                    fetchRegionsForLocation(countryField.getText().toString(),latitude,longitude);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true marks Done on the address field as handled. Every other view or action
        // returns false, so the default keyboard behaviour runs.
        if (view.getId() == R.id.etAddress && actionId == EditorInfo.IME_ACTION_DONE) {
            showSoftKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first Back opens the confirm dialog. Its Yes button sets exitConfirmed and calls
        // onBackPressed again, which arrives here and leaves.
        if (exitConfirmed) {
            super.onBackPressed();
            exitToSignIn();
        } else {
            showExitConfirm();
        }
    }

    /**
     * Starts the sign-in screen with CLEAR_TOP and NEW_TASK. finishAffinity then closes this
     * activity and the ones below it in the task, and the slide animation runs for the switch.
     */
    private void exitToSignIn() {
        Intent signInIntent = new Intent(this, LoginActivity.class);
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(signInIntent);
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns early if any permission dialog is already on screen, because all three dialog
     * builders share permissionRationaleDialog. onEnable asks for camera and storage again under
     * code 3, and onDisable only closes the dialog.
     */
    private void showCameraRationale() {
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            return;
        }
        permissionRationaleDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure),
                getString(R.string.text_re_try)) {

            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(RegisterActivity_Driver.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                dismissPermissionDialog();
            }

            @Override
            public void onDisable() {
                dismissPermissionDialog();
            }
        };
        permissionRationaleDialog.show();
    }

    /**
     * onEnable requests both location permissions again under code 2. onDisable closes the dialog
     * and then every activity in the task through finishAffinity.
     */
    private void showLocationRationale() {
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            return;
        }
        permissionRationaleDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_reason_for_permission_location),
                getString(R.string.text_i_am_sure),
                getString(R.string.text_re_try)) {

            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(RegisterActivity_Driver.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                dismissPermissionDialog();
            }

            @Override
            public void onDisable() {
                dismissPermissionDialog();
                finishAffinity();
            }
        };
        permissionRationaleDialog.show();
    }

    /**
     * Opened when shouldShowRequestPermissionRationale returns false. onEnable opens the app
     * settings screen with the given request code, so case 2 or 3 of onActivityResult re-checks
     * the permission on return. onDisable closes the task's activities.
     */
    private void showPermissionSettingsDialog(final int requestCode) {
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            return;
        }
        permissionRationaleDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps),
                getResources().getString(R.string.text_settings)) {

            @Override
            public void onEnable() {
                dismissPermissionDialog();
                startActivityForResult(createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                dismissPermissionDialog();
                finishAffinity();
            }
        };
        permissionRationaleDialog.show();
    }

    /**
     * Setting the field to null lets the next show method build a new dialog. The isShowing guards
     * in those methods only block while a dialog is actually on screen.
     */
    private void dismissPermissionDialog() {
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            permissionRationaleDialog.dismiss();
            permissionRationaleDialog = null;
        }
    }

    /**
     * Requests both location permissions only when neither is granted. Holding either one is
     * enough to go straight to loadCountries.
     */
    private void checkLocationPermission() {
        if ((!(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) && (!(
                android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else {
            loadCountries();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] belongs to the first permission requested: fine location under 2 and
        // camera under 3. A grant continues the interrupted step. A denial shows the rationale
        // dialog when the system allows a rationale, and the settings dialog otherwise. An empty
        // result array, as from an interrupted request, does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loadCountries();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showLocationRationale();
                        } else {
                            showPermissionSettingsDialog(2);
                        }
                    }
                }
                break;
            }

            case 3: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showProfilePictureDialog();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            showCameraRationale();
                        } else {
                            dismissPermissionDialog();
                            showPermissionSettingsDialog(3);
                        }
                    } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showCameraRationale();
                        } else {
                            dismissPermissionDialog();
                            showPermissionSettingsDialog(3);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Resets the city field to its hint text in the label colour and replaces the contents of
     * cityList with the country's cities, keeping the same list object. A null or empty input
     * leaves cityList empty. The register type dialog then appears, but only while the activity is
     * still active, because this method can run from a network or background task callback.
     */
    private void setCities(List<City> cities) {
        cityField.setText(getResources().getString(R.string.text_hint_select_city));
        cityField.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.color_app_label, null));
        cityList.clear();
        if (cities != null && !cities.isEmpty()) {
            cityList.addAll(cities);
        }
        AppUtils.hideProgressDialog();

        if (cityList.isEmpty() && AppUtils.isActivityActive(this)) {
            showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_country));
        }

    }

    /**
     * Applies the country at the given position to the phone code label, the length filter and the
     * country field, then loads its cities. The typed number is cleared only when the phone code
     * differs from the last one applied, so switching between two countries that share a code
     * keeps it.
     */
    private void selectCountryAt(int position) {
        countryCodeText.setText(countryList.get(position).getCountryPhoneCode());
        countryPhoneLength = countryList.get(position).getPhoneNumberLength();
        countryDialingCode = countryList.get(position).getCountryPhoneCode();
        if (!previousCountryPhoneCode.equalsIgnoreCase(countryList.get(position).getCountryPhoneCode())) {
            contactNumberField.getText().clear();
            previousCountryPhoneCode = countryList.get(position).getCountryPhoneCode();
        }
        applyPhoneLength(countryPhoneLength);
        selectedCountry = countryList.get(position);
        countryField.setText(countryList.get(position).getCountryName());
        countryField.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.color_app_text, null));
        setCities(countryList.get(position).getCityList());
    }

    /**
     * For example, a phone number length of 10 lets at most 10 characters into contactNumberField.
     * Further input is rejected by the filter.
     */
    private void applyPhoneLength(int phoneLength) {
        InputFilter[] contactVerifyLength = new InputFilter[1];
        contactVerifyLength[0] = new InputFilter.LengthFilter(phoneLength);
        contactNumberField.setFilters(contactVerifyLength);
    }

    /**
     * onYes reselects the country at the position stored in the session, which also reloads its
     * cities and may show this dialog again if that country has none. onNo only closes it.
     */
    private void showRegisterTypeDialog(String msg) {
        registerTypeDialog = new ConfirmDialog(this,
                getResources().getString(R.string.text_register_type),
                msg,
                getResources().getString(R.string.text_email),
                getResources().getString(R.string.text_cancel)) {

            @Override
            public void onYes() {
                dismiss();
                selectCountryAt(sessionManager.getCountryPosition());
            }

            @Override
            public void onNo() {
                dismiss();
            }
        };
        registerTypeDialog.show();
    }

    private void showExitConfirm() {
        new ConfirmDialog(this,
                getResources().getString(R.string.msg_are_you_sure),
                getResources().getString(R.string.msg_not_save),
                getResources().getString(R.string.text_yes),
                getResources().getString(R.string.text_no)) {

            @Override
            public void onYes() {
                dismiss();
                exitConfirmed = true;
                RegisterActivity_Driver.this.onBackPressed();
            }

            @Override
            public void onNo() {
                dismiss();
            }
        }.show();
    }

    /**
     * Shows progress, fetches every country with its cities and appends them to countryList. The
     * last known location then decides the country: a location starts LocationAddressTask to
     * reverse-geocode it, and no location selects the first country. A failed call only logs and
     * hides progress, which leaves the form with no country selected.
     */
    private void loadCountries() {
        AppUtils.showProgressDialog(this, "", false, null);
        ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).getCountryCityList()
                .enqueue(new Callback<ProfileCountriesResponse>() {
                    @Override
                    public void onResponse(Call<ProfileCountriesResponse> call, Response<ProfileCountriesResponse> response) {
                        if (responseHandler
                                .checkResponse(response)) {
                            AppUtils.hideProgressDialog();
                            countryList.addAll(response.body().getCountries());
                            locationHelper.getLastLocation(RegisterActivity_Driver.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    handleLocation(location);
                                }

                                public void handleLocation(Location location) {
                                    lastLocation = location;
                                    ErrorLogger.logInfo("GET LOCATION IS :", "" + String.valueOf(lastLocation));
                                    // An empty country list leaves the form without a country,
                                    // rather than selecting index 0 of nothing.
                                    if (!countryList.isEmpty()) {
                                        if (lastLocation != null) {
                                            new LocationAddressTask().execute();
                                        } else {
                                            selectCountryAt(0);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileCountriesResponse> call, Throwable t) {
                        ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
                        AppUtils.hideProgressDialog();
                    }
                });
    }

    @Override
    public void onNetworkChanged(boolean hasInternet) {
        if (hasInternet) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            dismissGpsDialog();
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

    private void openTerms() {
        Intent termsIntent = new Intent(this, TermsActivity_Driver.class);
        startActivity(termsIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    @Override
    public void onBackNavigation() {
    }

    /**
     * Android calls onItemSelected for the initial position once the adapter is set, so gender
     * takes the first entry's English value without any user action.
     */
    private void setupGenderSpinner() {
        genderSpinner = (Spinner) findViewById(R.id.selectGender);
        String[] gender = getResources().getStringArray(R.array.gender);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, R.layout.item_spinner,
                gender);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long identity) {
                String[] gender = getResources().getStringArray(R.array.gender_english);
                RegisterActivity_Driver.this.gender = gender[position].toString();
                ErrorLogger.logInfo("GENDER", RegisterActivity_Driver.this.gender);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reverse-geocodes lastLocation off the UI thread and picks a country by the resulting country
     * name. On an IOException, publishProgress makes onProgressUpdate select a country starting
     * with India on the UI thread. doInBackground then still returns null, and onPostExecute
     * selects one starting with United States. An empty geocoder result takes only that last
     * branch.
     */
    protected class LocationAddressTask extends AsyncTask<String, Void, Address> {

        @Override
        protected Address doInBackground(String... params) {
            return reverseGeocode(params);
        }

        @Override
        protected void onPostExecute(Address address) {
            applyAddress(address);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            showIndiaFallback(values);
        }

        protected Address reverseGeocode(String... params) {
            // lastLocation is never null here, because handleLocation only starts the task after
            // checking it.
            Geocoder geocoder = new Geocoder(RegisterActivity_Driver.this, new Locale("en_US"));
            try {
                List<Address> fromLocation = geocoder.getFromLocation(
                        lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (fromLocation != null && !fromLocation.isEmpty()) {
                    return fromLocation.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ErrorLogger.logException(RegisterActivity_Driver.class.getSimpleName(), e);
                publishProgress();
            }
            return null;
        }

        protected void showIndiaFallback(Void... values) {
            super.onProgressUpdate(values);
            selectCountryByName("India");
        }

        /**
         * The city name is taken from the locality, then the sub-admin area, then the admin area,
         * and is only logged. The city field keeps the hint text that setCities set.
         */
        protected void applyAddress(Address address) {
            String currentCityName = null;
            if (address != null) {
                String countryName = address.getCountryName();
                selectCountryByName(countryName);
                if (address.getLocality() != null) {
                    currentCityName = address.getLocality();
                } else if (address.getSubAdminArea() != null) {
                    currentCityName = address.getSubAdminArea();
                } else {
                    currentCityName = address.getAdminArea();
                }
                ErrorLogger.logInfo(RegisterActivity_Driver.class.getSimpleName(), "countryName= " + countryName);
                ErrorLogger.logInfo(RegisterActivity_Driver.class.getSimpleName(), "currentCityName= " + currentCityName);
            } else {
                selectCountryByName("United States");
            }

        }
    }
    /**
     * Posts the country name and coordinates as a JSON body. When the response carries a success
     * status, it refills regionList and regionNameList in the same order and sets a new adapter on
     * vehicleTypeSpinner. Both lists are cleared as soon as a response passes the HTTP check, so a
     * failure status leaves them empty. JSONObject.put throws JSONException only for non-finite
     * numbers such as NaN coordinates.
     */
    private void fetchRegionsForLocation(String countryName,double latitude,double longitude) {
        JSONObject regionRequest = new JSONObject();
        try {
            regionRequest.put("country", countryName);
            regionRequest.put("latitude", latitude);
            regionRequest.put("longitude", longitude);
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .getTypeListWithoutLogin(ApiClient.createJsonBody(regionRequest)).enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                    // DataManager checks the HTTP response, and processStatusResponse then checks
                    // the success status inside the body.
                    if (DataManager.getInstance().checkResponse(response) && response.body() != null) {
                        regionList.clear();
                        regionNameList.clear();
                        if (responseHandler.processStatusResponse(response.body())) {
                            regionList.addAll(response.body().getCityTypes());
                            for(int i=0;i<regionList.size();i++){
                                regionNameList.add(regionList.get(i).getTypeName());
                            }

                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RegisterActivity_Driver.this, R.layout.detailspinnertext, regionNameList);
                            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //Setting the ArrayAdapter data on the Spinner
                            vehicleTypeSpinner.setAdapter(aa);
                        } else {
                            try {
                                String errorResponseTag = "error_code_" + response.body().getErrorCode();
                                int resIdGet = getResources().getIdentifier(errorResponseTag,
                                        "string", getPackageName());
                                String errorResponse = getResources().getString(resIdGet);
                            } catch (Resources.NotFoundException e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    ErrorLogger.logThrowable(RegisterActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException je) {
            ErrorLogger.logException("MapFragment", je);
        }
    }
    /**
     * Each ball gets an endless TranslateAnimation that runs forward and then backward at constant
     * speed. RELATIVE_TO_PARENT values are fractions of the parent's size added to the view's
     * laid-out position. For example, the third ball moves from 0.3 to 1.0 of the parent's width
     * and from 0 to 0.8 of its height, taking 19 seconds each way.
     */
    private void animateFirstWaterBalls() {

        //Third water ball
        waterBall32 = (ImageView) findViewById(R.id.water_ball_3);
        TranslateAnimation waterBall =new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        waterBall.setDuration(19000);
        waterBall.setRepeatCount(Animation.INFINITE);
        waterBall.setRepeatMode(Animation.REVERSE);
        waterBall.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation. With no start time set, it begins when the
        // view is next drawn.
        waterBall32.setAnimation(waterBall);

        //Fourth water ball
        waterBall42 = (ImageView) findViewById(R.id.water_ball_4);
        TranslateAnimation waterBall4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall4.setDuration(45000);
        waterBall4.setRepeatCount(Animation.INFINITE);
        waterBall4.setRepeatMode(Animation.REVERSE);
        waterBall4.setInterpolator(new LinearInterpolator());
        waterBall42.setAnimation(waterBall4);

        //Fifth water ball
        waterBall52= (ImageView) findViewById(R.id.water_ball_5);
        TranslateAnimation waterBall11 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        waterBall11.setDuration(20000);
        waterBall11.setRepeatCount(Animation.INFINITE);
        waterBall11.setRepeatMode(Animation.REVERSE);
        waterBall11.setInterpolator(new LinearInterpolator());
        waterBall52.setAnimation(waterBall11);

        //Sixth water ball
        waterBall62 = (ImageView) findViewById(R.id.water_ball_6);
        // RELATIVE_TO_SELF measures in the ball's own size, so this ball drifts only half its
        // width sideways and 0.6 of its height upward.
        TranslateAnimation waterBall12 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, -0.1f);
        waterBall12.setDuration(35000);
        waterBall12.setRepeatCount(Animation.INFINITE);
        waterBall12.setRepeatMode(Animation.REVERSE);
        waterBall12.setInterpolator(new LinearInterpolator());
        waterBall62.setAnimation(waterBall12);

        //Seventh water ball
        waterBall72= (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation waterBall13 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.1f);
        waterBall13.setDuration(8000);
        waterBall13.setRepeatCount(Animation.INFINITE);
        waterBall13.setRepeatMode(Animation.REVERSE);
        waterBall13.setInterpolator(new LinearInterpolator());
        waterBall72.setAnimation(waterBall13);


        //Eight water ball
        waterBall82= (ImageView) findViewById(R.id.water_ball_8);
        // Going from 0.5 to -0.5 of the parent's width covers a full parent width and ends half a
        // width to the left of the ball's laid-out position.
        TranslateAnimation waterBall14 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.4f);
        waterBall14.setDuration(21000);
        waterBall14.setRepeatCount(Animation.INFINITE);
        waterBall14.setRepeatMode(Animation.REVERSE);
        waterBall14.setInterpolator(new LinearInterpolator());
        waterBall82.setAnimation(waterBall14);

        //Tenth water ball
        waterBall102 = (ImageView) findViewById(R.id.water_ball_10);
        TranslateAnimation waterBall15 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        waterBall15.setDuration(25000);
        waterBall15.setRepeatCount(Animation.INFINITE);
        waterBall15.setRepeatMode(Animation.REVERSE);
        waterBall15.setInterpolator(new LinearInterpolator());
        waterBall102.setAnimation(waterBall15);

        //Ninth water ball
        waterBall92 = (ImageView) findViewById(R.id.water_ball_9);
        TranslateAnimation waterBall16 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall16.setDuration(10000);
        waterBall16.setRepeatCount(Animation.INFINITE);
        waterBall16.setRepeatMode(Animation.REVERSE);
        waterBall16.setInterpolator(new LinearInterpolator());
        waterBall92.setAnimation(waterBall16);
    }
    /**
     * Uses the same pattern for the second set of balls, with some durations changed; for example,
     * the third ball takes 9 seconds per pass here instead of 19. Unlike the first set, the sixth
     * ball here moves relative to the parent.
     */
    private void animateSecondWaterBalls() {

        //Third water ball
        waterBall31 = (ImageView) findViewById(R.id.water_ball_31);
        TranslateAnimation waterBall =new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        waterBall.setDuration(9000);
        waterBall.setRepeatCount(Animation.INFINITE);
        waterBall.setRepeatMode(Animation.REVERSE);
        waterBall.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(waterBall);

        //Fourth water ball
        waterBall41 = (ImageView) findViewById(R.id.water_ball_41);
        TranslateAnimation waterBall4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall4.setDuration(45000);
        waterBall4.setRepeatCount(Animation.INFINITE);
        waterBall4.setRepeatMode(Animation.REVERSE);
        waterBall4.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(waterBall4);

        //Fifth water ball
        waterBall51= (ImageView) findViewById(R.id.water_ball_51);
        TranslateAnimation waterBall11 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        waterBall11.setDuration(20000);
        waterBall11.setRepeatCount(Animation.INFINITE);
        waterBall11.setRepeatMode(Animation.REVERSE);
        waterBall11.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(waterBall11);

        //Sixth water ball
        waterBall61= (ImageView) findViewById(R.id.water_ball_61);
        TranslateAnimation waterBall12 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall12.setDuration(35000);
        waterBall12.setRepeatCount(Animation.INFINITE);
        waterBall12.setRepeatMode(Animation.REVERSE);
        waterBall12.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(waterBall12);

        //Seventh water ball
        waterBall71= (ImageView) findViewById(R.id.water_ball_71);
        TranslateAnimation waterBall13 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall13.setDuration(9000);
        waterBall13.setRepeatCount(Animation.INFINITE);
        waterBall13.setRepeatMode(Animation.REVERSE);
        waterBall13.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(waterBall13);


        //Eight water ball
        waterBall81= (ImageView) findViewById(R.id.water_ball_81);
        // This eighth ball travels from a full parent width to the right back to just left of its
        // laid-out position, 1.1 widths in all.
        TranslateAnimation waterBall14 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.4f);
        waterBall14.setDuration(21000);
        waterBall14.setRepeatCount(Animation.INFINITE);
        waterBall14.setRepeatMode(Animation.REVERSE);
        waterBall14.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(waterBall14);

        //Tenth water ball
        waterBall101 = (ImageView) findViewById(R.id.water_ball_101);
        TranslateAnimation waterBall15 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        waterBall15.setDuration(25000);
        waterBall15.setRepeatCount(Animation.INFINITE);
        waterBall15.setRepeatMode(Animation.REVERSE);
        waterBall15.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(waterBall15);

        //Ninth water ball
        waterBall91 = (ImageView) findViewById(R.id.water_ball_91);
        TranslateAnimation waterBall16 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        waterBall16.setDuration(9000);
        waterBall16.setRepeatCount(Animation.INFINITE);
        waterBall16.setRepeatMode(Animation.REVERSE);
        waterBall16.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(waterBall16);
    }
}
