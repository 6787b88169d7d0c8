/*
 * Lets a signed-in driver edit first name, last name and address, choose a new profile photo and
 * choose images for up to five document slots, then sends the profile to the server as a multipart
 * request. The form starts from SessionManager, which also supplies the phone, token, password and
 * other fields the request needs but the screen does not edit. The photo path runs through a
 * permission check, a camera or gallery activity, the image cropper and a FileSaveTask, and leaves
 * its result in picturePath, which submitProfile attaches as a file part only when it is
 * non-empty. Each document picker starts a gallery pick with its own request code, and
 * onActivityResult routes the returned URI into the matching documentPath field and document
 * input. A successful save reopens ProfileActivity and finishes this screen.
 */
package com.lansavo.driver.activity.editprofile;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansavo.driver.ProfileActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.PictureSourceDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileSaveTask;
import com.lansavo.driver.utils.FileUtils;
import com.lansavo.driver.utils.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: onClick compares the clicked view with the stored view fields, so a view
 * reaches a handler only when this activity has been set as that view's click listener.
 */
public class Edit_ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backIcon, saveIcon;
    /**
     * Shows the stored picture, and later the cropped one; tapping it starts the permission check
     * and the photo chooser.
     */
    CircleImageView profileIcon;
    /**
     * Decorative views that startWaterAnimations looks up and animates; no other method in this
     * class uses them.
     */
    ImageView waterBall1, waterBall2, waterBall3, waterBall4, waterBall5, waterBall6,
            waterBall7, waterBall8, waterBall9, waterBall10;

    /**
     * Request code used both for the camera and storage permission request and for the app
     * settings screen opened from showSettingsDialog; onActivityResult reopens the photo chooser
     * when the settings screen returns with it.
     */
    private static final int PICTURE_CAMERA_REQUEST = 3;
    /**
     * Local file path of the cropped profile photo; it stays empty until a crop succeeds, and
     * submitProfile adds a picture part only when it is non-empty.
     */
    private String picturePath = "";
    MyFontEdittextView userNameInput, lastNameInput, emailInput, addressInput;
    MyFontTextView contactNumberText, vehicleTypeText, documentTypeLabel2, documentTypeLabel3, documentTypeLabel4, documentTypeLabel5;
    public SessionManager sessionManager;
    public DataManager requestManager;
    /**
     * For each slot N, documentExtensionN is the extension found for the picked image's MIME type
     * and documentPathN is the picked URI string with that extension appended; both stay null
     * until a pick for that slot returns.
     */
    String documentPath1, documentExtension1, documentPath2, documentExtension2, documentPath3, documentExtension3, documentPath4, documentExtension4, documentPath5, documentExtension5;
    MyFontEdittextView documentInput1, documentInput2, documentInput3, documentInput4, documentInput5;
    /**
     * Result code for the profile gallery pick, which goes to cropping through onPictureSelected.
     */
    private static final int PICTURE_REQUEST_GALLERY = 4;
    /**
     * Result code for the camera capture; its image is read back from pictureUri rather than from
     * the result Intent.
     */
    private static final int PICTURE_CAMERA_CAPTURE = 5;
    //our FileUtils instance
    private FileUtils imageFileManager;
    /**
     * Single slot shared by the rationale dialog and the settings dialog; both show methods return
     * early while it is showing and dismissPermissionDialog clears it, so at most one of them is
     * on screen at a time.
     */
    private EnableDisableDialog permissionDialog;
    private PictureChooserDialog galleryCameraDialog;
    /**
     * Source URI of the profile photo: either the camera output location chosen in openCamera or
     * the gallery URI from onPictureSelected. It is kept in the instance state because a camera
     * app given EXTRA_OUTPUT may return no data of its own.
     */
    private Uri pictureUri;

    /**
     * One dialog per document slot; the field holds the instance so its own callbacks can dismiss
     * it.
     */
    private PictureSourceDialog documentDialog1,documentDialog2,documentDialog3,documentDialog4,documentDialog5;


    /**
     * Stored account password, read in fillProfileFields and sent as both the old and the new
     * password for manual logins.
     */
    private String password;
    MyFontTextView documentTypeLabel1;
    /**
     * Document type labels for the five slots, each filled in initViews with the same six entries:
     * a prompt at index 0 followed by five types.
     */
    ArrayList<String> documentTypes1 = new ArrayList<>();
    ArrayList<String> documentTypes2 = new ArrayList<>();
    ArrayList<String> documentTypes3 = new ArrayList<>();
    ArrayList<String> documentTypes4 = new ArrayList<>();
    ArrayList<String> documentTypes5 = new ArrayList<>();
    /**
     * Language code read from the session; only fr, in any case, selects the French labels.
     */
    private String languageCode;

    /**
     * Inflates the layout before initViews, because initViews looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__profile);
        initViews();
    }

    /**
     * Sets up the shared managers, builds the document type lists, binds the views, starts the
     * background animations and finally fills the form from the session. sessionManager must be
     * assigned before languageCode is read, and DataManager.init is given this activity before any
     * request is made.
     */
    public void initViews() {
        requestManager = DataManager.getInstance();
        requestManager.init(this);
        imageFileManager = new FileUtils(this);
        sessionManager = SessionManager.getInstance(this);
        languageCode = sessionManager.getLanguageCode();
//        initilize vehicle documet types array list1
        if (languageCode.equalsIgnoreCase("fr")) {
            documentTypes1.add("Sélectionnez le type de document");
            documentTypes1.add("Permis De Conduire");
            documentTypes1.add("licence VTC");
            documentTypes1.add("Assurance Société");
            documentTypes1.add("Assurance Transport De Personnes");
            documentTypes1.add("Carte Grise Du Véhicule");

        }else{

            documentTypes1.add("Select document type");
            documentTypes1.add("Drivers License");
            documentTypes1.add("VTC license");
            documentTypes1.add("Company Insurance");
            documentTypes1.add("Passenger Transport Insurance");
            documentTypes1.add("Vehicle Registration Certificate");
        }

//        initilize vehicle documet types array list2
        if (languageCode.equalsIgnoreCase("fr")) {
            documentTypes2.add("Sélectionnez le type de document");
            documentTypes2.add("Permis De Conduire");
            documentTypes2.add("licence VTC");
            documentTypes2.add("Assurance Société");
            documentTypes2.add("Assurance Transport De Personnes");
            documentTypes2.add("Carte Grise Du Véhicule");
        }else{
            documentTypes2.add("Select document type");
            documentTypes2.add("Drivers License");
            documentTypes2.add("VTC license");
            documentTypes2.add("Company Insurance");
            documentTypes2.add("Passenger Transport Insurance");
            documentTypes2.add("Vehicle Registration Certificate");
        }
//        initilize vehicle documet types array list3
        if (languageCode.equalsIgnoreCase("fr")) {
            documentTypes3.add("Sélectionnez le type de document");
            documentTypes3.add("Permis De Conduire");
            documentTypes3.add("licence VTC");
            documentTypes3.add("Assurance Société");
            documentTypes3.add("Assurance Transport De Personnes");
            documentTypes3.add("Carte Grise Du Véhicule");
        } else {
            documentTypes3.add("Select document type");
            documentTypes3.add("Drivers License");
            documentTypes3.add("VTC license");
            documentTypes3.add("Company Insurance");
            documentTypes3.add("Passenger Transport Insurance");
            documentTypes3.add("Vehicle Registration Certificate");
        }
        //initilize vehicle documet types array list4

        if (languageCode.equalsIgnoreCase("fr")) {
            documentTypes4.add("Sélectionnez le type de document");
            documentTypes4.add("Permis De Conduire");
            documentTypes4.add("licence VTC");
            documentTypes4.add("Assurance Société");
            documentTypes4.add("Assurance Transport De Personnes");
            documentTypes4.add("Carte Grise Du Véhicule");
        } else {

            documentTypes4.add("Select document type");
            documentTypes4.add("Drivers License");
            documentTypes4.add("VTC license");
            documentTypes4.add("Company Insurance");
            documentTypes4.add("Passenger Transport Insurance");
            documentTypes4.add("Vehicle Registration Certificate");
        }
//        initilize vehicle documet types array list 5
        if (languageCode.equalsIgnoreCase("fr")) {
            documentTypes5.add("Sélectionnez le type de document");
            documentTypes5.add("Permis De Conduire");
            documentTypes5.add("licence VTC");
            documentTypes5.add("Assurance Société");
            documentTypes5.add("Assurance Transport De Personnes");
            documentTypes5.add("Carte Grise Du Véhicule");
        } else {
            documentTypes5.add("Select document type");
            documentTypes5.add("Drivers License");
            documentTypes5.add("VTC license");
            documentTypes5.add("Company Insurance");
            documentTypes5.add("Passenger Transport Insurance");
            documentTypes5.add("Vehicle Registration Certificate");
        }

        // The back, save and profile icons are connected to onClick in this method.
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        saveIcon = (RelativeLayout) findViewById(R.id.save_icon);
        backIcon.setOnClickListener(this);
        profileIcon = (CircleImageView) findViewById(R.id.profile_icon);
        userNameInput = (MyFontEdittextView) findViewById(R.id.user_name);
        emailInput = (MyFontEdittextView) findViewById(R.id.user_email);
        lastNameInput = (MyFontEdittextView) findViewById(R.id.ext_last_name);
        addressInput = (MyFontEdittextView) findViewById(R.id.user_address);
        vehicleTypeText = (MyFontTextView) findViewById(R.id.etVehicleType);
        contactNumberText = (MyFontTextView) findViewById(R.id.etProfileContactNumber);
        profileIcon.setOnClickListener(this);
        // Runs after setContentView, so the water ball views it looks up already exist in the
        // layout.
        startWaterAnimations();
        documentTypeLabel1 = (MyFontTextView) findViewById(R.id.tvselect_document_type);
        documentInput1 = (MyFontEdittextView) findViewById(R.id.tvselect_document);
        documentTypeLabel2 = (MyFontTextView) findViewById(R.id.tvselect_document_type2);
        documentInput2 = (MyFontEdittextView) findViewById(R.id.tvselect_document2);
        documentTypeLabel3 = (MyFontTextView) findViewById(R.id.tvselect_document_type3);
        documentInput3 = (MyFontEdittextView) findViewById(R.id.tvselect_document3);
        documentTypeLabel4 = (MyFontTextView) findViewById(R.id.tvselect_document_type4);
        documentInput4 = (MyFontEdittextView) findViewById(R.id.tvselect_document4);
        documentTypeLabel5 = (MyFontTextView) findViewById(R.id.tvselect_document_type5);
        documentInput5 = (MyFontEdittextView) findViewById(R.id.tvselect_document5);
        // Fills the inputs only after every one of them has been bound, since fillProfileFields
        // writes into them.
        fillProfileFields();
        saveIcon.setOnClickListener(this);

    }

    /**
     * Copies the session's profile into the form and caches the password that submitProfile
     * resends.
     */
    private void fillProfileFields() {


        userNameInput.setText(sessionManager.getFirstName());
        lastNameInput.setText(sessionManager.getLastName());
        // Shows the phone as country code, a hyphen, then the number, so code 33 and number
        // 600000000 display as 33-600000000. The view is display only; submitProfile sends both
        // parts from the session.
        contactNumberText.setText(sessionManager.getCountryPhoneCode() + "-" + sessionManager.getPhone());
        emailInput.setText(sessionManager.getEmail());
        addressInput.setText(sessionManager.getAddress());
        // Glide loads the stored picture reference into the circle view, showing the ellipse
        // drawable until it arrives and sizing the decode to 80 by 80 pixels.
        Glide.with(this)
                .load(sessionManager.getProfilePicture())
                .placeholder(R.drawable.ellipse)
                .override(80, 80)
                .into(profileIcon);
        // Read here once; the form has no password input, so this cached value is what goes out on
        // save.
        password = sessionManager.getPassword();
        vehicleTypeText.setText(sessionManager.getVehicleType());
    }

    /**
     * Keeps pictureUri across recreation: if the system destroys the activity while the camera app
     * is open, onRestoreInstanceState puts it back so cropPendingPicture can still find the
     * captured file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //set the picture path so we have it in the case of activity destroy
        outState.putParcelable("picUri", pictureUri);
        super.onSaveInstanceState(outState);
    }


    /**
     * Dispatches by identity against the stored views; the checks are separate ifs, but a single
     * view matches at most one of them. The back icon only finishes, unlike onBackPressed, which
     * also opens ProfileActivity.
     */
    @Override
    public void onClick(View v) {

        if (v == backIcon) {
            finish();
        }
        if (v == saveIcon) {
            validateAndSubmit();
        }
        if (v == profileIcon) {
            //launch the phot chooser dialog
            showProfilePhotoChooser();
        }
        if (v == documentInput1) {
            //launch the phot chooser dialog
           showDocumentPicker1();
        }
        if (v == documentInput2) {
            //launch the phot chooser dialog
            showDocumentPicker2();
        }
        if (v == documentInput3) {
            //launch the phot chooser dialog
            showDocumentPicker3();
        }
        if (v == documentInput4) {
            //launch the phot chooser dialog
            showDocumentPicker4();
        }
        if (v == documentInput5) {
            //launch the phot chooser dialog
            showDocumentPicker5();
        }
    }
    /**
     * Requests camera and storage permission with request code 7 only when neither is granted; if
     * either one is granted it shows the source dialog. onRequestPermissionsResult acts only on
     * PICTURE_CAMERA_REQUEST, so the answer to this request leads to no further step in this
     * class.
     */
    protected void showDocumentPicker1() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //if permission denied launch request
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    7);
        } else {
            //display the photo chooser dialog

            documentDialog1 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentDialog1.dismiss();


                }

                // Dismisses the dialog first so it is not left behind the gallery picker, then
                // starts the slot 1 pick, which returns under request code 8.
                @Override
                public void onGallery() {
                    documentDialog1.dismiss();
                    openGallery1();
                }


            };
            documentDialog1.show();
        }
    }
    /**
     * Shows the slot 2 source dialog with no permission check; a gallery choice returns under
     * request code 10.
     */
    protected void showDocumentPicker2() {


            documentDialog2 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentDialog2.dismiss();


                }

                @Override
                public void onGallery() {
                    documentDialog2.dismiss();
                    openGallery2();
                }


            };
            documentDialog2.show();
    }
    /**
     * Same dialog for slot 3; a gallery choice returns under request code 11.
     */
    protected void showDocumentPicker3() {

            documentDialog3 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentDialog3.dismiss();


                }

                @Override
                public void onGallery() {
                    documentDialog3.dismiss();
                    openGallery3();
                }


            };
            documentDialog3.show();


    }
    /**
     * Same dialog for slot 4; a gallery choice returns under request code 12.
     */
    protected void showDocumentPicker4() {

        documentDialog4 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                documentDialog4.dismiss();


            }

            @Override
            public void onGallery() {
                documentDialog4.dismiss();
                openGallery4();
            }


        };
        documentDialog4.show();


    }
    /**
     * Same dialog for slot 5; a gallery choice returns under request code 21 and the camera choice
     * only closes the dialog.
     */
    protected void showDocumentPicker5() {

        documentDialog5 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Sixth Camera is###"+"Sixth Gallery is###");
                documentDialog5.dismiss();


            }

            @Override
            public void onGallery() {

                documentDialog5.dismiss();
                System.out.println("Sixth Gallery is###"+"Sixth Gallery is###");
                openGallery5();
            }


        };
        documentDialog5.show();


    }
    private void openGallery1() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 8);
    }
    /**
     * Slot 2 pick, answered under code 10.
     */
    private void openGallery2() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10);
    }
    /**
     * Slot 3 pick, answered under code 11.
     */
    private void openGallery3() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 11);
    }
    /**
     * Slot 4 pick, answered under code 12.
     */
    private void openGallery4() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }
    /**
     * Slot 5 pick, answered under code 21.
     */
    private void openGallery5() {
        System.out.println("Sixth Gallery is@@@Sixth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 21);
    }
    /**
     * Checks every field before deciding, so all errors show at once rather than only the first;
     * any failure sets cancel and stops submitProfile. Clearing the error on a valid field removes
     * a message left from an earlier attempt.
     */
    private void validateAndSubmit() {
        boolean cancel = false;
        String email = emailInput.getText().toString();
        String userName = userNameInput.getText().toString();
        String lastNameText = lastNameInput.getText().toString();

        // A field counts as empty when it is blank or holds the text null in any case, so a first
        // name typed as NULL gets the required message.
        if (userName == null || userName.equalsIgnoreCase("") || userName.equalsIgnoreCase("null")) {
            cancel = true;
            userNameInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        } else {
            userNameInput.setError(null);
        }
        if (lastNameText == null || lastNameText.equalsIgnoreCase("") || lastNameText.equalsIgnoreCase("null")) {
            cancel = true;
            lastNameInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        } else {
            lastNameInput.setError(null);
        }
        // Presence is tested before format, so an empty email shows the required message rather
        // than the invalid-address one.
        if (email == null || email.equalsIgnoreCase("") || email.equalsIgnoreCase("null")) {
            cancel = true;
            emailInput.setError(getResources().getString(R.string.ce_champ_est_requis));
        } else if (!isValidEmail(email)) {
            cancel = true;
            emailInput.setError(getResources().getString(R.string.sil_vous_plaite_entr_eml_valid));
        } else {
            emailInput.setError(null);
        }


        if (!cancel) {
            submitProfile();
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    //create dialog to ask which image source
    protected void showProfilePhotoChooser() {
        // Requests both permissions when either one is not granted, using PICTURE_CAMERA_REQUEST
        // so the answer goes to handlePermissionResults; when both are granted it shows the camera
        // or gallery dialog. It is entered again after a grant and after the settings screen
        // returns, so it checks again each time.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //if permission denied launch request
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    PICTURE_CAMERA_REQUEST);
        } else {
            //display the photo chooser dialog
            galleryCameraDialog = new PictureChooserDialog(this) {


                // Closes the chooser before launching the camera, whose result returns under
                // PICTURE_CAMERA_CAPTURE.
                @Override
                public void onCamera() {
                    galleryCameraDialog.dismiss();
                    openCamera();

                }

                // Closes the chooser before launching the gallery, whose result returns under
                // PICTURE_REQUEST_GALLERY.
                @Override
                public void onGallery() {
                    galleryCameraDialog.dismiss();
                    openGalleryForPicture();
                }
            };
            galleryCameraDialog.show();
        }
    }

    /**
     * Acts only on PICTURE_CAMERA_REQUEST with a non-empty result array; the platform delivers
     * empty arrays when the request is interrupted, and those are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && requestCode == PICTURE_CAMERA_REQUEST) {
            handlePermissionResults(grantResults);
        }
    }

    /**
     * Nulls the field after dismissing so the isShowing guard in the show methods lets the next
     * dialog through; a dialog that exists but is not showing is left as it is.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Reads grantResults by position, matching the order CAMERA then READ_EXTERNAL_STORAGE used by
     * each request under PICTURE_CAMERA_REQUEST. Both granted reopens the chooser; otherwise the
     * camera denial is handled before the storage denial. For a denied permission, a true
     * shouldShowRequestPermissionRationale leads to the rationale dialog, and false, which after a
     * refusal means the user chose not to be asked again, leads to the settings dialog.
     */
    private void handlePermissionResults(int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //permission granted
            showProfilePhotoChooser();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //display reason for request
                showCameraPermissionRationale();
            } else {
                // Clears any dialog still held so the guard in showSettingsDialog does not skip
                // the settings prompt.
                dismissPermissionDialog();
                showSettingsDialog(PICTURE_CAMERA_REQUEST);
            }

        } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //display reason for request
                showCameraPermissionRationale();
            } else {
                dismissPermissionDialog();
                showSettingsDialog(PICTURE_CAMERA_REQUEST);
            }
        }
    }

    /**
     * Routes each returning activity by request code: profile photo results continue into
     * cropping, and document picks under codes 8, 10, 11, 12 and 21 fill slots 1 to 5. Any other
     * code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //different based on reequest code
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE://cropping has finished
                handleCropResult(resultCode, data);
                break;
            // Coming back from the app settings reopens the chooser, which asks for permission
            // again if it is still not granted.
            case PICTURE_CAMERA_REQUEST://returned from the app settings
                showProfilePhotoChooser();
                break;
            // onPictureSelected ignores the null Intent that a cancelled pick returns.
            case PICTURE_REQUEST_GALLERY://gallery image chosen
                onPictureSelected(data);
                break;
            case PICTURE_CAMERA_CAPTURE://camera picture taken
                // Crops only on RESULT_OK; the image is read from pictureUri because the capture
                // was written there through EXTRA_OUTPUT.
                if (resultCode == RESULT_OK) {
                    cropPendingPicture();
                }
                break;
            // A cancelled pick returns null data, and the exception from data.getData lands in the
            // outer catch, leaving slot 1 as it was.
            case 8:
                try {
                    Uri imageUri = data.getData();
                    try {
//    create content resolver object
                        ContentResolver contentResolver = getContentResolver();
                        // create mimemaptype object
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
//        get the type of file,it will return document extention


                        documentExtension1 = mime.getExtensionFromMimeType(contentResolver.getType(imageUri));
                        System.out.println("Selected Image Extention second###"+imageUri.toString());
                        System.out.println("Selected Image Extention second###"+documentExtension1);
                        // Joins the URI string and the extension, so a content URI ending in /42
                        // with MIME type image/jpeg becomes that URI followed by .jpg; a null
                        // extension is appended as the text null.
                        documentPath1 = imageUri.toString() + "." + documentExtension1;

                        // The input shows this joined string, not a file name from the provider.
                        documentInput1.setText("" + documentPath1);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // Same steps as code 8, writing slot 2's fields and input.
            case 10:
                try {
                    Uri imageUri = data.getData();
                    try {
//    create content resolver object
                        ContentResolver contentResolver = getContentResolver();
                        // create mimemaptype object
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
//        get the type of file,it will return document extention


                        documentExtension2 = mime.getExtensionFromMimeType(contentResolver.getType(imageUri));
                        System.out.println("Selected Image Extention second###"+imageUri.toString());
                        System.out.println("Selected Image Extention second###"+documentExtension2);
                          documentPath2 = imageUri.toString() + "." + documentExtension2;

                        documentInput2.setText("" + documentPath2);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // Same steps as code 8, writing slot 3's fields and input.
            case 11:
                try {
                    Uri imageUri = data.getData();
                    try {
//    create content resolver object
                        ContentResolver contentResolver = getContentResolver();
                        // create mimemaptype object
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
//        get the type of file,it will return document extention


                        documentExtension3 = mime.getExtensionFromMimeType(contentResolver.getType(imageUri));
                        System.out.println("Selected Image Extention second###"+imageUri.toString());
                        System.out.println("Selected Image Extention second###"+documentExtension3);
                        documentPath3 = imageUri.toString() + "." + documentExtension3;

                        documentInput3.setText("" + documentPath3);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // Same steps as code 8, writing slot 4's fields and input.
            case 12:
                try {
                    Uri imageUri = data.getData();
                    try {
//    create content resolver object
                        ContentResolver contentResolver = getContentResolver();
                        // create mimemaptype object
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
//        get the type of file,it will return document extention


                        documentExtension4 = mime.getExtensionFromMimeType(contentResolver.getType(imageUri));
                        System.out.println("Selected Image Extention second###"+imageUri.toString());
                        System.out.println("Selected Image Extention second###"+documentExtension4);
                        documentPath4 = imageUri.toString() + "." + documentExtension4;

                        documentInput4.setText("" + documentPath4);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // Same steps as code 8, writing slot 5's fields and input.
            case 21:
                try {
                    Uri imageUri = data.getData();
                    try {
//    create content resolver object
                        ContentResolver contentResolver = getContentResolver();
                        // create mimemaptype object
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
//        get the type of file,it will return document extention


                        documentExtension5 = mime.getExtensionFromMimeType(contentResolver.getType(imageUri));
                        System.out.println("Selected Image Extention second###"+imageUri.toString());
                        System.out.println("Selected Image Extention second###"+documentExtension5);
                        documentPath5 = imageUri.toString() + "." + documentExtension5;

                        documentInput5.setText("" + documentPath5);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the text parts from the form and the session, shows a progress dialog and enqueues
     * the update; the response arrives later on the callback, so this method returns before the
     * save finishes.
     */
    private void submitProfile() {
        HashMap<String, RequestBody> map = new HashMap<>();
        hideKeyboard();
        AppUtils.showProgressDialog(Edit_ProfileActivity.this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
        // Manual logins send the stored password here and again as new_password below, so the
        // password stays the same; other login types send empty strings for both.
        if (TextUtils.equals("manual", sessionManager.getLoginBy()))
            map.put("old_password", ApiClient.createTextBody(password));
        else
            map.put("old_password", ApiClient.createTextBody(""));
        map.put("first_name", ApiClient.createTextBody(userNameInput.getText().toString()));
        map.put("last_name", ApiClient.createTextBody(lastNameInput.getText().toString()));
        if (TextUtils.equals("manual", sessionManager.getLoginBy()))
            map.put("new_password", ApiClient.createTextBody(password));
        else
            map.put("new_password", ApiClient.createTextBody(""));
        // Phone, bio, provider id, zip code, country code and session token come from the session
        // rather than the form.
        map.put("phone", ApiClient.createTextBody(sessionManager.getPhone()));
        map.put("bio", ApiClient.createTextBody(sessionManager.getBio()));
        map.put("provider_id", ApiClient.createTextBody(sessionManager.getProviderId()));
        map.put("address", ApiClient.createTextBody(addressInput.getText().toString()));
        map.put("zipcode", ApiClient.createTextBody(sessionManager.getZipCode()));
        map.put("country_phone_code", ApiClient.createTextBody(sessionManager.getCountryPhoneCode()));
        map.put("token", ApiClient.createTextBody(sessionManager.getSessionToken()));

        // A non-empty picturePath means a crop succeeded on this visit, so the photo goes out as
        // the pictureData file part; otherwise the same endpoint is called with a null part.
        if (!TextUtils.isEmpty(picturePath)) {
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .updateProviderDetail(ApiClient.createFilePart(Edit_ProfileActivity.this, picturePath, "pictureData"), map)
                    .enqueue(new Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                            // checkResponse gates the body, then saveUserResponse with false
                            // stores the returned user; only when it reports success does the
                            // screen leave through onBackPressed, which reopens ProfileActivity.
                            if (requestManager.checkResponse(response))
                                if (requestManager.saveUserResponse(response.body(), false)) {
                                    AppUtils.hideProgressDialog();

                                    onBackPressed();
                                } else {
                                    AppUtils.hideProgressDialog();
                                }
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            // Network or conversion failures hide the progress and log under
                            // ProfileActivity_Driver's simple class name, leaving the user on this
                            // screen with the entered values.
                            AppUtils.hideProgressDialog();
                            ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
                        }
                    });

        } else {
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .updateProviderDetail(null, map)
                    .enqueue(new Callback<UserResponse>() {
                        @Override
                        public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                            // Same handling as the photo branch, for an update without a picture
                            // part.
                            if (requestManager.checkResponse(response))
                                if (requestManager.saveUserResponse(response.body(), false)) {

                                    AppUtils.hideProgressDialog();
                                    onBackPressed();
                                } else {
                                    AppUtils.hideProgressDialog();
                                }
                        }

                        @Override
                        public void onFailure(Call<UserResponse> call, Throwable t) {
                            // Same failure handling as the photo branch.
                            AppUtils.hideProgressDialog();
                            ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
                        }
                    });

        }
    }


    /**
     * Starts ProfileActivity and finishes this one, so both the system back key and a successful
     * save land on the profile screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Edit_ProfileActivity.this, ProfileActivity.class));
        finish();
    }


    /**
     * Uses the focused view's window token; with nothing focused there is no keyboard target and
     * it does nothing.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns early while a permission dialog is showing, so repeated denials do not stack
     * dialogs. The settings button opens this app's system details page with the given request
     * code, which onActivityResult answers by reopening the chooser; the exit button calls
     * finishAffinity, closing this activity and those below it in the task that share its
     * affinity.
     */
    private void showSettingsDialog(final int requestCode) {
        if (permissionDialog != null && permissionDialog.isShowing())
            return;

        permissionDialog = new EnableDisableDialog(
                this,
                getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps),
                getResources().getString(R.string.text_settings)
        ) {
            @Override
            public void onEnable() {
                Edit_ProfileActivity.this.dismissPermissionDialog();
                startActivityForResult(createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                Edit_ProfileActivity.this.dismissPermissionDialog();
                finishAffinity();
            }
        };
        permissionDialog.show();
    }

    /**
     * Builds a package URI from this app's package name, which ACTION_APPLICATION_DETAILS_SETTINGS
     * uses to choose which app's page to show.
     */
    protected Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        //grab the package name
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        //return the intent created
        return intent;
    }


    /**
     * This method is used to display reason for requesting camera permission
     */
    private void showCameraPermissionRationale() {
        // Same single-dialog guard as showSettingsDialog.
        if (permissionDialog != null && permissionDialog.isShowing())
            return;

        permissionDialog = new EnableDisableDialog(
                this,
                getResources().getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure),
                getString(R.string.text_re_try)) {
            // Asks for both permissions again under PICTURE_CAMERA_REQUEST, so the answer goes
            // back through handlePermissionResults, then clears the dialog.
            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(Edit_ProfileActivity.this, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        PICTURE_CAMERA_REQUEST);
                Edit_ProfileActivity.this.dismissPermissionDialog();

            }

            // Only closes the dialog; the current photo stays as it is.
            @Override
            public void onDisable() {
                Edit_ProfileActivity.this.dismissPermissionDialog();
            }
        };
        permissionDialog.show();
    }

    //handle gallery request
    private void openGalleryForPicture() {
        //create a new intent for picking an image
        Intent intent = new Intent();
        // Returns under PICTURE_REQUEST_GALLERY, and the picked URI goes to cropping rather than
        // straight to the preview.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //launch the import process
        startActivityForResult(intent, PICTURE_REQUEST_GALLERY);
    }

    /**
     * Called only when saved state exists, so the bundle is non-null here, though pictureUri may
     * come back null if none had been set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pictureUri = savedInstanceState.getParcelable("picUri");
    }

    //handle selection of gallery picture
    private void onPictureSelected(Intent data) {
        // A cancelled gallery pick returns no Intent and nothing happens; otherwise the URI is
        // kept in pictureUri and handed to the cropper.
        if (data != null) {
            pictureUri = data.getData();
            startCropping(pictureUri);
        }
    }

    /**
     * On success, picturePath first gets the local path of the cropped URI, which FileSaveTask
     * then processes; when the task calls back, the preview shows the cropped image and
     * picturePath switches to the task's output path. A save made before that callback sends the
     * path from getRealPathFromUri. The cropper's error code shows its message in a toast, and a
     * cancelled crop changes nothing.
     */
    private void handleCropResult(int resultCode, Intent data) {
        final CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            picturePath = imageFileManager.getRealPathFromUri(cropResult.getUri());
            FileSaveTask task = new FileSaveTask(this);
            task.setCallback(new FileSaveTask.FileSaveCallback() {

                @Override
                public void onFileSaved(String outputPath) {
                    loadProfileImage(cropResult.getUri());
                    picturePath = outputPath;

                }
            });

            task.execute(picturePath);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            AppUtils.showToast(cropResult.getError().getMessage(), Edit_ProfileActivity.this);
        }
    }

    //handle picture captured by camera
    private void cropPendingPicture() {
        // pictureUri must still hold the capture location here, which is why it is kept in the
        // instance state.
        startCropping(pictureUri);
    }

    //take a picture using the camera
    private void openCamera() {
        // Each capture gets a fresh image file from imageFileManager as its output target.
        Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //decide whether the output uri must come from the FileProvider
        if (AppUtils.isNougatOrAbove()) {
            //pass the temp file as output
            pictureUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageFileManager.createImageFile());
            // From Nougat on, a file URI handed to another app is rejected, so the file goes
            // through the FileProvider with the package name as authority, and these flags let the
            // camera app read and write it.
            capturePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            capturePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Older versions receive a plain file URI for the same kind of file.
            pictureUri = Uri.fromFile(imageFileManager.createImageFile().getAbsoluteFile());
        }

        //log the output uri
        ErrorLogger.logInfo("URI", pictureUri.toString());

        //pass the temp file Uri as output
        capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        //start the activity - we handle returning in onActivityResult
        startActivityForResult(capturePhotoIntent, PICTURE_CAMERA_CAPTURE);
    }

    /**
     * Launches the cropper with guidelines shown; it returns under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which onActivityResult passes to
     * handleCropResult.
     */
    private void startCropping(Uri pictureUri) {
        CropImage
                .activity(pictureUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    //load image for profile picture display
    private void loadProfileImage(Uri imageUri) {
        //set the image for the profile icon
        Glide.with(this)
                .load(imageUri)
                .placeholder(R.drawable.ellipse)
                .into(profileIcon);


    }

    /**
     * Looks up ten decorative views and gives each an endless movement; translation values are
     * fractions of the parent's size, so the paths scale with the screen. Reverse repeat mode
     * makes each movement run back from its end point instead of jumping to the start.
     */
    private void startWaterAnimations() {

        //----------for first image animation----------;

        waterBall1 = (ImageView) findViewById(R.id.water_ball1);
        // The four-argument constructor takes pivot coordinates in pixels, so this turns 350
        // degrees around the point 15, 15 from the view's top left every 9 seconds, restarting at
        // 0 each cycle because no reverse mode is set.
        RotateAnimation anim = new RotateAnimation(0.0f, 350.0f, 15f, 15f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(9000);

        // x moves from 0 to half the parent's width and y from 1.1 to minus 0.3 of its height, so
        // in a parent 1000 pixels tall the vertical offset goes from 1100 to minus 300 pixels over
        // 25 seconds.
        TranslateAnimation waterBallTranslation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT,
                1.1f, Animation.RELATIVE_TO_PARENT, -.3f);
        waterBallTranslation1.setDuration(25000);
        waterBallTranslation1.setRepeatCount(Animation.INFINITE);
        waterBallTranslation1.setRepeatMode(Animation.REVERSE);
        waterBallTranslation1.setInterpolator(new LinearInterpolator());
        waterBall1.setAnimation(waterBallTranslation1);
        waterBall1.startAnimation(anim);

        //----------for second image animation----------;

        waterBall2 = (ImageView) findViewById(R.id.water_ball_21);

        // x from 0 to 0.7 of the parent's width and y from 1.0 to minus 0.2 of its height, 30
        // seconds each way.
        TranslateAnimation waterBallTranslation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, .7f, Animation.RELATIVE_TO_PARENT,
                1f, Animation.RELATIVE_TO_PARENT, -.2f);

        waterBallTranslation2.setDuration(30000);
        waterBallTranslation2.setRepeatCount(Animation.INFINITE);
        waterBallTranslation2.setRepeatMode(Animation.REVERSE);
        waterBallTranslation2.setInterpolator(new LinearInterpolator());
        waterBall2.setAnimation(waterBallTranslation2);
        // The view property animator turns the view to 1800 degrees, five full turns, once over 25
        // seconds, separate from the attached translation.
        waterBall2.animate().rotation(1800f).setDuration(25000).start();
        // getAnimation here returns the translation attached just above.
        waterBall2.getAnimation().setRepeatCount(Animation.INFINITE);
        waterBall2.getAnimation().setRepeatMode(Animation.REVERSE);
        waterBall2.getAnimation().setInterpolator(new LinearInterpolator());

        //----------for third image animation----------;
        waterBall3 = (ImageView) findViewById(R.id.water_ball_31);
        // x from 0.3 to 1.0 and y from 0 to 0.8 of the parent, so this ball moves right and down,
        // 9 seconds each way.
        TranslateAnimation waterBallTranslation3 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .3f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, .8f);
        waterBallTranslation3.setDuration(9000);
        waterBallTranslation3.setRepeatCount(Animation.INFINITE);
        waterBallTranslation3.setRepeatMode(Animation.REVERSE);
        waterBallTranslation3.setInterpolator(new LinearInterpolator());
        waterBall3.setAnimation(waterBallTranslation3);


        //----------for fourth image animation----------;
        waterBall4 = (ImageView) findViewById(R.id.water_ball_41);
        // x from 1.0 to 0 and y from 1.1 to minus 0.1, so it moves left and up over 45 seconds
        // each way.
        TranslateAnimation waterBallTranslation4 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                1.1f, Animation.RELATIVE_TO_PARENT, -.1f);
        waterBallTranslation4.setDuration(45000);
        waterBallTranslation4.setRepeatCount(Animation.INFINITE);
        waterBallTranslation4.setRepeatMode(Animation.REVERSE);
        waterBallTranslation4.setInterpolator(new LinearInterpolator());
        waterBall4.setAnimation(waterBallTranslation4);


        //----------for 5th image animation----------;
        waterBall5 = (ImageView) findViewById(R.id.water_ball_51);
        // x from 0.3 to 0.9 and y from 0.2 to 1.0, right and down over 20 seconds each way.
        TranslateAnimation waterBallTranslation5 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .3f, Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT,
                0.2f, Animation.RELATIVE_TO_PARENT, 1.0f);
        waterBallTranslation5.setDuration(20000);
        waterBallTranslation5.setRepeatCount(Animation.INFINITE);
        waterBallTranslation5.setRepeatMode(Animation.REVERSE);
        waterBallTranslation5.setInterpolator(new LinearInterpolator());
        waterBall5.setAnimation(waterBallTranslation5);


        //----------for 6th image animation----------;
        waterBall6 = (ImageView) findViewById(R.id.water_ball_61);
        // x from 0.5 to 0 and y from 0 to minus 0.1, a mostly sideways path of 35 seconds each
        // way.
        TranslateAnimation waterBallTranslation6 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -.1f);
        waterBallTranslation6.setDuration(35000);
        waterBallTranslation6.setRepeatCount(Animation.INFINITE);
        waterBallTranslation6.setRepeatMode(Animation.REVERSE);
        waterBallTranslation6.setInterpolator(new LinearInterpolator());
        waterBall6.setAnimation(waterBallTranslation6);


        //----------for 7th image animation----------;
        waterBall7 = (ImageView) findViewById(R.id.water_ball_71);
        // x from 1.0 to 0 and y from 0 to minus 0.1, the same shape as ball 6 but over 9 seconds.
        TranslateAnimation waterBallTranslation7 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -.1f);
        waterBallTranslation7.setDuration(9000);
        waterBallTranslation7.setRepeatCount(Animation.INFINITE);
        waterBallTranslation7.setRepeatMode(Animation.REVERSE);
        waterBallTranslation7.setInterpolator(new LinearInterpolator());
        waterBall7.setAnimation(waterBallTranslation7);


        //----------for 8th image animation----------;
        waterBall8 = (ImageView) findViewById(R.id.water_ball_81);
        // x from 1.0 to minus 0.1 and y from 0 to 0.4, left and down over 21 seconds each way.
        TranslateAnimation waterBallTranslation8 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -.1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .4f);
        waterBallTranslation8.setDuration(21000);
        waterBallTranslation8.setRepeatCount(Animation.INFINITE);
        waterBallTranslation8.setRepeatMode(Animation.REVERSE);
        waterBallTranslation8.setInterpolator(new LinearInterpolator());
        waterBall8.setAnimation(waterBallTranslation8);


        //----------for 10th image animation----------;

        waterBall10 = (ImageView) findViewById(R.id.water_ball_101);
        // Set up before ball 9; the order has no effect because each view's setup is independent.
        // x from 0 to 0.2 and y from 1.0 to minus 0.2 over 25 seconds.
        TranslateAnimation waterBallTranslation10 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, .2f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -.2f);
        waterBallTranslation10.setDuration(25000);
        waterBallTranslation10.setRepeatCount(Animation.INFINITE);
        waterBallTranslation10.setRepeatMode(Animation.REVERSE);
        waterBallTranslation10.setInterpolator(new LinearInterpolator());
        waterBall10.setAnimation(waterBallTranslation10);


        //----------for 9th image animation----------;

        waterBall9 = (ImageView) findViewById(R.id.water_ball_91);
        // x from 0.4 to 0.3 and y from 1.2 to minus 0.1, nearly straight up over 9 seconds each
        // way.
        TranslateAnimation waterBallTranslation9 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, .4f, Animation.RELATIVE_TO_PARENT, .3f,
                Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_PARENT, -.1f);
        waterBallTranslation9.setDuration(9000);
        waterBallTranslation9.setRepeatCount(Animation.INFINITE);
        waterBallTranslation9.setRepeatMode(Animation.REVERSE);
        waterBallTranslation9.setInterpolator(new LinearInterpolator());
        waterBall9.setAnimation(waterBallTranslation9);

    }


}
