/*
 * Collects a driver's vehicle details and document photos, then passes them on to
 * RegisterNextThird. Each picker starts an activity with its own request code, and
 * onActivityResult routes the answer back to that target's path, extension and field. A file for
 * identity slot N reveals slot N+1 and narrows its type list. Countries and cities come from the
 * server, and the country is chosen by reverse-geocoding the last location; geocoding a chosen
 * city loads the vehicle types. Facebook and Google sign-in only prefill name, email and photo.
 * Submitting validates the vehicle fields, then stores them in the session and in
 * SharedPreferences.
 */
package com.lansavo.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lansavo.driver.adapter.CityCodeAdapter;
import com.lansavo.driver.components.CountryCodeDialog;
import com.lansavo.driver.components.ConfirmDialog;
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
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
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

/**
 * The class itself implements only the editor-action and Google connection-failure listeners.
 * setOnClickListener(this), sessionManager, responseHandler and the network and provider callbacks
 * overridden below are inherited from BaseActivity. State lives in fields because results arrive
 * in separate callbacks: a picker result, a permission answer or a server reply each read and
 * write the same paths, lists and selections.
 */
public class RegisterNextPageActivity extends BaseActivity implements TextView.OnEditorActionListener, GoogleApiClient.OnConnectionFailedListener {
    private String profileImageFileName = "";
    /**
     * One path per identity document slot, empty until the gallery branch for that slot in
     * onActivityResult resolves the picked URI to a File. The same text is copied into the slot's
     * field, so the field shows exactly what is stored here. A failed resolution leaves both
     * unchanged.
     */
    private String firstDocumentPath = "", secondDocumentPath = "", thirdDocumentPath = "", fourthDocumentPath = "", fifthDocumentPath = "",
            sixthDocumentPath = "", seventhDocumentPath = "", eighthDocumentPath = "", ninthDocumentPath = "", tenthDocumentPath = "";
    /**
     * Paths of the four vehicle documents, filled by request codes 27 to 30. submitRegistration
     * copies them into vehiclePhotoPaths in this order: registration, exterior photo, insurance,
     * green card.
     */
    private String vehicleRegistrationPath = "", exteriorPhotoPath = "", insurancePath = "", greenCardPath = "";
    /**
     * Extensions come from MimeTypeMap for the MIME type the content resolver reports; for
     * example, image/jpeg gives jpg. They stay null until a pick succeeds, and can still be null
     * afterwards when no MIME type or no matching extension is known. cameraPhotoExtension
     * differs: it is cut from the camera URI text instead.
     */
    String cameraPhotoExtension, firstDocumentExtension, secondDocumentExtension, thirdDocumentExtension, fourthDocumentExtension,
            fifthDocumentExtension, sixthDocumentExtension, seventhDocumentExtension, eighthDocumentExtension, ninthDocumentExtension,
            tenthDocumentExtension;
    /**
     * submitRegistration carries these into vehiclePhotoExtensions. A null here stays null in that
     * list, and Gson writes it as a JSON null entry in the stored array.
     */
    String vehicleRegistrationExtension, exteriorPhotoExtension, insuranceExtension, greenCardExtension;
    /**
     * The target the camera writes the profile photo into, or the URI a gallery pick returned. It
     * is saved across recreation because the camera result under code 5 carries no image, and the
     * crop is started from this field alone.
     */
    private Uri profilePictureUri;
    /**
     * Camera target for identity slot 1 under code 9. That branch builds the stored path from this
     * URI, so the URI has to survive the activity being recreated while the camera app runs.
     */
    private Uri documentCameraUri;
    private ImageView profilePictureView;
    private MyFontEdittextView firstNameField, lastNameField, addressField, zipCodeField, contactNumberField, emailField, passwordField, bioField, countryNameField, cityNameField;
    MyFontEdittextView firstDocumentField, secondDocumentField, thirdDocumentField, fourthDocumentField, fifthDocumentField,
            sixthDocumentField, seventhDocumentField, eighthDocumentField, ninthDocumentField, tenthDocumentField;
    private MyFontTextViewMedium countryCodeView;
    private MyTitleFontTextView signInLink;
    MyFontEdittextView vehicleNameField,vehicleModelField,vehiclePlateField,vehicleColorField,vehicleYearField,carRegistrationField,exteriorPhotoField,insuranceField,greenCardField;
    private Spinner genderSpinner;
    Spinner documentType, vehicleTypeSpinner;
    Spinner secondDocumentTypeSpinner, thirdDocumentTypeSpinner, fourthDocumentTypeSpinner, fifthDocumentTypeSpinner, sixthDocumentTypeSpinner,
            seventhDocumentTypeSpinner, eighthDocumentTypeSpinner, ninthDocumentTypeSpinner, tenthDocumentTypeSpinner;
    LinearLayout documentSection2, documentTypeSection2, documentSection3, documentTypeSection3, documentSection4, documentTypeSection4,
            documentSection5, documentTypeSection5, documentSection6, documentTypeSection6, documentSection7, documentTypeSection7,
            documentSection8, documentTypeSection8, documentSection9, documentTypeSection9, documentSection10, documentTypeSection10;
    /**
     * Display names shown by vehicleTypeSpinner. This list is the adapter's own list, so clearing
     * or refilling it changes what the spinner holds. It is created in onCreate because the
     * declaration has no initializer.
     */
    private ArrayList<String> vehicleTypeNames;
    /**
     * Countries from the server, appended in loadCountriesAndLocation. selectCountryAt and
     * selectCountryByName index into it, so they need it non-empty; the location callback checks
     * that before starting either path.
     */
    private ArrayList<Country> countryList;
    /**
     * Cities of the selected country. setCityList clears and refills this same instance instead of
     * replacing it, so the empty-check in onClick sees the current country's cities.
     */
    private ArrayList<City> cityList;
    private CountryCodeDialog countryPickerDialog;
    /**
     * Phone code of the last applied country, empty at start. Both country selection paths compare
     * the new code against it and clear the contact number only when the code changes. For
     * example, moving between two countries that share a code keeps the typed number.
     */
    private String selectedCountryCode = "";
    /**
     * Maximum digits for the contact field, taken from the selected Country and applied through
     * applyPhoneLengthFilter. A value of 0 would let no characters in.
     */
    private int phoneNumberLength;
    private String countryId;
    private Country selectedCountry;
    private City selectedCity;
    private PictureChooserDialog profilePictureDialog;
    private PictureSourceDialog firstDocumentDialog, secondDocumentDialog, thirdDocumentDialog, fourthDocumentDialog, fifthDocumentDialog,
            sixthDocumentDialog, seventhDocumentDialog, eighthDocumentDialog, ninthDocumentDialog, tenthDocumentDialog;
    private PictureSourceDialog carRegistrationDialog, exteriorPhotoDialog, insuranceDialog, greenCardDialog;
    /**
     * Holds "manual" until a social flow succeeds. requestFacebookProfile sets "facebook" and
     * handleGoogleSignInResult sets "google", each before the profile fields are filled.
     */
    private String registrationMethod = "manual";
    /**
     * validationError holds the message of the first failing check in isInputValid, or null when
     * every check passes; isInputValid returns whether it is empty. selectedGender holds the
     * English value for the gender spinner position, not the text shown.
     */
    private String validationError, selectedGender = "";
    /**
     * Creates camera image files and resolves the real path of a cropped URI. It is built in
     * onCreate, before any camera or crop call can use it.
     */
    private FileUtils imageFileHelper;

    //    For Social Login
    private ImageView facebookLoginButton, googleLoginButton;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop. Google sign-in intents
     * and sign-out both go through it.
     */
    private GoogleApiClient googleApiClient;
    private com.facebook.CallbackManager facebookCallbackManager;
    /**
     * Profile data from whichever social provider answered last; facebookUserId also receives the
     * Google account id. fillSocialProfileFields copies userEmail and the two names into the form.
     */
    private String facebookUserId, userEmail, profilePictureUrl, socialFirstName, socialLastName;
    /**
     * Two register panels swapped by the terms checkbox. Only registerButtonPanel gets the click
     * listener that submits, and it is visible only while the box is checked. secondRegisterPanel
     * is disabled in onCreate and gets no listener in this class.
     */
    private RelativeLayout registerButtonPanel;
    RelativeLayout secondRegisterPanel;

    /**
     * A single slot shared by the camera rationale, location rationale and settings dialogs. Each
     * builder returns early while one is showing, so at most one of them is on screen at a time.
     */
    private EnableDisableDialog permissionDialog;
    /**
     * Last known device location from locationHelper. AddressLookupTask reads it on its background
     * thread, and the task is only started when this is non-null.
     */
    private Location lastLocation;
    private LocationHelper locationHelper;

    private ConfirmDialog registerTypeDialog;
    private CityCodeAdapter cityAdapter;
    private boolean isFacebookLoginEnabled, isGoogleLoginEnabled;
    private MyFontTextView termsTextView;
    private CheckBox termsCheckBox;
    private TextInputLayout passwordInputLayout;
    private LinearLayout passwordLayout;
    private MyFontTextView registerDoneButton;
    /**
     * Session language code read in onCreate. "fr", in any case, selects the French document type
     * lists; any other value selects the English ones.
     */
    String languageCode;
    /**
     * Prints the session's stored profile, country and city values to standard output. onCreate
     * calls it last, after the page is set up.
     */
    public void printSavedUserDetails(){

        System.out.println("first name:::::"+sessionManager.getFirstName());
        System.out.println("last name:::::"+sessionManager.getLastName());
        System.out.println("emal:::::"+sessionManager.getEmail());
        System.out.println("contact:::::"+sessionManager.getPhone());
        System.out.println("etBio:::::"+sessionManager.getBio());

        System.out.println("etAddress:::::"+sessionManager.getAddress());

        System.out.println("etZipCode:::::"+sessionManager.getZipCode());
        System.out.println("Login by:::::"+sessionManager.getLoginBy());
        System.out.println("contry code::::::"+sessionManager.getCountryPhoneCode());
        System.out.println("country name::::::"+sessionManager.getCountryName());
        System.out.println("country id::::::"+sessionManager.getCountryId());
        System.out.println("city id::::::"+sessionManager.getCityId());
        System.out.println("cityname::::::"+sessionManager.getCity());
        System.out.println("country code::::"+sessionManager.getCountryPhoneCode());


    }
    /**
     * Sets up in a fixed order: session reset, language, document type lists, helpers, views and
     * listeners. Next comes the location permission check that can start the country download. The
     * gender spinner, animations, password watcher, vehicle spinner listener and terms checkbox
     * follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next_page);
        // Empties the shared ProviderSession singleton each time this page is created, before any
        // field of the page is read or filled.
        ProviderSession.getInstance().clear();

        System.out.println("Language Code is###"+sessionManager.getLanguageCode());
        // equalsIgnoreCase is called on this value below, so getLanguageCode must not return null
        // here.
        languageCode=sessionManager.getLanguageCode();
        // The client is only built here; onStart connects it, so Google sign-in cannot run before
        // the activity has started.
        googleApiClient = new GoogleClientBuilder(this).build();
        // Both lists must exist before the vehicle type spinner listener or
        // fetchVehicleTypesForLocation touch them, since their declarations have no initializer.
        vehicleTypes=new ArrayList<>();
        vehicleTypeNames=new ArrayList<>();
        // Each of the ten lists gets its own eleven entries: a prompt at index 0 and ten document
        // types. documentOptionsN later becomes the adapter of spinner N+1, after the types chosen
        // on spinners 1 to N are removed from it, so the lists cannot be shared. Entries are
        // appended, which relies on the field initializers giving empty lists to each new activity
        // instance.
        if (languageCode.equalsIgnoreCase("fr")){
            // The prompt text must stay equal to the literal that onClick compares against. A
            // changed prompt would pass that check and let a document be picked with no type
            // chosen.
            documentOptions1.add("Sélectionnez le type de document");
            documentOptions1.add("Permis de conduire frontal");
            documentOptions1.add("Permis de conduire à l'arrière");
            documentOptions1.add("Carte d'identité Front-Side");
            documentOptions1.add("Carte d'identité au verso");
            documentOptions1.add("Carte VTC Front-Side");
            documentOptions1.add("Carte VTC au verso");
            documentOptions1.add("Attestation assurance RC Pro");
            documentOptions1.add("KBis ou attestation auto-entrepreneur");
            documentOptions1.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions1.add("RIB");
        }else {
            // Same rule as the French prompt: onClick matches this exact text, case ignored, to
            // refuse picks made without a type.
            documentOptions1.add("Select document type");
            documentOptions1.add("Front-side driver's licence");
            documentOptions1.add("Back-side driver's licence");
            documentOptions1.add("Front-Side identity card");
            documentOptions1.add("Back-Side identity card");
            documentOptions1.add("Front-Side VTC card");
            documentOptions1.add("Back-Side VTC card");
            documentOptions1.add("Pro Liability Insurance Certificate");
            documentOptions1.add("KBis or self-employed certificate");
            documentOptions1.add("Certificate of registration in the VTC register");
            documentOptions1.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions2.add("Sélectionnez le type de document");
            documentOptions2.add("Permis de conduire frontal");
            documentOptions2.add("Permis de conduire à l'arrière");
            documentOptions2.add("Carte d'identité Front-Side");
            documentOptions2.add("Carte d'identité au verso");
            documentOptions2.add("Carte VTC Front-Side");
            documentOptions2.add("Carte VTC au verso");
            documentOptions2.add("Attestation assurance RC Pro");
            documentOptions2.add("KBis ou attestation auto-entrepreneur");
            documentOptions2.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions2.add("RIB");
        }else {
            // Entries are later removed by comparing their text with the items chosen on earlier
            // spinners, case ignored. An entry is filtered out only where its wording matches the
            // chosen item exactly.
            documentOptions2.add("Select document type");
            documentOptions2.add("Front-side driver's licence");
            documentOptions2.add("Back-side driver's licence");
            documentOptions2.add("Front-Side identity card");
            documentOptions2.add("Back-Side identity card");
            documentOptions2.add("Front-Side VTC card");
            documentOptions2.add("Back-Side VTC card");
            documentOptions2.add("Attestation assurance RC Pro");
            documentOptions2.add("KBis ou attestation auto-entrepreneur");
            documentOptions2.add("Certificat d’inscription au registre des VTC");
            documentOptions2.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions3.add("Sélectionnez le type de document");
            documentOptions3.add("Permis de conduire frontal");
            documentOptions3.add("Permis de conduire à l'arrière");
            documentOptions3.add("Carte d'identité Front-Side");
            documentOptions3.add("Carte d'identité au verso");
            documentOptions3.add("Carte VTC Front-Side");
            documentOptions3.add("Carte VTC au verso");
            documentOptions3.add("Attestation assurance RC Pro");
            documentOptions3.add("KBis ou attestation auto-entrepreneur");
            documentOptions3.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions3.add("RIB");
        }else {
            documentOptions3.add("Select document type");
            documentOptions3.add("Front-side driver's licence");
            documentOptions3.add("Back-side driver's licence");
            documentOptions3.add("Front-Side identity card");
            documentOptions3.add("Back-Side identity card");
            documentOptions3.add("Front-Side VTC card");
            documentOptions3.add("Back-Side VTC card");
            documentOptions3.add("Attestation assurance RC Pro");
            documentOptions3.add("KBis ou attestation auto-entrepreneur");
            documentOptions3.add("Certificat d’inscription au registre des VTC");
            documentOptions3.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions4.add("Sélectionnez le type de document");
            documentOptions4.add("Permis de conduire frontal");
            documentOptions4.add("Permis de conduire à l'arrière");
            documentOptions4.add("Carte d'identité Front-Side");
            documentOptions4.add("Carte d'identité au verso");
            documentOptions4.add("Carte VTC Front-Side");
            documentOptions4.add("Carte VTC au verso");
            documentOptions4.add("Attestation assurance RC Pro");
            documentOptions4.add("KBis ou attestation auto-entrepreneur");
            documentOptions4.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions4.add("RIB");
        }else {
            documentOptions4.add("Select document type");
            documentOptions4.add("Front-side driver's licence");
            documentOptions4.add("Back-side driver's licence");
            documentOptions4.add("Front-Side identity card");
            documentOptions4.add("Back-Side identity card");
            documentOptions4.add("Front-Side VTC card");
            documentOptions4.add("Back-Side VTC card");
            documentOptions4.add("Attestation assurance RC Pro");
            documentOptions4.add("KBis ou attestation auto-entrepreneur");
            documentOptions4.add("Certificat d’inscription au registre des VTC");
            documentOptions4.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions5.add("Sélectionnez le type de document");
            documentOptions5.add("Permis de conduire frontal");
            documentOptions5.add("Permis de conduire à l'arrière");
            documentOptions5.add("Carte d'identité Front-Side");
            documentOptions5.add("Carte d'identité au verso");
            documentOptions5.add("Carte VTC Front-Side");
            documentOptions5.add("Carte VTC au verso");
            documentOptions5.add("Attestation assurance RC Pro");
            documentOptions5.add("KBis ou attestation auto-entrepreneur");
            documentOptions5.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions5.add("RIB");
        }else {
            documentOptions5.add("Select document type");
            documentOptions5.add("Front-side driver's licence");
            documentOptions5.add("Back-side driver's licence");
            documentOptions5.add("Front-Side identity card");
            documentOptions5.add("Back-Side identity card");
            documentOptions5.add("Front-Side VTC card");
            documentOptions5.add("Back-Side VTC card");
            documentOptions5.add("Attestation assurance RC Pro");
            documentOptions5.add("KBis ou attestation auto-entrepreneur");
            documentOptions5.add("Certificat d’inscription au registre des VTC");
            documentOptions5.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions6.add("Sélectionnez le type de document");
            documentOptions6.add("Permis de conduire frontal");
            documentOptions6.add("Permis de conduire à l'arrière");
            documentOptions6.add("Carte d'identité Front-Side");
            documentOptions6.add("Carte d'identité au verso");
            documentOptions6.add("Carte VTC Front-Side");
            documentOptions6.add("Carte VTC au verso");
            documentOptions6.add("Attestation assurance RC Pro");
            documentOptions6.add("KBis ou attestation auto-entrepreneur");
            documentOptions6.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions6.add("RIB");
        }else {
            documentOptions6.add("Select document type");
            documentOptions6.add("Front-side driver's licence");
            documentOptions6.add("Back-side driver's licence");
            documentOptions6.add("Front-Side identity card");
            documentOptions6.add("Back-Side identity card");
            documentOptions6.add("Front-Side VTC card");
            documentOptions6.add("Back-Side VTC card");
            documentOptions6.add("Attestation assurance RC Pro");
            documentOptions6.add("KBis ou attestation auto-entrepreneur");
            documentOptions6.add("Certificat d’inscription au registre des VTC");
            documentOptions6.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions7.add("Sélectionnez le type de document");
            documentOptions7.add("Permis de conduire frontal");
            documentOptions7.add("Permis de conduire à l'arrière");
            documentOptions7.add("Carte d'identité Front-Side");
            documentOptions7.add("Carte d'identité au verso");
            documentOptions7.add("Carte VTC Front-Side");
            documentOptions7.add("Carte VTC au verso");
            documentOptions7.add("Attestation assurance RC Pro");
            documentOptions7.add("KBis ou attestation auto-entrepreneur");
            documentOptions7.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions7.add("RIB");
        }else {
            documentOptions7.add("Select document type");
            documentOptions7.add("Front-side driver's licence");
            documentOptions7.add("Back-side driver's licence");
            documentOptions7.add("Front-Side identity card");
            documentOptions7.add("Back-Side identity card");
            documentOptions7.add("Front-Side VTC card");
            documentOptions7.add("Back-Side VTC card");
            documentOptions7.add("Attestation assurance RC Pro");
            documentOptions7.add("KBis ou attestation auto-entrepreneur");
            documentOptions7.add("Certificat d’inscription au registre des VTC");
            documentOptions7.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions8.add("Sélectionnez le type de document");
            documentOptions8.add("Permis de conduire frontal");
            documentOptions8.add("Permis de conduire à l'arrière");
            documentOptions8.add("Carte d'identité Front-Side");
            documentOptions8.add("Carte d'identité au verso");
            documentOptions8.add("Carte VTC Front-Side");
            documentOptions8.add("Carte VTC au verso");
            documentOptions8.add("Attestation assurance RC Pro");
            documentOptions8.add("KBis ou attestation auto-entrepreneur");
            documentOptions8.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions8.add("RIB");
        }else {
            documentOptions8.add("Select document type");
            documentOptions8.add("Front-side driver's licence");
            documentOptions8.add("Back-side driver's licence");
            documentOptions8.add("Front-Side identity card");
            documentOptions8.add("Back-Side identity card");
            documentOptions8.add("Front-Side VTC card");
            documentOptions8.add("Back-Side VTC card");
            documentOptions8.add("Attestation assurance RC Pro");
            documentOptions8.add("KBis ou attestation auto-entrepreneur");
            documentOptions8.add("Certificat d’inscription au registre des VTC");
            documentOptions8.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions9.add("Sélectionnez le type de document");
            documentOptions9.add("Permis de conduire frontal");
            documentOptions9.add("Permis de conduire à l'arrière");
            documentOptions9.add("Carte d'identité Front-Side");
            documentOptions9.add("Carte d'identité au verso");
            documentOptions9.add("Carte VTC Front-Side");
            documentOptions9.add("Carte VTC au verso");
            documentOptions9.add("Attestation assurance RC Pro");
            documentOptions9.add("KBis ou attestation auto-entrepreneur");
            documentOptions9.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions9.add("RIB");
        }else {
            documentOptions9.add("Select document type");
            documentOptions9.add("Front-side driver's licence");
            documentOptions9.add("Back-side driver's licence");
            documentOptions9.add("Front-Side identity card");
            documentOptions9.add("Back-Side identity card");
            documentOptions9.add("Front-Side VTC card");
            documentOptions9.add("Back-Side VTC card");
            documentOptions9.add("Attestation assurance RC Pro");
            documentOptions9.add("KBis ou attestation auto-entrepreneur");
            documentOptions9.add("Certificat d’inscription au registre des VTC");
            documentOptions9.add("GNI");
        }
        if (languageCode.equalsIgnoreCase("fr")){
            documentOptions10.add("Sélectionnez le type de document");
            documentOptions10.add("Permis de conduire frontal");
            documentOptions10.add("Permis de conduire à l'arrière");
            documentOptions10.add("Carte d'identité Front-Side");
            documentOptions10.add("Carte d'identité au verso");
            documentOptions10.add("Carte VTC Front-Side");
            documentOptions10.add("Carte VTC au verso");
            documentOptions10.add("Attestation assurance RC Pro");
            documentOptions10.add("KBis ou attestation auto-entrepreneur");
            documentOptions10.add("Certificat d’inscription au registre des VTC\u00a0");
            documentOptions10.add("RIB");
        }else {
            documentOptions10.add("Select document type");
            documentOptions10.add("Front-side driver's licence");
            documentOptions10.add("Back-side driver's licence");
            documentOptions10.add("Front-Side identity card");
            documentOptions10.add("Back-Side identity card");
            documentOptions10.add("Front-Side VTC card");
            documentOptions10.add("Back-Side VTC card");
            documentOptions10.add("Attestation assurance RC Pro");
            documentOptions10.add("KBis ou attestation auto-entrepreneur");
            documentOptions10.add("Certificat d’inscription au registre des VTC");
            documentOptions10.add("GNI");
        }

        // Needs a Context. Both camera openers and handleCropResult go through this helper, so it
        // must be set before any click can reach them.
        imageFileHelper = new FileUtils(this);
        isFacebookLoginEnabled = sessionManager.isSocialLoginEnabled();
        isGoogleLoginEnabled = sessionManager.isGoogleLoginEnabled();

        // The activity registers itself as the helper's listener. onStop stops the helper, and
        // loadCountriesAndLocation asks it for the last location.
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(this);

        //        Google PlayService Dailog
        checkGooglePlayServices();

        profilePictureView = (ImageView) findViewById(R.id.ivProfilePicture);
        profilePictureView.setOnClickListener(this);
        registerButtonPanel = (RelativeLayout) findViewById(R.id.rr_register);
        secondRegisterPanel = (RelativeLayout) findViewById(R.id.rr_register2);

        // Disabled from the start. Together with the terms checkbox below, this leaves the
        // register action to registerButtonPanel.
        secondRegisterPanel.setEnabled(false);

        // Slots 2 to 10 each have a document row and a type row. onActivityResult makes both rows
        // of slot N+1 visible once a file for slot N is resolved.
        documentSection2=(LinearLayout)findViewById(R.id.llselect_document2);
        documentTypeSection2=(LinearLayout)findViewById(R.id.llselect_document_type2);

        documentSection3=(LinearLayout)findViewById(R.id.llselect_document3);
        documentTypeSection3=(LinearLayout)findViewById(R.id.llselect_document_type3);

        documentSection4=(LinearLayout)findViewById(R.id.llselect_document4);
        documentTypeSection4=(LinearLayout)findViewById(R.id.llselect_document_type4);

        documentSection5=(LinearLayout)findViewById(R.id.llselect_document5);

        documentTypeSection5=(LinearLayout)findViewById(R.id.llselect_document_type5);
        documentSection5=(LinearLayout)findViewById(R.id.llselect_document5);

        documentTypeSection6=(LinearLayout)findViewById(R.id.llselect_document_type6);
        documentSection6=(LinearLayout)findViewById(R.id.llselect_document6);

        documentTypeSection7=(LinearLayout)findViewById(R.id.llselect_document_type7);
        documentSection7=(LinearLayout)findViewById(R.id.llselect_document7);

        documentTypeSection8=(LinearLayout)findViewById(R.id.llselect_document_type8);
        documentSection8=(LinearLayout)findViewById(R.id.llselect_document8);

        documentTypeSection9=(LinearLayout)findViewById(R.id.llselect_document_type9);
        documentSection9=(LinearLayout)findViewById(R.id.llselect_document9);

        documentTypeSection10=(LinearLayout)findViewById(R.id.llselect_document_type10);
        documentSection10=(LinearLayout)findViewById(R.id.llselect_document10);

        registerDoneButton=(MyFontTextView) findViewById(R.id.btnRegisterDone);
        // Vehicle text fields. isInputValid requires each one to be non-blank, in this order, and
        // submitRegistration stores their text in the session.
        vehicleNameField = (MyFontEdittextView) findViewById(R.id.edtVehicleName);

        vehicleModelField= (MyFontEdittextView) findViewById(R.id.edtVehicleModel);
        vehiclePlateField= (MyFontEdittextView) findViewById(R.id.edtVehiclePlateNo);
        vehicleColorField= (MyFontEdittextView) findViewById(R.id.edtVehicleColor);
        vehicleYearField= (MyFontEdittextView) findViewById(R.id.edtVehiclecurrentyear);
        // The four vehicle document fields act as buttons: a click opens the source dialog, and
        // the picked file's path becomes the field text that isInputValid checks.
        carRegistrationField= (MyFontEdittextView) findViewById(R.id.edtcar_registration);
        carRegistrationField.setOnClickListener(this);
        exteriorPhotoField= (MyFontEdittextView) findViewById(R.id.edt_photo_extrior);
        exteriorPhotoField.setOnClickListener(this);
        insuranceField= (MyFontEdittextView) findViewById(R.id.edt_insurance_certificate);
        insuranceField.setOnClickListener(this);
        greenCardField= (MyFontEdittextView) findViewById(R.id.edt_greencard_certificate);
        greenCardField.setOnClickListener(this);

        registerButtonPanel.setOnClickListener(this);
        firstNameField = (MyFontEdittextView) findViewById(R.id.etFirstName);
        lastNameField = (MyFontEdittextView) findViewById(R.id.etLastName);
        addressField = (MyFontEdittextView) findViewById(R.id.etAddress);
        zipCodeField = (MyFontEdittextView) findViewById(R.id.etZipCode);
        passwordField = (MyFontEdittextView) findViewById(R.id.etRegisterPassword);
        emailField = (MyFontEdittextView) findViewById(R.id.etRegisterEmailId);
        bioField = (MyFontEdittextView) findViewById(R.id.etBio);

        // Type spinner for slot 1. Its selected text gates the slot 1 picker in onClick, and it is
        // removed from every later list as later slots are picked.
        documentType = (Spinner) findViewById(R.id.tvselect_document_type);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.tvselect_vehicle_type);

        // For slots 2 to 10, a click on the field opens that slot's source dialog once its spinner
        // holds a real type. The spinner's adapter is set only when the previous slot is picked.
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

        sixthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type6);
        sixthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document6);
        sixthDocumentField.setOnClickListener(this);

        seventhDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type7);
        seventhDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document7);
        seventhDocumentField.setOnClickListener(this);

        eighthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type8);
        eighthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document8);
        eighthDocumentField.setOnClickListener(this);

        ninthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type9);
        ninthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document9);
        ninthDocumentField.setOnClickListener(this);

        tenthDocumentTypeSpinner = (Spinner) findViewById(R.id.tvselect_document_type10);
        tenthDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document10);
        tenthDocumentField.setOnClickListener(this);
        contactNumberField = (MyFontEdittextView) findViewById(R.id.etContactNumber);
        countryCodeView = (MyFontTextViewMedium) findViewById(R.id.tvCountryCode);
        // The country and city fields open pickers instead of taking typed text. The city click
        // falls back to the register type dialog when cityList is empty.
        countryNameField = (MyFontEdittextView) findViewById(R.id.tvRegisterCountryName);
        countryNameField.setOnClickListener(this);

        cityNameField = (MyFontEdittextView) findViewById(R.id.tvRegisterCityName);
        firstDocumentField = (MyFontEdittextView) findViewById(R.id.tvselect_document);

        firstDocumentField.setOnClickListener(this);
        cityNameField.setOnClickListener(this);

        countryCodeView.setOnClickListener(this);
        passwordLayout = (LinearLayout) findViewById(R.id.llPassword);
        signInLink = (MyTitleFontTextView) findViewById(R.id.tvGoSignIn);
        passwordInputLayout = (TextInputLayout) findViewById(R.id.tilPassword);
        signInLink.setOnClickListener(this);

        addressField.setOnEditorActionListener(this);
        bioField.setOnEditorActionListener(this);
        zipCodeField.setOnEditorActionListener(this);

        termsTextView = (MyFontTextView) findViewById(R.id.tvTerms);

        // The terms and privacy URLs from the session are formatted into the string resource,
        // which is then rendered as HTML. LinkMovementMethod makes its links clickable inside the
        // TextView.
        String link_terms = getResources().getString(R.string.text_trems_and_condition_main, sessionManager.getTermsUrl(), sessionManager.getPrivacyUrl());

        System.out.println("Link::::::::"+link_terms);

        termsTextView.setText(AppUtils.fromHtml(link_terms));
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // For Facebook Login
        facebookCallbackManager = com.facebook.CallbackManager.Factory.create();
        // Facebook's login result reaches facebookCallbackManager only through the default branch
        // of onActivityResult. No case label there may reuse the request code the SDK uses.
        facebookLoginButton = (ImageView) findViewById(R.id.ivRegisterFacebook);
        facebookLoginButton.setOnClickListener(this);

        // For Google Login
        googleLoginButton = (ImageView) findViewById(R.id.ivRegisterGoogle);
        googleLoginButton.setOnClickListener(this);

        // Created before checkLocationPermission, which can start loadCountriesAndLocation right
        // away; that method's reply appends to countryList.
        countryList = new ArrayList<>();
        cityList = new ArrayList<>();
        hidePasswordFields(false);

        // Either asks for location, answered in onRequestPermissionsResult under code 2, or, when
        // the check passes, downloads the countries at once.
        checkLocationPermission();
        setupGenderSpinner();
        // Both sets animate decorative background views and keep running while the views exist.
        // They hold no state the form uses.
        startWaterBallAnimations();
        startWaterBallAnimationsSecondSet();
        // Each edit sets the visibility toggle's tint mode to MULTIPLY again; the watcher changes
        // nothing else.
        passwordField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                passwordInputLayout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
            }
        });
        // position indexes vehicleTypes, because the adapter is built from vehicleTypeNames in the same
        // order. The guard returns while no vehicle types are loaded.
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                if (vehicleTypeNames == null || vehicleTypeNames.size() <= 0) {
                    return;
                }
                // A Spinner normally reports its initial position once an adapter is set. After
                // each vehicle type fetch, the first type therefore becomes vehicleTypeId without
                // any user action.
                vehicleTypeId=vehicleTypes.get(position).getId();
                vehicleTypeName=vehicleTypes.get(position).getTypeName();
                System.out.println("Selected Item%%%"+vehicleTypeId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Checking the box shows the submitting panel and hides the other; unchecking swaps them
        // back. Registration can therefore only be submitted while the terms are accepted.
        termsCheckBox=(CheckBox)findViewById(R.id.cbTerms);
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    secondRegisterPanel.setVisibility(View.GONE);
                    registerButtonPanel.setVisibility(View.VISIBLE);
                    System.out.println("check box clicked:::::"+isChecked);

                }else {
                    System.out.println("check box clicked:::false::"+isChecked);
                    secondRegisterPanel.setVisibility(View.VISIBLE);
                    registerButtonPanel.setVisibility(View.GONE);
                }
            }
        });
        printSavedUserDetails();
    }

    /**
     * Returns true when Play Services is available. A resolvable problem shows Google's dialog
     * with request code 12 and keeps the page open. An unresolvable one logs and finishes the
     * activity. onCreate does not use the returned value.
     */
    private boolean checkGooglePlayServices() {
        com.google.android.gms.common.GoogleApiAvailability googleApi = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(this);
        if (result != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(result)) {
                googleApi.getErrorDialog(this, result, 12).show();
            } else {
                ErrorLogger.logInfo("Google Play Service", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so network and provider changes reach the callbacks
        // below while this page is in front.
        setNetworkListener(this);
        setProviderListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under two keys because the camera app can outlive this activity. On return, codes
        // 5 and 9 rely on these URIs, not on the result intent. Null values are stored as null.
        outState.putParcelable("picUri", profilePictureUri);
        outState.putParcelable("picUri2", documentCameraUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the camera targets saved above, so codes 5 and 9 can still find the photo
        // after the activity was recreated.
        profilePictureUri = savedInstanceState.getParcelable("picUri");
        documentCameraUri = savedInstanceState.getParcelable("picUri2");
    }

    //          For Facebook Login
    private void registerWithFacebook() {
        // Success shows a progress dialog that the completion of requestFacebookProfile hides.
        // Cancel does nothing; an error only logs and shows a toast, and leaves the form
        // untouched.
        com.facebook.login.LoginManager.getInstance().registerCallback(facebookCallbackManager, new com.facebook.FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppUtils.showProgressDialog(RegisterNextPageActivity.this, "", false, null);
                requestFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                ErrorLogger.logInfo("Facebook :", "" + error);
                AppUtils.showToast(getString(R.string.message_can_not_register_facebook), RegisterNextPageActivity.this);
            }
        });

        // Starts the login with only the email read permission. The SDK's activity result arrives
        // through the default branch of onActivityResult.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(RegisterNextPageActivity.this, Collections.singletonList("email"));
    }

    private void requestFacebookProfile(com.facebook.AccessToken accessToken) {
        // The Graph me request asks only for id, first_name, last_name and email. A null
        // graphResponse or a missing first or last name throws inside the try, which clears
        // profilePictureUrl and leaves the form unfilled. The picture may already be loading by
        // then. Email alone is optional.
        com.facebook.GraphRequest request = com.facebook.GraphRequest.newMeRequest(accessToken, new com.facebook.GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject graphResponse, com.facebook.GraphResponse response) {
                AppUtils.hideProgressDialog();
                try {
                    facebookUserId = graphResponse.getString("id");
                    // The picture address is built from the user id alone, at 250 by 250 pixels,
                    // without a further request.
                    URL profilePicture = new URL("https://graph.facebook.com/" + facebookUserId + "/picture?width=250&height=250");
                    profilePictureUrl = profilePicture.toString();
                    loadProfilePictureUrl(profilePictureUrl);

                    if (graphResponse.has("email")) {
                        userEmail = graphResponse.getString("email");
                    }
                    socialFirstName = graphResponse.getString("first_name");
                    socialLastName = graphResponse.getString("last_name");

                    // Set only after both names were read, so a failed response leaves
                    // registrationMethod as it was.
                    registrationMethod = "facebook";
                    fillSocialProfileFields();
                } catch (Exception e) {
                    profilePictureUrl = "";
                    ErrorLogger.logException("SignInActivity_Driver", e);
                }
                ErrorLogger.logInfo("fb response", "" + graphResponse);
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        // The request executes asynchronously. The progress dialog shown in onSuccess stays until
        // the callback above hides it.
        request.executeAsync();
    }

    //       For Google Login

    private void startGoogleSignIn() {
        // The sign-in screen's answer comes back under request code 2001, which onActivityResult
        // passes to handleGoogleSignInResult.
        Intent signIn = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signIn, 2001);
    }

    /**
     * On success, the account's id, email, names and photo fill the form. The display name is
     * split on whitespace and only the first two parts are kept; for example, "alpha beta gamma"
     * gives first name alpha and last name beta. A one-word name leaves the last name empty. A
     * null display name or photo URL throws inside the try, and the catch still fills the form
     * with whatever was set before.
     */
    private void handleGoogleSignInResult(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        if (result.isSuccess()) {
            try {
//                    Fill profile Fields with Google's details
                GoogleSignInAccount acct = result.getSignInAccount();
                registrationMethod = "google";
                facebookUserId = acct.getId();
                userEmail = acct.getEmail();
                String name = acct.getDisplayName();
                if (name.trim().contains(" ")) {
                    String[] nameSplit = name.split("\\s+");
                    socialFirstName = nameSplit[0].trim();
                    socialLastName = nameSplit[1].trim();
                } else {
                    socialFirstName = name.trim();
                    socialLastName = "";
                }
                profilePictureUrl = acct.getPhotoUrl().toString();
                loadProfilePictureUrl(profilePictureUrl);
                fillSocialProfileFields();
            } catch (Exception e) {
                fillSocialProfileFields();
                ErrorLogger.logException("SignInActivity_Driver", e);
            }

        } else {
            // A failed or cancelled sign-in logs its status and shows a toast; registrationMethod
            // is not changed.
            ErrorLogger.logInfo("Error", result.getStatus().toString());
            AppUtils.showToast(getString(R.string.message_can_not_register_google), this);
        }
    }

    private void signOutGoogle() {
        // Signs out asynchronously and only logs the result. onClick starts the sign-in intent
        // right after this call, without waiting for it.
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status result) {
                ErrorLogger.logInfo("Google SignOut", "" + result);
            }
        });
    }

    private void loadProfilePictureUrl(String url) {
        // Glide shows the ellipse placeholder until the remote image loads into the profile view.
        Glide.with(this).load(url).placeholder(R.drawable.ellipse).into(profilePictureView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when not already connected, in optional sign-in mode. onStop disconnects,
        // so the client is live only between start and stop.
        if (googleApiClient != null) {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
            }
        }
    }

    @Override
    protected void onStop() {
        if (googleApiClient != null) {
            // The Google client is disconnected before super.onStop, and the location helper is
            // stopped after it.
            googleApiClient.disconnect();
        }
        super.onStop();
        locationHelper.onStop();
        ErrorLogger.logInfo("RegisterActivity_Driver", "GoogleApiClient is Disconnected");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One request code per target: 2001 Google sign-in; 2 and 3 are returns from app settings;
        // 4 is the profile gallery, 5 the profile camera, and the crop library's own code the
        // crop. 7 reopens the slot 1 source dialog. 8, 10 to 12 and 21 to 26 are gallery picks for
        // identity slots 1 to 10, and 9 is the slot 1 camera. 27 to 30 are the four vehicle
        // documents, and 1080 reloads countries on RESULT_OK. All other codes go to the Facebook
        // callback manager.
        switch (requestCode) {
            //Google
            case 2001:
                handleGoogleSignInResult(com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data));
                break;
            // Reached on return from the settings screen opened by showPermissionSettingsDialog(2). The
            // permission check runs again instead of assuming the user granted location there.
            case 2:
                checkLocationPermission();
                break;
            // Reached on return from showPermissionSettingsDialog(3). This reopens the profile picture
            // chooser, which checks camera and storage permissions itself.
            case 3:
                showProfilePictureSourceDialog();
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into profilePictureUri, so the crop starts from that URI;
                    // the result intent is not read.
                    startCropForCameraImage();
                }
                break;
            case 4:
                // Gallery results are read whatever the result code. A cancelled pick comes back
                // with null data, and handleGalleryResult ignores it.
                handleGalleryResult(data);
                break;
            case 1080:
                if (resultCode == RESULT_OK) {
                    loadCountriesAndLocation();
                }
                break;
            case com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                handleCropResult(resultCode, data);
                break;

            case 7:
                showFirstDocumentSourceDialog();
                break;
            case 8:

                // Gallery branches read data without checking resultCode. After a cancelled pick,
                // data is null, the NullPointerException is caught below, and the slot keeps its
                // earlier path and field text.
                try{
                    Uri selectedImage = data.getData();
                    try {

                        // If FileUtils throws or returns null, the catch below leaves this slot's
                        // path, extension and field text as they were, because nothing is assigned
                        // before this call in this branch.
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);

                        firstDocumentPath = f.getPath();
                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        firstDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention second###"+selectedImage.toString());
                        System.out.println("Selected Image Extention second###"+firstDocumentExtension);

                        firstDocumentField.setText(""+firstDocumentPath);
                        // Slot 2 becomes visible only after slot 1 has a file.
                        documentSection2.setVisibility(View.VISIBLE);
                        documentTypeSection2.setVisibility(View.VISIBLE);

                        // the next spinner offers only the document types not chosen yet
                        for (int i=0;i<documentOptions1.size();i++){
                            if (documentOptions1.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions1.remove(i);
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions1);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            secondDocumentTypeSpinner.setAdapter(dataAdapter);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 9:

                if (resultCode == RESULT_OK) {
                    try {
                        // The camera wrote the photo to documentCameraUri and returns no data.
                        Uri resultUri = documentCameraUri;
                        try {
                            ContentResolver cR = getContentResolver();
                            System.out.println("Selected Image Extention Mime###"+cR.getType(resultUri));
                            System.out.println("Selected Image Extention###"+resultUri.toString());
                            // The stored path is the camera URI text, a dot and
                            // cameraPhotoExtension. It is not a file path resolved through
                            // FileUtils as in the gallery cases.
                            cameraPhotoExtension = MimeTypeMap.getFileExtensionFromUrl(resultUri.toString());
                            firstDocumentPath =resultUri.toString()+"."+cameraPhotoExtension;
                            firstDocumentField.setText(""+firstDocumentPath);
                            System.out.println("Selected Image Extention###"+cameraPhotoExtension);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 10:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        // Here and in the later slots the extension is set before the file is
                        // resolved. A resolution failure therefore updates the extension but keeps
                        // the old path and field text.
                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        secondDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention third###"+selectedImage.toString());
                        System.out.println("Selected Image Extention third###"+secondDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        secondDocumentPath = f.getPath();
                        secondDocumentField.setText(""+secondDocumentPath);
                        documentSection3.setVisibility(View.VISIBLE);
                        documentTypeSection3.setVisibility(View.VISIBLE);


                        // Spinner 3's list starts from the full eleven entries and loses the types
                        // chosen on spinners 1 and 2. For example, front and back driver's licence
                        // leave nine entries: the prompt and eight types. Matching is by text,
                        // case ignored.
                        for (int i=0;i<documentOptions2.size();i++){
                            if (documentOptions2.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions2.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions2.size();j++){
                            if (documentOptions2.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions2.remove(j);
                            }
                        }
                        // Setting a new adapter puts spinner 3 at position 0, the prompt, so its
                        // field refuses picks until a type is chosen there.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions2);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        thirdDocumentTypeSpinner.setAdapter(dataAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 11:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        thirdDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention fourth###"+selectedImage.toString());
                        System.out.println("Selected Image Extention fourth###"+thirdDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        thirdDocumentPath = f.getPath();
                        thirdDocumentField.setText(""+thirdDocumentPath);
                        documentSection4.setVisibility(View.VISIBLE);
                        documentTypeSection4.setVisibility(View.VISIBLE);


                        // Spinner 4's list drops the types chosen on spinners 1, 2 and 3 in turn.
                        // With three distinct choices it ends with eight entries.
                        for (int i=0;i<documentOptions3.size();i++){
                            if (documentOptions3.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions3.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions3.size();j++){
                            if (documentOptions3.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions3.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions3.size();k++){
                            if (documentOptions3.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions3.remove(k);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions3);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fourthDocumentTypeSpinner.setAdapter(dataAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 12:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        fourthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention fifth###"+selectedImage.toString());
                        System.out.println("Selected Image Extention fifth###"+fourthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        fourthDocumentPath = f.getPath();
                        fourthDocumentField.setText(""+fourthDocumentPath);
                        documentSection5.setVisibility(View.VISIBLE);
                        documentTypeSection5.setVisibility(View.VISIBLE);


                        // Code 12 is slot 4. Its list loses the four earlier choices, leaving
                        // seven entries when all four differ.
                        for (int i=0;i<documentOptions4.size();i++){
                            if (documentOptions4.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions4.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions4.size();j++){
                            if (documentOptions4.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions4.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions4.size();k++){
                            if (documentOptions4.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions4.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions4.size();l++){
                            if (documentOptions4.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions4.remove(l);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions4);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fifthDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+fourthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Slot 5 uses code 21, and slots 6 to 10 continue with 22 to 26, as sent by the
            // matching openGalleryFor methods.
            case 21:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        fifthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention sixth###"+selectedImage.toString());
                        System.out.println("Selected Image Extention sixth###"+fifthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        fifthDocumentPath = f.getPath();
                        fifthDocumentField.setText(""+fifthDocumentPath);
                        documentSection6.setVisibility(View.VISIBLE);
                        documentTypeSection6.setVisibility(View.VISIBLE);


                        for (int i=0;i<documentOptions5.size();i++){
                            if (documentOptions5.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions5.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions5.size();j++){
                            if (documentOptions5.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions5.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions5.size();k++){
                            if (documentOptions5.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions5.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions5.size();l++){
                            if (documentOptions5.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions5.remove(l);
                            }
                        }
                        for (int m=0;m<documentOptions5.size();m++){
                            if (documentOptions5.get(m).equalsIgnoreCase(fifthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions5.remove(m);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions5);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sixthDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+fifthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 22:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        sixthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention sixth###"+selectedImage.toString());
                        System.out.println("Selected Image Extention sixth###"+sixthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        sixthDocumentPath = f.getPath();
                        sixthDocumentField.setText(""+sixthDocumentPath);
                        documentSection7.setVisibility(View.VISIBLE);
                        documentTypeSection7.setVisibility(View.VISIBLE);


                        // Each later slot repeats the same steps with one more spinner to
                        // subtract. For spinner 7, six distinct earlier choices leave the prompt
                        // and four types.
                        for (int i=0;i<documentOptions6.size();i++){
                            if (documentOptions6.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions6.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions6.size();j++){
                            if (documentOptions6.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions6.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions6.size();k++){
                            if (documentOptions6.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions6.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions6.size();l++){
                            if (documentOptions6.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions6.remove(l);
                            }
                        }
                        for (int m=0;m<documentOptions6.size();m++){
                            if (documentOptions6.get(m).equalsIgnoreCase(fifthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions6.remove(m);
                            }
                        }
                        for (int n=0;n<documentOptions6.size();n++){
                            if (documentOptions6.get(n).equalsIgnoreCase(sixthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions6.remove(n);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions6);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        seventhDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+sixthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 23:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        seventhDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+seventhDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        seventhDocumentPath = f.getPath();
                        seventhDocumentField.setText(""+seventhDocumentPath);
                        documentSection8.setVisibility(View.VISIBLE);
                        documentTypeSection8.setVisibility(View.VISIBLE);


                        // After seven distinct choices, spinner 8 receives the prompt and three
                        // types.
                        for (int i=0;i<documentOptions7.size();i++){
                            if (documentOptions7.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions7.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions7.size();j++){
                            if (documentOptions7.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions7.size();k++){
                            if (documentOptions7.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions7.size();l++){
                            if (documentOptions7.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(l);
                            }
                        }
                        for (int m=0;m<documentOptions7.size();m++){
                            if (documentOptions7.get(m).equalsIgnoreCase(fifthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(m);
                            }
                        }
                        for (int n=0;n<documentOptions7.size();n++){
                            if (documentOptions7.get(n).equalsIgnoreCase(sixthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(n);
                            }
                        }
                        for (int o=0;o<documentOptions7.size();o++){
                            if (documentOptions7.get(o).equalsIgnoreCase(seventhDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions7.remove(o);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions7);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        eighthDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+sixthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 24:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        eighthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+eighthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        eighthDocumentPath = f.getPath();
                        eighthDocumentField.setText(""+eighthDocumentPath);
                        documentSection9.setVisibility(View.VISIBLE);
                        documentTypeSection9.setVisibility(View.VISIBLE);


                        // After eight distinct choices, spinner 9 receives the prompt and two
                        // types.
                        for (int i=0;i<documentOptions8.size();i++){
                            if (documentOptions8.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions8.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions8.size();j++){
                            if (documentOptions8.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions8.size();k++){
                            if (documentOptions8.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions8.size();l++){
                            if (documentOptions8.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(l);
                            }
                        }
                        for (int m=0;m<documentOptions8.size();m++){
                            if (documentOptions8.get(m).equalsIgnoreCase(fifthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(m);
                            }
                        }
                        for (int n=0;n<documentOptions8.size();n++){
                            if (documentOptions8.get(n).equalsIgnoreCase(sixthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(n);
                            }
                        }
                        for (int o=0;o<documentOptions8.size();o++){
                            if (documentOptions8.get(o).equalsIgnoreCase(seventhDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(o);
                            }
                        }
                        for (int p=0;p<documentOptions8.size();p++){
                            if (documentOptions8.get(p).equalsIgnoreCase(eighthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions8.remove(p);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions8);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ninthDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+sixthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 25:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        ninthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Ninth###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Ninth###"+ninthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        ninthDocumentPath = f.getPath();
                        ninthDocumentField.setText(""+ninthDocumentPath);
                        // Slot 10's rows open now; no later slot follows it.
                        documentSection10.setVisibility(View.VISIBLE);
                        documentTypeSection10.setVisibility(View.VISIBLE);


                        // After nine distinct choices, spinner 10 receives the prompt and a single
                        // remaining type.
                        for (int i=0;i<documentOptions9.size();i++){
                            if (documentOptions9.get(i).equalsIgnoreCase(documentType.getSelectedItem().toString())){
                                documentOptions9.remove(i);
                            }
                        }
                        for (int j=0;j<documentOptions9.size();j++){
                            if (documentOptions9.get(j).equalsIgnoreCase(secondDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(j);
                            }
                        }
                        for (int k=0;k<documentOptions9.size();k++){
                            if (documentOptions9.get(k).equalsIgnoreCase(thirdDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(k);
                            }
                        }
                        for (int l=0;l<documentOptions9.size();l++){
                            if (documentOptions9.get(l).equalsIgnoreCase(fourthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(l);
                            }
                        }
                        for (int m=0;m<documentOptions9.size();m++){
                            if (documentOptions9.get(m).equalsIgnoreCase(fifthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(m);
                            }
                        }
                        for (int n=0;n<documentOptions9.size();n++){
                            if (documentOptions9.get(n).equalsIgnoreCase(sixthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(n);
                            }
                        }
                        for (int o=0;o<documentOptions9.size();o++){
                            if (documentOptions9.get(o).equalsIgnoreCase(seventhDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(o);
                            }
                        }
                        for (int p=0;p<documentOptions9.size();p++){
                            if (documentOptions9.get(p).equalsIgnoreCase(eighthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(p);
                            }
                        }
                        for (int q=0;q<documentOptions9.size();q++){
                            if (documentOptions9.get(q).equalsIgnoreCase(ninthDocumentTypeSpinner.getSelectedItem().toString())){
                                documentOptions9.remove(q);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.detailspinnertext, documentOptions9);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tenthDocumentTypeSpinner.setAdapter(dataAdapter);
                        System.out.println("Selected Image Extention###"+sixthDocumentExtension);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // The tenth slot is the last: it stores path, extension and field text, but reveals no
            // section and narrows no list.
            case 26:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        tenthDocumentExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+tenthDocumentExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        tenthDocumentPath = f.getPath();
                        tenthDocumentField.setText(""+tenthDocumentPath);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Codes 27 to 30 serve the four vehicle documents. Each stores extension, path and
            // field text only, and the field text is what isInputValid later requires.
            case 27:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        vehicleRegistrationExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+vehicleRegistrationExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        vehicleRegistrationPath = f.getPath();
                        carRegistrationField.setText(""+vehicleRegistrationPath);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Exterior photo; its path becomes the second entry of vehiclePhotoPaths.
            case 28:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        exteriorPhotoExtension= mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+exteriorPhotoExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        exteriorPhotoPath = f.getPath();
                        exteriorPhotoField.setText(""+exteriorPhotoPath);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Insurance certificate; its path becomes the third entry of vehiclePhotoPaths.
            case 29:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        insuranceExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+insuranceExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        insurancePath = f.getPath();
                        insuranceField.setText(""+insurancePath);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Green card certificate; its path becomes the fourth and last entry of
            // vehiclePhotoPaths.
            case 30:
                try{
                    Uri selectedImage = data.getData();
                    try {

                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        greenCardExtension = mime.getExtensionFromMimeType(cR.getType(selectedImage));
                        System.out.println("Selected Image Extention Seventh###"+selectedImage.toString());
                        System.out.println("Selected Image Extention Seventh###"+greenCardExtension);
                        File f = FileUtils.getFileFromUri(this, getContentResolver(),selectedImage);
                        greenCardPath = f.getPath();
                        greenCardField.setText(""+greenCardPath);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                // The callback manager registered in registerWithFacebook receives every result
                // not matched by a case above.
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleGalleryResult(Intent data) {
        // Null data, as from a cancelled pick, leaves everything unchanged. Otherwise the picked
        // URI replaces profilePictureUri and goes to the crop screen.
        if (data != null) {
            profilePictureUri = data.getData();
            startImageCrop(profilePictureUri);
        }
    }

    private void startCropForCameraImage() {
        // Reads the field instead of the result intent, because the camera was told to write to
        // that URI.
        startImageCrop(profilePictureUri);
    }

    private void startImageCrop(Uri source) {
        // The crop screen shows guidelines and returns under the crop library's request code,
        // which onActivityResult sends to handleCropResult.
        com.theartofdev.edmodo.cropper.CropImage.activity(source).setGuidelines(CropImageView.Guidelines.ON).start(RegisterNextPageActivity.this);
    }

    private void showProfileImage(Uri imageUri) {
        // Loads the cropped image into the profile view, with the same placeholder as the social
        // photo.
        Glide.with(this).load(imageUri).placeholder(R.drawable.ellipse).into(profilePictureView);
    }

    /**
     * profileImageFileName first holds imageFileHelper's path for result.getUri(). It is replaced by
     * the saved file name only when FileSaveTask calls back, so until then it holds the earlier
     * path. Only RESULT_OK and 204 are handled; any other code changes nothing.
     */
    private void handleCropResult(int resultCode, Intent data) {
        final com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            profileImageFileName = imageFileHelper.getRealPathFromUri(result.getUri());
            // FileSaveTask runs asynchronously. The preview and the stored name are updated only
            // in its callback, after the file is saved.
            new FileSaveTask(this).setCallback(new FileSaveTask.FileSaveCallback() {
                @Override
                public void onFileSaved(String fileName) {
                    showProfileImage(result.getUri());
                    profileImageFileName = fileName;
                    System.out.println("File Name 1st$$$" + profileImageFileName);
                }
            }).execute(profileImageFileName);
        } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // On the crop library's error code, the exception message is shown as a toast and
            // profileImageFileName keeps its earlier value.
            AppUtils.showToast(result.getError().getMessage(), this);
        }
    }

    private void openGalleryForProfile() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 4);
    }


    private void openGalleryForFirstDocument() {
        // Code 8 routes the pick to slot 1's branch, which also opens slot 2.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 8);
    }
    private void openGalleryForSecondDocument() {
        // Code 10 is slot 2; its branch fills spinner 3 and opens slot 3.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10);
    }
    private void openGalleryForThirdDocument() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 11);
    }
    private void openGalleryForFourthDocument() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }
    private void openGalleryForFifthDocument() {
        // Code 21 is slot 5; the gallery codes jump from 12 to 21 here.
        System.out.println("Sixth Gallery is@@@Sixth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 21);
    }
    private void openGalleryForSixthDocument() {
        System.out.println("Seventh Gallery is@@@Seventh Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 22);
    }
    private void openGalleryForSeventhDocument() {
        System.out.println("Eightth Gallery is@@@Eightth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 23);
    }
    private void openGalleryForEighthDocument() {
        System.out.println("Nineth Gallery is@@@Nineth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 24);
    }
    private void openGalleryForNinthDocument() {
        System.out.println("Tenth Gallery is@@@Tenth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 25);
    }
    private void openGalleryForTenthDocument() {
        System.out.println("Eleventh Gallery is@@@Eleventh Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 26);
    }
    /**
     * Codes 27 to 30 from this method and the three below map to the vehicle document branches of
     * onActivityResult.
     */
    private void openGalleryForCarRegistration() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 27);
    }
    private void openGalleryForExteriorPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 28);
    }
    private void openGalleryForInsurance() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 29);
    }
    private void openGalleryForGreenCard() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 30);
    }
    private void openCameraForProfile() {
        // From Nougat on, a FileProvider URI with the package name as authority is used; file URIs
        // in intents throw FileUriExposedException there. The authority must match the provider
        // the app declares. Older versions pass a plain file URI. The read and write grants let
        // the camera app write into the app's file.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            profilePictureUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageFileHelper.createImageFile());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            profilePictureUri = Uri.fromFile(imageFileHelper.createImageFile());
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, profilePictureUri);
        startActivityForResult(cameraIntent, 5);
    }

    private void openCameraForDocument() {
        // Same output-URI setup as the profile camera, but into documentCameraUri and under code
        // 9, whose branch stores the result as slot 1's path.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            documentCameraUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageFileHelper.createImageFile());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            documentCameraUri = Uri.fromFile(imageFileHelper.createImageFile());
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, documentCameraUri);
        startActivityForResult(cameraIntent, 9);
    }

    protected void showProfilePictureSourceDialog() {
        // When the permission check fails, camera and storage are requested together under code 3.
        // A grant there calls this method again, which then shows the chooser.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // The dialog is kept in a field so its own callbacks can dismiss it before starting
            // the camera or the gallery.
            profilePictureDialog = new PictureChooserDialog(this) {
                @Override
                public void onCamera() {
                    profilePictureDialog.dismiss();
                    openCameraForProfile();
                }

                @Override
                public void onGallery() {
                    profilePictureDialog.dismiss();
                    openGalleryForProfile();
                }
            };
            profilePictureDialog.show();
        }
    }

    //Document Part

    protected void showCarRegistrationSourceDialog() {
        // Same permission gate as the profile chooser; the gallery option sends code 27 for the
        // registration document.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            carRegistrationDialog = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                  carRegistrationDialog.dismiss();
                }

                @Override
                public void onGallery() {
                    carRegistrationDialog.dismiss();
                    openGalleryForCarRegistration();
                }
            };
            carRegistrationDialog.show();
        }
    }
    protected void showExteriorPhotoSourceDialog() {
        // Same gate; the gallery option sends code 28 for the exterior photo.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            exteriorPhotoDialog = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    exteriorPhotoDialog.dismiss();
                }

                @Override
                public void onGallery() {
                    exteriorPhotoDialog.dismiss();
                    openGalleryForExteriorPhoto();
                }
            };
            exteriorPhotoDialog.show();
        }
    }
    protected void showInsuranceSourceDialog() {
        // Same gate; the gallery option sends code 29 for the insurance certificate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            insuranceDialog = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    insuranceDialog.dismiss();
                }

                @Override
                public void onGallery() {
                    insuranceDialog.dismiss();
                    openGalleryForInsurance();
                }
            };
            insuranceDialog.show();
        }
    }
    protected void showGreenCardSourceDialog() {
        // Same gate; the gallery option sends code 30 for the green card certificate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            greenCardDialog = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    greenCardDialog.dismiss();
                }

                @Override
                public void onGallery() {
                    greenCardDialog.dismiss();
                    openGalleryForGreenCard();
                }
            };
            greenCardDialog.show();
        }
    }
    protected void showFirstDocumentSourceDialog() {
        // Slot 1 requests permissions under code 7 when the check fails. When it passes, the
        // camera option uses code 9 and the gallery option uses code 8.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
        } else {
            firstDocumentDialog = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    firstDocumentDialog.dismiss();
                    openCameraForDocument();
                }

                @Override
                public void onGallery() {
                    firstDocumentDialog.dismiss();
                    openGalleryForFirstDocument();
                }
            };
            firstDocumentDialog.show();
        }
    }

    protected void showSecondDocumentSourceDialog() {

        // Shown directly. The gallery option sends code 10; the dialogs below send 11, 12 and 21
        // to 26 for slots 3 to 10.
        secondDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                 secondDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                secondDocumentDialog.dismiss();
                openGalleryForSecondDocument();
            }
        };
        secondDocumentDialog.show();


    }
    protected void showThirdDocumentSourceDialog() {
        thirdDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                thirdDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                thirdDocumentDialog.dismiss();
                openGalleryForThirdDocument();
            }
        };
        thirdDocumentDialog.show();
    }
    protected void showFourthDocumentSourceDialog() {
        fourthDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                fourthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                fourthDocumentDialog.dismiss();
                openGalleryForFourthDocument();
            }
        };
        fourthDocumentDialog.show();
    }
    protected void showFifthDocumentSourceDialog() {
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
                openGalleryForFifthDocument();
            }
        };
        fifthDocumentDialog.show();
    }
    protected void showSixthDocumentSourceDialog() {
        sixthDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Seventh Camera is###Seventh Gallery is###");
                sixthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                sixthDocumentDialog.dismiss();
                System.out.println("Seventh Gallery is###Seventh Gallery is###");
                openGalleryForSixthDocument();
            }
        };
        sixthDocumentDialog.show();
    }
    protected void showSeventhDocumentSourceDialog() {
        seventhDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Eigthth Camera is###Eigthth Gallery is###");
                seventhDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                seventhDocumentDialog.dismiss();
                System.out.println("Seventh Gallery is###Seventh Gallery is###");
                openGalleryForSeventhDocument();
            }
        };
        seventhDocumentDialog.show();
    }
    protected void showEighthDocumentSourceDialog() {
        eighthDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Nighth Camera is###Nighth Gallery is###");
                eighthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                eighthDocumentDialog.dismiss();
                System.out.println("Eigtht Gallery is###Eightht Gallery is###");
                openGalleryForEighthDocument();
            }
        };
        eighthDocumentDialog.show();
    }
    protected void showNinthDocumentSourceDialog() {
        ninthDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Ninth Camera is###Ninth Gallery is###");
                ninthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                ninthDocumentDialog.dismiss();
                System.out.println("Ninth Gallery is###Ninth Gallery is###");
                openGalleryForNinthDocument();
            }
        };
        ninthDocumentDialog.show();
    }
    protected void showTenthDocumentSourceDialog() {
        tenthDocumentDialog = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Tenth Camera is###Tenth Gallery is###");
                tenthDocumentDialog.dismiss();
            }

            @Override
            public void onGallery() {
                tenthDocumentDialog.dismiss();
                System.out.println("Tenth Gallery is###Tenth Gallery is###");
                openGalleryForTenthDocument();
            }
        };
        tenthDocumentDialog.show();
    }
// document part end



    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each identity slot field opens its picker only when its type
        // spinner holds a real type; otherwise a toast asks for one.
        switch (v.getId()) {

            case R.id.edtcar_registration:
                showCarRegistrationSourceDialog();
                break;
            case R.id.edt_photo_extrior:
                showExteriorPhotoSourceDialog();
                break;
            case R.id.edt_insurance_certificate:
                showInsuranceSourceDialog();
                break;
            case R.id.edt_greencard_certificate:
                showGreenCardSourceDialog();
                break;
            case R.id.tvselect_document:
                String FirstSpinnerText= documentType.getSelectedItem().toString();
                System.out.println("Spinner Text is####"+FirstSpinnerText);

                // Rejects an empty selection, the text "null" and both prompt texts, so only an
                // actual document type lets the slot 1 picker open. The same five checks guard
                // every later slot.
                if (FirstSpinnerText==null||FirstSpinnerText.equalsIgnoreCase("")||FirstSpinnerText.equalsIgnoreCase("null")||FirstSpinnerText.equalsIgnoreCase("Select document type")||FirstSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {

                    showFirstDocumentSourceDialog();
                }
                break;
            case R.id.tvselect_document2:
                String SecondSpinnerText= secondDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is####"+SecondSpinnerText);

                if (SecondSpinnerText==null||SecondSpinnerText.equalsIgnoreCase("")||SecondSpinnerText.equalsIgnoreCase("null")||SecondSpinnerText.equalsIgnoreCase("Select document type")||SecondSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    showSecondDocumentSourceDialog();
                }
                break;
            case R.id.tvselect_document3:
                String ThirdSpinnerText= thirdDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is####"+ThirdSpinnerText);

                if (ThirdSpinnerText==null||ThirdSpinnerText.equalsIgnoreCase("")||ThirdSpinnerText.equalsIgnoreCase("null")||ThirdSpinnerText.equalsIgnoreCase("Select document type")||ThirdSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    showThirdDocumentSourceDialog();
                }
                break;
            case R.id.tvselect_document4:
                String FourthSpinnerText= fourthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is fourth####"+FourthSpinnerText);

                if (FourthSpinnerText==null||FourthSpinnerText.equalsIgnoreCase("")||FourthSpinnerText.equalsIgnoreCase("null")||FourthSpinnerText.equalsIgnoreCase("Select document type")||FourthSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    showFourthDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document5:
                String FifthSpinnerText= fifthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is fifth####"+FifthSpinnerText);

                if (FifthSpinnerText==null||FifthSpinnerText.equalsIgnoreCase("")||FifthSpinnerText.equalsIgnoreCase("null")||FifthSpinnerText.equalsIgnoreCase("Select document type")||FifthSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is fifth@@@"+FifthSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is fifth!!!"+FifthSpinnerText);
                    showFifthDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document6:
                String SixthSpinnerText= sixthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is Sixth####"+SixthSpinnerText);

                if (SixthSpinnerText==null||SixthSpinnerText.equalsIgnoreCase("")||SixthSpinnerText.equalsIgnoreCase("null")||SixthSpinnerText.equalsIgnoreCase("Select document type")||SixthSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is sixth@@@"+SixthSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is fifth!!!"+SixthSpinnerText);
                    showSixthDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document7:
                String SeventhSpinnerText= seventhDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is Seventh####"+SeventhSpinnerText);

                if (SeventhSpinnerText==null||SeventhSpinnerText.equalsIgnoreCase("")||SeventhSpinnerText.equalsIgnoreCase("null")||SeventhSpinnerText.equalsIgnoreCase("Select document type")||SeventhSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is Seventh@@@"+SeventhSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is Seventh!!!"+SeventhSpinnerText);
                    showSeventhDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document8:
                String EigthSpinnerText= eighthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is Eightth####"+EigthSpinnerText);

                if (EigthSpinnerText==null||EigthSpinnerText.equalsIgnoreCase("")||EigthSpinnerText.equalsIgnoreCase("null")||EigthSpinnerText.equalsIgnoreCase("Select document type")||EigthSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is Eighth@@@"+EigthSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is Eighthth!!!"+EigthSpinnerText);
                    showEighthDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document9:
                String NinethSpinnerText= ninthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is Nineth####"+NinethSpinnerText);

                if (NinethSpinnerText==null||NinethSpinnerText.equalsIgnoreCase("")||NinethSpinnerText.equalsIgnoreCase("null")||NinethSpinnerText.equalsIgnoreCase("Select document type")||NinethSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is Nineth@@@"+NinethSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is Seventh!!!"+NinethSpinnerText);
                    showNinthDocumentSourceDialog();
                }

                break;
            case R.id.tvselect_document10:
                String TenthSpinnerText= tenthDocumentTypeSpinner.getSelectedItem().toString();
                System.out.println("Spinner Text is Tenth####"+TenthSpinnerText);

                if (TenthSpinnerText==null||TenthSpinnerText.equalsIgnoreCase("")||TenthSpinnerText.equalsIgnoreCase("null")||TenthSpinnerText.equalsIgnoreCase("Select document type")||TenthSpinnerText.equalsIgnoreCase("Sélectionnez le type de document")){
                    System.out.println("Spinner Text is Tenth@@@"+TenthSpinnerText);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pls_select_document_type),Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("Spinner Text is Seventh!!!"+TenthSpinnerText);
                    showTenthDocumentSourceDialog();
                }

                break;
            case R.id.ivProfilePicture:

                showProfilePictureSourceDialog();
                break;
            case R.id.rr_register:
                submitRegistration();
                break;
            case R.id.tvGoSignIn:
                openSignInFromLeft();
                break;
            case R.id.ivRegisterFacebook:
                // Any current Facebook session is logged out first, so each press starts a new
                // login.
                com.facebook.login.LoginManager.getInstance().logOut();
                registerWithFacebook();
                break;
            case R.id.ivRegisterGoogle:
                signOutGoogle();
                startGoogleSignIn();
                break;
            case R.id.tvRegisterCountryName:
                showCountryPicker();
                break;
            case R.id.tvRegisterCityName:
                // With no cities loaded for the country, the register type dialog appears instead
                // of an empty picker.
                if (cityList.size() == 0) {
                    showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_city));
                } else {
                    showCityPicker();
                }
                break;
            case R.id.tvTerms:
                openTermsScreen();
                break;
        }
    }

    private void submitRegistration() {
        boolean isValid = isInputValid();
        if (isValid) {
            // The three lists are cleared and refilled on every submit, so repeated presses do not
            // grow them. Index i of labels, paths and extensions describes the same vehicle
            // document.
            vehiclePhotoLabels.clear();
            vehiclePhotoPaths.clear();
            vehiclePhotoExtensions.clear();
            vehiclePhotoLabels.add(getResources().getString(R.string.txt_carregistration_cartegrise));
            vehiclePhotoLabels.add(getResources().getString(R.string.txt_photo_extiror));
            vehiclePhotoLabels.add(getResources().getString(R.string.txt_insurance_certificate));
            vehiclePhotoLabels.add(getResources().getString(R.string.txt_greencardinsurance_certificate));


            vehiclePhotoPaths.add(vehicleRegistrationPath);
            vehiclePhotoPaths.add(exteriorPhotoPath);
            vehiclePhotoPaths.add(insurancePath);
            vehiclePhotoPaths.add(greenCardPath);

            vehiclePhotoExtensions.add(vehicleRegistrationExtension);
            vehiclePhotoExtensions.add(exteriorPhotoExtension);
            vehiclePhotoExtensions.add(insuranceExtension);
            vehiclePhotoExtensions.add(greenCardExtension);

            // Vehicle text goes to the session as typed; isInputValid has already ensured none of
            // it is blank.
            sessionManager.putVehicleName(vehicleNameField.getText().toString());

            sessionManager.putVehicleModel(vehicleModelField.getText().toString());
            sessionManager.putVehiclePlateNumber(vehiclePlateField.getText().toString());
            sessionManager.putVehicleColor(vehicleColorField.getText().toString());
            sessionManager.putVehicleYear(vehicleYearField.getText().toString());


            // The lists are stored as Gson JSON arrays in the private preferences file
            // arrayList_files_list_type, under three keys. All three puts go through one editor,
            // so the last apply writes every pending key. apply returns before the disk write
            // finishes.
            SharedPreferences pref = getSharedPreferences("arrayList_files_list_type", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.putString("arrayList_files_typee", new com.google.gson.Gson().toJson(vehiclePhotoLabels));
            editor.apply();

            editor.putString("arrayList_filess", new com.google.gson.Gson().toJson(vehiclePhotoPaths));
            editor.apply();

            editor.putString("arrayList_files_namee", new com.google.gson.Gson().toJson(vehiclePhotoExtensions));
            editor.apply();
            // The next page is started without finishing this one, so this page stays in the back
            // stack.
            startActivity(new Intent(this, RegisterNextThird.class));
        }
    }

    private void hidePasswordFields(boolean hide) {
        if (hide) {
            passwordLayout.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        }
    }

    private void fillSocialProfileFields() {
        // Hides the password row. The email field is locked only when the provider returned an
        // email, so a user without one can still type it. Null names or a null email set empty
        // text.
        hidePasswordFields(true);
        if (!TextUtils.isEmpty(userEmail)) {
            emailField.setEnabled(false);
        }
        emailField.setText(userEmail);
        firstNameField.setText(socialFirstName);
        lastNameField.setText(socialLastName);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        ErrorLogger.logInfo("RegisterActivity_Driver", "GoogleApiClient is Failed to Connect ");
    }

    @Override
    protected boolean isInputValid() {
        // Checks run in a fixed order and stop at the first blank field, which gets focus and the
        // error. For example, with model and colour both blank, only model is flagged.
        // Whitespace-only input counts as blank because the text is trimmed. The five vehicle text
        // fields share msg_enter_name; the four document fields share this_field_requiredd.
        validationError = null;
        if (TextUtils.isEmpty(vehicleNameField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            vehicleNameField.requestFocus();
            vehicleNameField.setError(validationError);
        }
        else if (TextUtils.isEmpty(vehicleModelField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            vehicleModelField.requestFocus();
            vehicleModelField.setError(validationError);
        }
        else if (TextUtils.isEmpty(vehiclePlateField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            vehiclePlateField.requestFocus();
            vehiclePlateField.setError(validationError);
        }
        else if (TextUtils.isEmpty(vehicleColorField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            vehicleColorField.requestFocus();
            vehicleColorField.setError(validationError);
        }
        else if (TextUtils.isEmpty(vehicleYearField.getText().toString().trim())) {
            validationError = getString(R.string.msg_enter_name);
            vehicleYearField.requestFocus();
            vehicleYearField.setError(validationError);
        }
        else if (TextUtils.isEmpty(carRegistrationField.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            carRegistrationField.requestFocus();
            carRegistrationField.setError(validationError);
        }
        else if (TextUtils.isEmpty(exteriorPhotoField.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            exteriorPhotoField.requestFocus();
            exteriorPhotoField.setError(validationError);
        }
        else if (TextUtils.isEmpty(insuranceField.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            insuranceField.requestFocus();
            insuranceField.setError(validationError);
        }
        else if (TextUtils.isEmpty(greenCardField.getText().toString().trim())) {
            validationError = getString(R.string.this_field_requiredd);
            greenCardField.requestFocus();
            greenCardField.setError(validationError);
        }
        return TextUtils.isEmpty(validationError);
    }

    private void selectCountryByName(String countryName) {
        // Picks the first country whose upper-cased name starts with the upper-cased given name.
        // For example, "united" selects the first entry beginning with UNITED in server order.
        // Without a match, index 0 is chosen. Both paths end in setCityList, which hides the
        // progress dialog.
        int count = countryList.size();
        for (int i = 0; i < count; i++) {
            System.out.println("countryList :::::" + countryList.size());
            if (countryList.get(i).getCountryName().toUpperCase().startsWith(countryName.toUpperCase())) {
                selectCountryAt(i);
                return;
            }
        }
        selectCountryAt(0);
        AppUtils.hideProgressDialog();
    }

    private void showCountryPicker() {
        countryNameField.setError(null);
        countryPickerDialog = null;
        // A new dialog is built from countryList on each open. The chosen position indexes the
        // list the dialog hands back, so the country is read from that list.
        countryPickerDialog = new CountryCodeDialog(this, countryList) {
            @Override
            public void onCountrySelected(int selectedPosition, ArrayList<Country> countries) {
                // Mirrors selectCountryAt step by step, but reads from the dialog's list instead
                // of countryList.
                if (!selectedCountryCode.equalsIgnoreCase(countries.get(selectedPosition).getCountryPhoneCode())) {
                    contactNumberField.getText().clear();
                    selectedCountryCode = countries.get(selectedPosition).getCountryPhoneCode();
                }
                phoneNumberLength = countries.get(selectedPosition).getPhoneNumberLength();
                countryId = countries.get(selectedPosition).getId();

                countryCodeView.setText(countries.get(selectedPosition).getCountryPhoneCode());
                selectedCountry = countries.get(selectedPosition);
                // The new length applies to future input only. The field was already cleared above
                // when the phone code changed.
                applyPhoneLengthFilter(phoneNumberLength);
                // vehicleTypeNames is the adapter data of vehicleTypeSpinner. Clearing it empties the
                // spinner's backing list and makes the selection listener return early.
                vehicleTypes.clear();
                vehicleTypeNames.clear();
                countryNameField.setText(countries.get(selectedPosition).getCountryName());
                countryNameField.setTextColor(ResourcesCompat.getColor(RegisterNextPageActivity.this.getResources(), R.color.color_app_text, null));

                // Resets the city field to its hint and loads the new country's cities. The soft
                // keyboard is then toggled and the dialog closed.
                setCityList(countries.get(selectedPosition).getCityList());
                InputMethodManager imm = (InputMethodManager) RegisterNextPageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                countryPickerDialog.dismiss();
            }
        };
        countryPickerDialog.show();
    }

    private void showCityPicker() {
        cityNameField.setError(null);
        // Reuses the country code dialog layout: the add-city button is made visible, and the
        // title and search hint are switched to city text.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_code);
        MyFontButton btnAddCity = (MyFontButton) dialog.findViewById(R.id.btnAddCity);
        btnAddCity.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(getResources().getString(R.string.text_city_name));
        RecyclerView countryCodeList = (RecyclerView) dialog.findViewById(R.id.rcvCountryCode);
        MyFontEdittextView etCountrySearch = (MyFontEdittextView) dialog.findViewById(R.id.etCountrySearch);
        etCountrySearch.setHint(getResources().getString(R.string.text_search_city_name));
        countryCodeList.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter over cityList is made each time. Typing in the search box filters it, and
        // item positions then refer to that filtered list.
        cityAdapter = new CityCodeAdapter(cityList);
        countryCodeList.setAdapter(cityAdapter);
        // Full width, content height and a transparent window background.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker and shows the register type dialog with the city message.
                dialog.dismiss();
                showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_city));
            }
        });

        etCountrySearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (cityAdapter != null) {
                    cityAdapter.getFilter().filter(s);
                } else {
                    Log.d("filter", "no filter availible");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countryCodeList.addOnItemTouchListener(new
                ItemClickListener(this, countryCodeList, new ItemClickCallback() {
                    @Override
                    public void onClick(View v, int position) {
                        // position refers to the filtered list shown in the dialog. The city is
                        // therefore read from getCities, not from cityList, and the same
                        // entry drives the vehicle type lookup below.
                        cityNameField.setText(cityAdapter.getCities().get(position).getCityName());
                        selectedCity = cityAdapter.getCities().get(position);
                        cityNameField.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_app_text, null));
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        dialog.dismiss();
                        // The city name is geocoded after the dialog closes; a match starts the
                        // vehicle type request for it.
                        geocodeCity(cityAdapter.getCities().get(position).getCityName());
                    }

                    @Override
                    public void onLongClick(View v, int position) {

                    }
                }));
        dialog.show();
    }
    /**
     * documentOptionsN backs the type spinner of slot N+1. onCreate fills each list, and
     * onActivityResult removes the types already chosen.
     */
    ArrayList<String> documentOptions1=new ArrayList<>();
    ArrayList<String> documentOptions2=new ArrayList<>();
    ArrayList<String> documentOptions3=new ArrayList<>();
    ArrayList<String> documentOptions4=new ArrayList<>();
    ArrayList<String> documentOptions5=new ArrayList<>();
    ArrayList<String> documentOptions6=new ArrayList<>();
    ArrayList<String> documentOptions7=new ArrayList<>();
    ArrayList<String> documentOptions8=new ArrayList<>();
    ArrayList<String> documentOptions9=new ArrayList<>();
    ArrayList<String> documentOptions10=new ArrayList<>();
    /**
     * Filled only in submitRegistration, in one fixed order, and stored as JSON for the next page.
     */
    ArrayList<String> vehiclePhotoLabels=new ArrayList<>();
    ArrayList<String> vehiclePhotoPaths=new ArrayList<>();
    ArrayList<String> vehiclePhotoExtensions=new ArrayList<>();

    private void geocodeCity(String cityName) {


        // getFromLocationName runs synchronously, so the lookup happens on the calling thread,
        // here the UI thread of the click. At most one result is asked for, so the loop runs once
        // or not at all. Any failure, including no result, leaves the spinner with its current
        // types.
        Geocoder coder = new Geocoder(this, Locale.getDefault());

        try{
            List<Address> address = coder.getFromLocationName(cityName, 1);
            if(address.size() > 0){
                for(int i = 0;i<address.size();i++) {
                    Address location = address.get(i);

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    System.out.println("Location Latitude is###"+latitude);
                    System.out.println("Location Longitude is###"+longitude);
                    // The country is sent as the text shown in the country field, together with
                    // the city's coordinates.
                    fetchVehicleTypesForLocation(countryNameField.getText().toString(),latitude,longitude);
                }
            }


        }catch (Exception e) {}



    }

    /**
     * Vehicle types returned for the chosen city. It is index-aligned with vehicleTypeNames, which backs
     * vehicleTypeSpinner.
     */
    private ArrayList<CityType> vehicleTypes;

       /**
        * Set by the vehicle spinner listener from vehicleTypes. Both start empty and keep the last
        * selection even after the lists are cleared.
        */
       String vehicleTypeId="";
String vehicleTypeName="";
    private void setCityList(List<City> cities) {
        // cityList is updated in place. The progress dialog is hidden here, which is where both
        // country selection paths end.
        cityNameField.setText(getResources().getString(R.string.text_hint_select_city));
        cityNameField.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_app_label, null));
        cityList.clear();
        if (cities != null && !cities.isEmpty()) {
            cityList.addAll(cities);
        }
        AppUtils.hideProgressDialog();
        // An empty list opens the register type dialog only when online; offline, nothing is
        // shown.
        if (cityList.isEmpty() && AppUtils.isInternetConnected(this)) {
            showRegisterTypeDialog(getResources().getString(R.string.msg_type_not_available_current_country));
        }
    }

    private void selectCountryAt(int position) {
        // position must be a valid index into countryList. Callers pass 0 as the fallback, or the
        // position saved in the session.
        countryCodeView.setText(countryList.get(position).getCountryPhoneCode());
        phoneNumberLength = countryList.get(position).getPhoneNumberLength();
        countryId = countryList.get(position).getId();
        // The number is cleared only when the phone code differs; reselecting the same country
        // keeps it.
        if (!selectedCountryCode.equalsIgnoreCase(countryList.get(position).getCountryPhoneCode())) {
            contactNumberField.getText().clear();
            selectedCountryCode = countryList.get(position).getCountryPhoneCode();
        }
        applyPhoneLengthFilter(phoneNumberLength);
        selectedCountry = countryList.get(position);
        countryNameField.setText(countryList.get(position).getCountryName());
        countryNameField.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_app_text, null));
        setCityList(countryList.get(position).getCityList());
    }

    private void applyPhoneLengthFilter(int maxLength) {
        // Replaces all filters on the contact field with one LengthFilter; for example, a length
        // of 9 rejects a tenth digit. Text already in the field is not shortened by it.
        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(maxLength);
        contactNumberField.setFilters(inputFilter);
    }

    /**
     * Yes re-applies the country at the position saved in sessionManager. That resets the city
     * list, and can show this dialog again if that country has no cities.
     */
    private void showRegisterTypeDialog(String msg) {
        registerTypeDialog = new ConfirmDialog(this, getResources().getString(R.string.text_register_type), msg,
                getResources().getString(R.string.text_email), getResources().getString(R.string.text_cancel)) {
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

    private void loadCountriesAndLocation() {
        // Shows a progress dialog, then downloads countries with their cities. On success the
        // countries are appended and the last location picks one: a location starts
        // AddressLookupTask, and no location selects index 0. On failure the error is logged and
        // the progress dialog hidden.
        AppUtils.showProgressDialog(this, "", false, null);
        ProviderApi providerService = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
        providerService.getCountryCityList().enqueue(new Callback<ProfileCountriesResponse>() {
            @Override
            public void onResponse(Call<ProfileCountriesResponse> call, Response<ProfileCountriesResponse> response) {
                if (responseHandler.checkResponse(response)) {
                    AppUtils.hideProgressDialog();
                    countryList.addAll(response.body().getCountries());
                    // Location is requested only after the countries arrive. onLocationReceived
                    // still checks that the list is non-empty before choosing.
                    locationHelper.getLastLocation(RegisterNextPageActivity.this, new com.google.android.gms.tasks.OnSuccessListener() {
                        @Override
                        public void onSuccess(Object o) {
                            onLocationReceived((Location) o);
                        }

                        public void onLocationReceived(Location location) {
                            lastLocation = location;
                            ErrorLogger.logInfo("GET LOCATION IS :", "" + String.valueOf(lastLocation));
                            if (!countryList.isEmpty()) {
                                if (lastLocation != null) {
                                    new AddressLookupTask().execute();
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
    public void onNetworkChanged(boolean status) {
        // Delegates to BaseActivity's dialogs: losing the network shows the internet dialog and
        // regaining it dismisses it; GPS changes below work the same way.
        if (status) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean status) {
        if (status) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onProviderApproved() {
        // Approval puts the provider online and a decline takes it offline, through BaseActivity's
        // goOnline and goOffline.
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    @Override
    public void onBackNavigation() {

    }

    /**
     * Reverse-geocodes lastLocation off the UI thread and selects the matching country on it. An
     * IOException publishes progress, which selects India by name. onPostExecute then runs with a
     * null address and selects United States, so after such a failure the second choice is the one
     * left.
     */
    protected class AddressLookupTask extends AsyncTask<String, Void, Address> {
        @Override
        protected Address doInBackground(String... params) {
            return lookupAddress(params);
        }

        @Override
        protected void onPostExecute(Address address) {
            onAddressResolved(address);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onLookupProgress(values);
        }

        protected Address lookupAddress(String... params) {
            Geocoder geocoder = new Geocoder(RegisterNextPageActivity.this, new Locale("en_US"));
            List<Address> addresses;
            Address address = null;
            try {
                // lastLocation is non-null here, because the task is only started when a location
                // was received. At most one address is requested.
                addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ErrorLogger.logException("RegisterActivity_Driver", e);
                publishProgress();
            }
            return address;
        }

        protected void onLookupProgress(Void... values) {
            super.onProgressUpdate(values);
            String countryName = "India";
            selectCountryByName(countryName);
        }

        protected void onAddressResolved(Address address) {
            System.out.println("address:::::"+address);
            if (address != null) {
                String countryName = address.getCountryName();
                selectCountryByName(countryName);
                // The city name is taken from locality, then sub-admin area, then admin area, and
                // is only logged; the city field is left for the user.
                String currentCityName = "";
                if (address.getLocality() != null) {
                    currentCityName = address.getLocality();
                } else if (address.getSubAdminArea() != null) {
                    currentCityName = address.getSubAdminArea();
                } else {
                    currentCityName = address.getAdminArea();
                }
                ErrorLogger.logInfo("RegisterActivity_Driver", "countryName= " + countryName);
                ErrorLogger.logInfo("RegisterActivity_Driver", "currentCityName= " + currentCityName);
            } else {
                selectCountryByName("United States");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the address field's DONE action is consumed, and it shows the soft keyboard.
        // Returning false lets bio, zip code and other actions keep their default handling.
        if (v.getId() == R.id.etAddress && actionId == EditorInfo.IME_ACTION_DONE) {
            showSoftKeyboard();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back closes only this page; activities below it in the stack stay.
        finish();
    }

    private void showCameraPermissionRationale() {
        // Skips when any permission dialog is already showing. Retry requests camera and storage
        // again under code 3; the other choice only closes the dialog.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new EnableDisableDialog(this, getResources().
                getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(RegisterNextPageActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                RegisterNextPageActivity.this.dismissPermissionDialog();
            }

            @Override
            public void onDisable() {
                RegisterNextPageActivity.this.dismissPermissionDialog();
            }
        };
        permissionDialog.show();
    }

    private void showLocationPermissionRationale() {
        // Skips when a permission dialog is showing. Retry asks for location again under code 2;
        // declining closes every activity of the task through finishAffinity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_reason_for_permission_location),
                getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(RegisterNextPageActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                RegisterNextPageActivity.this.dismissPermissionDialog();
            }

            @Override
            public void onDisable() {
                RegisterNextPageActivity.this.dismissPermissionDialog();
                RegisterNextPageActivity.this.finishAffinity();
            }
        };
        permissionDialog.show();
    }

    private void showPermissionSettingsDialog(final int requestCode) {
        // One choice opens the app settings screen for a result under the given code.
        // onActivityResult answers code 2 by checking location again and code 3 by reopening the
        // profile chooser. The other choice closes the task's activities.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps),
                getResources().getString(R.string.text_settings)) {
            @Override
            public void onEnable() {
                RegisterNextPageActivity.this.dismissPermissionDialog();
                RegisterNextPageActivity.this.startActivityForResult(RegisterNextPageActivity.this.createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                RegisterNextPageActivity.this.dismissPermissionDialog();
                RegisterNextPageActivity.this.finishAffinity();
            }
        };
        permissionDialog.show();
    }

    private void dismissPermissionDialog() {
        // The field is cleared only when a dialog was showing. A dialog that is no longer showing
        // stays referenced until the next builder replaces it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    private void checkLocationPermission() {
        // Downloads countries when the check passes; otherwise asks for fine and coarse location
        // together under code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else {
            loadCountriesAndLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 2, a grant of the first requested permission, fine location, loads the
        // countries. A denial shows the rationale while the system still allows asking. Once it no
        // longer does, for example after the user chose not to be asked again, the settings dialog
        // appears instead.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loadCountriesAndLocation();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showLocationPermissionRationale();
                        } else {
                            showPermissionSettingsDialog(2);
                        }
                    }
                }
                break;
            // For code 3, a camera grant reopens the profile picture chooser, which re-checks both
            // permissions itself. A camera denial shows the rationale, or the settings dialog when
            // asking is no longer allowed.
            case 3:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showProfilePictureSourceDialog();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            showCameraPermissionRationale();
                        } else {
                            dismissPermissionDialog();
                            showPermissionSettingsDialog(3);
                        }
                    } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showCameraPermissionRationale();
                        } else {
                            dismissPermissionDialog();
                            showPermissionSettingsDialog(3);
                        }
                    }
                }
                break;
        }
    }

    private void openTermsScreen() {
        // The terms page slides in from the right while this one slides out to the left.
        startActivity(new Intent(this, TermsActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void setupGenderSpinner() {
        // The spinner shows the localized gender array, but the stored value comes from
        // gender_english at the same position; for example, position 1 stores gender_english[1].
        // Both arrays must keep the same length and order. The listener also fires for the initial
        // position, so selectedGender is set without user action.
        genderSpinner = (Spinner) findViewById(R.id.selectGender);
        String[] gender = getResources().getStringArray(R.array.gender);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner, gender);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String[] gendarValues = getResources().getStringArray(R.array.gender_english);
                selectedGender = gendarValues[i].toString();
                ErrorLogger.logInfo("GENDER", selectedGender);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    ImageView waterBall33, waterBall43, waterBall53, waterBall63, waterBall73, waterBall83, waterBall93, waterBall103;

    private void startWaterBallAnimations() {
        waterBall33 = (ImageView) findViewById(R.id.water_ball_3);
        // Offsets are fractions of the parent's size. In a 1000 px wide parent, for example, the
        // ball moves from x 300 to x 1000, and from y 0 to 0.8 of the parent height, over 19
        // seconds. It then moves back, and repeats forever.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .3f, // fromXDelta
                Animation.RELATIVE_TO_PARENT, 1.0f, // toXDelta
                Animation.RELATIVE_TO_PARENT, 0, // fromYDelta
                Animation.RELATIVE_TO_PARENT, .8f); // toYDelta
        animation.setDuration(19000); // animation duration
        animation.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation.setInterpolator(new LinearInterpolator());
        // setAnimation attaches the animation without calling start; it begins when the view is
        // next drawn.
        waterBall33.setAnimation(animation);
        waterBall43 = (ImageView) findViewById(R.id.water_ball_4);
        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation1.setDuration(45000); // animation duration
        animation1.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation1.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation1.setInterpolator(new LinearInterpolator());
        waterBall43.setAnimation(animation1);
        waterBall53 = (ImageView) findViewById(R.id.water_ball_5);
        TranslateAnimation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, .9f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation2.setDuration(20000); // animation duration
        animation2.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation2.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation2.setInterpolator(new LinearInterpolator());
        waterBall53.setAnimation(animation2);
        waterBall63 = (ImageView) findViewById(R.id.water_ball_6);
        // This one uses RELATIVE_TO_SELF, so offsets scale with the ball's own size. A 100 px ball
        // moves from 50 px to 0 horizontally and from 50 px to minus 10 px vertically.
        TranslateAnimation animation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, .0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, -.1f);
        animation3.setDuration(35000); // animation duration
        animation3.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation3.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation3.setInterpolator(new LinearInterpolator());
        waterBall63.setAnimation(animation3);
        waterBall73 = (ImageView) findViewById(R.id.water_ball_7);
        TranslateAnimation animation4 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, .1f);
        animation4.setDuration(8000); // animation duration
        animation4.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation4.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation4.setInterpolator(new LinearInterpolator());
        waterBall73.setAnimation(animation4);
        waterBall83 = (ImageView) findViewById(R.id.water_ball_8);
        TranslateAnimation animation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, .4f);
        animation5.setDuration(21000); // animation duration
        animation5.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation5.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation5.setInterpolator(new LinearInterpolator());
        waterBall83.setAnimation(animation5);
        waterBall103 = (ImageView) findViewById(R.id.water_ball_10);
        TranslateAnimation animation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -.2f);
        animation6.setDuration(25000); // animation duration
        animation6.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation6.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation6.setInterpolator(new LinearInterpolator());
        waterBall103.setAnimation(animation6);
        waterBall93 = (ImageView) findViewById(R.id.water_ball_9);
        TranslateAnimation animation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation7.setDuration(10000); // animation duration
        animation7.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation7.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation7.setInterpolator(new LinearInterpolator());
        waterBall93.setAnimation(animation7);
    }

    private void fetchVehicleTypesForLocation(String country, double latitude, double longitude) {
        // Sends country, latitude and longitude as a JSON body. JSONObject.put rejects NaN or
        // infinite doubles with a JSONException, caught below, and then no request is made.
        JSONObject object = new JSONObject();
        try {
            object.put("country", country);
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            ProviderApi providerService = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            providerService.getTypeListWithoutLogin(ApiClient.createJsonBody(object)).enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                    // Both the response check and processStatusResponse must pass before the lists
                    // are refilled. On a status failure, vehicleTypes and vehicleTypeNames are left empty
                    // because they are cleared first.
                    if (DataManager.getInstance().checkResponse(response) && response.body() != null) {
                        vehicleTypes.clear();
                        vehicleTypeNames.clear();
                        if (responseHandler.processStatusResponse(response.body())) {
                            vehicleTypes.addAll(response.body().getCityTypes());
                            for (int i=0;i<vehicleTypes.size();i++){
                                vehicleTypeNames.add(vehicleTypes.get(i).getTypeName());
                            }
                            // vehicleTypeNames and vehicleTypes are filled in the same loop order. The
                            // spinner's position therefore matches an index in vehicleTypes.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterNextPageActivity.this, R.layout.detailspinnertext, vehicleTypeNames);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            vehicleTypeSpinner.setAdapter(dataAdapter);
                        } else {
                            try {
                                // The error code becomes a resource name such as error_code_5,
                                // which is looked up. A missing name raises NotFoundException,
                                // which is caught.
                                String errorCode = "error_code_" + response.body().getErrorCode();
                                getResources().getString(getResources().
                                        getIdentifier(errorCode, "string", getPackageName()));
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    // On network failure only a log entry is written; the lists keep their earlier
                    // contents.
                    ErrorLogger.logThrowable(RegisterActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException exception) {
            ErrorLogger.logException("MapFragment", exception);
        }
    }

    ImageView waterBall31, waterBall41, waterBall51, waterBall61, waterBall71, waterBall81, waterBall91, waterBall101;

    /**
     * Second decorative set with the same pattern on other views. Several durations are shorter:
     * the first ball here takes 9 seconds per sweep instead of 19.
     */
    private void startWaterBallAnimationsSecondSet() {
        waterBall31 = (ImageView) findViewById(R.id.water_ball_31);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .3f, // fromXDelta
                Animation.RELATIVE_TO_PARENT, 1.0f, // toXDelta
                Animation.RELATIVE_TO_PARENT, 0, // fromYDelta
                Animation.RELATIVE_TO_PARENT, .8f); // toYDelta
        animation.setDuration(9000); // animation duration
        animation.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation.setInterpolator(new LinearInterpolator());
        waterBall31.setAnimation(animation);
        waterBall41 = (ImageView) findViewById(R.id.water_ball_41);
        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation1.setDuration(45000); // animation duration
        animation1.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation1.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation1.setInterpolator(new LinearInterpolator());
        waterBall41.setAnimation(animation1);
        waterBall51 = (ImageView) findViewById(R.id.water_ball_51);
        TranslateAnimation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, .9f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation2.setDuration(20000); // animation duration
        animation2.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation2.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation2.setInterpolator(new LinearInterpolator());
        waterBall51.setAnimation(animation2);
        waterBall61 = (ImageView) findViewById(R.id.water_ball_61);
        TranslateAnimation animation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation3.setDuration(35000); // animation duration
        animation3.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation3.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation3.setInterpolator(new LinearInterpolator());
        waterBall61.setAnimation(animation3);
        waterBall71 = (ImageView) findViewById(R.id.water_ball_71);
        TranslateAnimation animation4 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation4.setDuration(9000); // animation duration
        animation4.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation4.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation4.setInterpolator(new LinearInterpolator());
        waterBall71.setAnimation(animation4);
        waterBall81 = (ImageView) findViewById(R.id.water_ball_81);
        TranslateAnimation animation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -.1f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, .4f);
        animation5.setDuration(21000); // animation duration
        animation5.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation5.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation5.setInterpolator(new LinearInterpolator());
        waterBall81.setAnimation(animation5);
        waterBall101 = (ImageView) findViewById(R.id.water_ball_101);
        TranslateAnimation animation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -.2f);
        animation6.setDuration(25000); // animation duration
        animation6.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation6.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation6.setInterpolator(new LinearInterpolator());
        waterBall101.setAnimation(animation6);
        waterBall91 = (ImageView) findViewById(R.id.water_ball_91);
        TranslateAnimation animation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 1.2f,
                Animation.RELATIVE_TO_PARENT, -.1f);
        animation7.setDuration(9000); // animation duration
        animation7.setRepeatCount(TranslateAnimation.INFINITE); // animation repeat count
        animation7.setRepeatMode(TranslateAnimation.REVERSE); // repeat animation (left to right, right to left ,left to right.....)
        animation7.setInterpolator(new LinearInterpolator());
        waterBall91.setAnimation(animation7);
    }
}
