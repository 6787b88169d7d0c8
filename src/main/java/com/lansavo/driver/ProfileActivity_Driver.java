/*
 * Shows and edits the signed-in driver's profile. onCreate fills the fields from sessionManager,
 * makes them read-only, and fetches the country list that sets the phone length bounds. The
 * toolbar icon switches editing on; on the next tap isInputValid runs, a changed and unverified
 * phone goes through sendOtp and showOtpDialog, and every path ends in confirmChanges, which asks
 * manual-login users for their current password before submitProfile sends a multipart update. A
 * new picture comes from camera or gallery after a permission check, then passes through the crop
 * activity and FileSaveTask, and the saved path decides whether submitProfile attaches a file.
 * Request code 3 marks the permission and settings round trips, 4 the gallery pick and 5 the
 * camera capture.
 */
package com.lansavo.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextViewMedium;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.lansavo.driver.components.VerifyDetailDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.data.model.Country;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.model.response.ProfileCountriesResponse;
import com.lansavo.driver.model.response.VerificationResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileSaveTask;
import com.lansavo.driver.utils.FileUtils;
import com.lansavo.driver.utils.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity_Driver extends BaseActivity {

    // Fields
    private MyFontEdittextView firstNameField;
    private MyFontEdittextView lastNameField;
    private MyFontEdittextView emailField;
    private MyFontEdittextView zipCodeField;
    private MyFontEdittextView addressField;
    private MyFontEdittextView contactNumberField;
    private MyFontEdittextView bioField;
    /**
     * Shared by the rationale and settings dialogs; both refuse to open while it is showing, and
     * dismissPermissionDialog sets it back to null so the next one can be built.
     */
    private EnableDisableDialog permissionDialog;
    private MyFontTextViewMedium countryCodeText;
    private VerifyDetailDialog otpDialog;
    private MyFontEdittextView newPasswordField;
    private LinearLayout newPasswordLayout;
    private MyFontEdittextView genderField;
    private LinearLayout genderSelectLayout;
    private LinearLayout genderLayout;
    private Button changePasswordButton;
    private ImageView profileImage;
    /**
     * Uri of the image being picked or captured. For the camera it is set before the capture
     * intent starts, so cropCapturedImage can crop it when code 5 returns; onSaveInstanceState
     * keeps it across recreation.
     */
    private Uri picUri;
    private FileUtils fileUtils;
    /**
     * Empty until a cropped picture is saved; a non-empty value makes submitProfile send the
     * picture as the pictureData part.
     */
    private String profileImagePath = "";
    /**
     * True while the fields are editable and the toolbar shows the done icon; a toolbar tap then
     * validates and submits instead of entering edit mode.
     */
    private boolean isEditing;
    private VerifyPasswordDialog passwordDialog;
    private PictureChooserDialog pictureDialog;
    /**
     * Filled from the verify-password dialog and sent as old_password only for manual logins.
     */
    private String oldPassword;
    /**
     * Filled once by loadCountries and only used to find the entry whose phone code matches the
     * session's.
     */
    private ArrayList<Country> countries;
    /**
     * Upper bound for the trimmed contact number in isInputValid, and the limit of the input
     * filter; stays 0 until loadCountries finds a matching country, like minPhoneLength.
     */
    private int maxPhoneLength;
    private TextInputLayout passwordLayout;
    private int minPhoneLength;
    /**
     * Code returned by the verify call, compared as an exact string with what the user types in
     * showOtpDialog.
     */
    private String expectedOtp;
    /**
     * Country code plus number that last passed OTP entry, e.g. "+1" and "5551234" give
     * "+15551234"; a matching value lets the done tap skip sendOtp. It is reset to empty after a
     * wrong code.
     */
    private String verifiedPhone;

    /**
     * The order matters: every view is looked up before populateFields and setFieldsEnabled use
     * them, and the screen starts read-only with the edit icon in the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_driver);

        initToolbar();
        showTitle(getResources().getString(R.string.text_profile));
        setLeftIcon(AppCompatResources.getDrawable(this,R.drawable.ic_mode_edit_black_24dp), this);

        // Obtaining an instance of file utils
        fileUtils = new FileUtils(this);
        isEditing = false;

        // Retrieve fields
        emailField = (MyFontEdittextView) findViewById(R.id.etProfileEmail);
        firstNameField = (MyFontEdittextView) findViewById(R.id.etProfileFirstName);
        lastNameField = (MyFontEdittextView) findViewById(R.id.etProfileLastName);
        addressField = (MyFontEdittextView) findViewById(R.id.etProfileAddress);
        zipCodeField = (MyFontEdittextView) findViewById(R.id.etProfileZipCode);
        contactNumberField = (MyFontEdittextView) findViewById(R.id.etProfileContactNumber);
        bioField = (MyFontEdittextView) findViewById(R.id.etProfileBio);
        newPasswordField = (MyFontEdittextView) findViewById(R.id.etNewPassword);
        countryCodeText = (MyFontTextViewMedium) findViewById(R.id.tvProfileCountryCode);
        countryCodeText.setOnClickListener(this);
        profileImage = (ImageView) findViewById(R.id.ivProfileImage);
        newPasswordLayout = (LinearLayout) findViewById(R.id.llNewPassword);
        genderField = (MyFontEdittextView) findViewById(R.id.etGender);
        genderSelectLayout = (LinearLayout) findViewById(R.id.llSelectGender);
        genderLayout = (LinearLayout) findViewById(R.id.llGender);
        passwordLayout = (TextInputLayout) findViewById(R.id.tilPassword);
        countries = new ArrayList<>();

        // Setting click listeners
        profileImage.setOnClickListener(this);

        // Obtaining an instance of change password button
        changePasswordButton = (Button) findViewById(R.id.btnChangePassword);
        changePasswordButton.setOnClickListener(this);

        // Populating the fields with data from session manager
        populateFields();
        // Locks the fields first; the email lock below then also hides the new password row for
        // logins other than manual.
        setFieldsEnabled(false);
        loadCountries();

        // Lock email field if not signed in manually
        if (!TextUtils.equals("manual", sessionManager.getLoginBy()))
            lockEmailField();

        // Both gender rows are hidden on this screen and nothing here shows them again.
        genderSelectLayout.setVisibility(View.GONE);
        genderLayout.setVisibility(View.GONE);

        // isInputValid clears the password toggle tint when the password is too short; any later
        // edit sets it back to MULTIPLY so the toggle is visible again.
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordLayout.setPasswordVisibilityToggleTintMode(android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        });
    }

    /**
     * Registers this activity for network and provider callbacks each time it comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setNetworkListener(this);
        setProviderListener(this);
    }

    /**
     * Keeps the pending picture uri, so a camera or gallery result that arrives after recreation
     * can still be cropped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("picUri");

        // A saved uri means a picture flow was running, which only starts from edit mode, so edit
        // mode and the done icon are put back.
        if (picUri != null) {
            setFieldsEnabled(true);
            isEditing = true;
            setLeftIcon(AppCompatResources.getDrawable(this,R.drawable.ic_done_black_24dp), this);
        }
    }

    /**
     * Checks run in order, and each failing one sets its message, focus and field error. The phone
     * checks run even after a name or password failure, so the last failure ends up with focus.
     * Returns true only when no message was set.
     */
    @Override
    protected boolean isInputValid() {

        String message = null;

        if (TextUtils.isEmpty(firstNameField.getText().toString().trim())) {
            message = getString(R.string.msg_enter_name);
            firstNameField.requestFocus();
            firstNameField.setError(message);
        } else if (TextUtils.isEmpty(lastNameField.getText().toString().trim())) {
            message = getString(R.string.msg_enter_lname);
            lastNameField.requestFocus();
            lastNameField.setError(message);
        } else if (!TextUtils.isEmpty(newPasswordField.getText().toString().trim()) &&
                newPasswordField.getText().toString().trim().length() < 6) {
            // An empty new password is allowed and means no change; a non-empty one must be at
            // least 6 characters after trimming, so "abc12" fails.
            message = getString(R.string.msg_enter_valid_password);
            newPasswordField.requestFocus();
            newPasswordField.setError(message);
            passwordLayout.setPasswordVisibilityToggleTintMode(android.graphics.PorterDuff.Mode.CLEAR);
        }

        if (TextUtils.isEmpty(contactNumberField.getText().toString().trim())) {
            message = getString(R.string.msg_enter_number);
            contactNumberField.requestFocus();
            contactNumberField.setError(message);
        } else if (contactNumberField.getText().toString().trim().length() > maxPhoneLength ||
                contactNumberField.getText().toString().trim().length() < minPhoneLength) {
            // Example: with minPhoneLength 8 and maxPhoneLength 10, "12345" (5 characters) fails
            // and "5551234567" (10) passes.
            message = getMobileNumberError(minPhoneLength, maxPhoneLength);
            contactNumberField.requestFocus();
            contactNumberField.setError(message);
        }

        return TextUtils.isEmpty(message);
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The first tap enters edit mode; while editing, a tap validates and then submits.
            case R.id.ivToolbarIcon:
                if (isEditing) {
                    if (isInputValid()) {

                        // An OTP is needed only when verification is required and the code plus
                        // number differs from both the session's values and the last verified
                        // value.
                        if (sessionManager.isPhoneVerificationRequired()) {

                            if (TextUtils.equals(contactNumberField.getText().toString(),
                                    sessionManager.getPhone()) &&
                                    TextUtils.equals(countryCodeText.getText().toString(),
                                            sessionManager.getCountryPhoneCode())) {
                                // No changes to phone number. Continue with verification
                                confirmChanges();
                            } else {
                                if (TextUtils.equals(verifiedPhone,
                                        countryCodeText.getText().toString() + contactNumberField.getText().toString())) {
                                    confirmChanges();
                                } else {
                                    // Phone number was changed and not verified yet
                                    sendOtp();
                                }
                            }
                        } else {
                            confirmChanges();
                        }
                    }
                } else {
                    setFieldsEnabled(true);
                    isEditing = true;
                    setLeftIcon(AppCompatResources.getDrawable(this,R.drawable.ic_done_black_24dp), this);
                }
                break;

            case R.id.ivProfileImage:
                showPictureChooser();
                break;

            // Toggles the new password field; turning it off also clears its text, so
            // submitProfile then sends an empty new_password.
            case R.id.btnChangePassword:

                if (newPasswordField.isEnabled()) {
                    newPasswordField.setEnabled(false);
                    changePasswordButton.setText(getResources().getString(R.string.text_change));
                    newPasswordField.getText().clear();
                } else {
                    newPasswordField.setEnabled(true);
                    changePasswordButton.setText(getResources().getString(R.string.text_cancel));
                    newPasswordField.requestFocus();
                }
                break;
        }
    }

    /**
     * Method to populate all the fields with user information
     */
    private void populateFields() {
        // Populating shared preference data to text fields
        firstNameField.setText(sessionManager.getFirstName());
        lastNameField.setText(sessionManager.getLastName());
        addressField.setText(sessionManager.getAddress());
        bioField.setText(sessionManager.getBio());

        emailField.setText(sessionManager.getEmail());
        contactNumberField.setText(sessionManager.getPhone());
        bioField.setText(sessionManager.getBio());
        countryCodeText.setText(sessionManager.getCountryPhoneCode());
        zipCodeField.setText(sessionManager.getZipCode());

        // Loads the stored picture at 200x200, showing the ellipse drawable until it arrives.
        Glide.with(this)
                .load(sessionManager.getProfilePicture())
                .placeholder(R.drawable.ellipse)
                .override(200, 200)
                .into(profileImage);
    }

    /**
     * Method to lock the email field and hide the new password field
     * if not signed in manually
     */
    private void lockEmailField() {
        // Called only for logins other than manual; besides the email lock it hides the whole new
        // password row.
        emailField.setEnabled(false);
        newPasswordLayout.setVisibility(View.GONE);
    }

    /**
     * Method to start crop activity
     *
     * @param imageUri The uri of the image picked/captured
     */
    private void startImageCrop(Uri imageUri) {
        // The crop result comes back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Method to load the cropped image
     *
     * @param imageUri The uri of the cropped image
     */
    private void loadCroppedImage(Uri imageUri) {
        Glide.with(this).load(imageUri).placeholder(R.drawable.ellipse).into(profileImage);
    }

    /**
     * Method to handle the image crop result
     *
     * @param resultCode The result code from the crop activity
     * @param result     The result from the crop activity
     */
    private void handleCropResult(final int resultCode, final Intent result) {
        // The crop result is read before the result code is checked, so both the success uri and
        // the error are at hand. On success the real path of the cropped uri goes to FileSaveTask;
        // the preview and profileImagePath are updated only in its callback, using the path it
        // returns.
        final CropImage.ActivityResult cropResult = CropImage.getActivityResult(result);

        if (resultCode == Activity.RESULT_OK) {

            // Get the path of the cropped image
            profileImagePath = fileUtils.getRealPathFromUri(cropResult.getUri());

            new FileSaveTask(this)
                    .setCallback(new FileSaveTask.FileSaveCallback() {
                        @Override
                        public void onFileSaved(String path) {
                            // Load the image to preview
                            loadCroppedImage(cropResult.getUri());

                            // Set the file path to a string object
                            profileImagePath = path;
                        }
                    })
                    .execute(profileImagePath);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // The crop error message is shown as a toast; any other result code, such as a cancel,
            // does nothing.
            AppUtils.showToast(cropResult.getError().getMessage(), this);
        }
    }

    /**
     * Method to handle the profile picture picked from gallery
     *
     * @param result The result from the gallery pick activity
     */
    private void handleProfilePickResult(Intent result) {
        // A null intent, as when the picker closes without a choice, leaves picUri and the picture
        // unchanged.
        if (result != null) {
            picUri = result.getData();
            startImageCrop(picUri);
        }
    }

    /**
     * Method to crop the image captured by camera
     */
    private void cropCapturedImage() {
        // picUri was set by captureFromCamera before the capture started.
        startImageCrop(picUri);
    }

    /* Callback received when a permissions request has been completed. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 3 with non-empty results is handled; every request with that code lists CAMERA
        // first and READ_EXTERNAL_STORAGE second, which sets the indexes below.
        if (grantResults.length > 0) {
            if (requestCode == 3)
                handlePermissionResults(grantResults);
        }
    }

    /**
     * Method to handle permission results
     *
     * @param grantResults The results for permission
     */
    private void handlePermissionResults(int[] grantResults) {

        // Both granted opens the chooser. Example: results [GRANTED, DENIED] skip the first two
        // branches and reach the storage check. While the system will still show a rationale, the
        // retry dialog appears; otherwise the settings dialog is shown.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            showPictureChooser();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showCameraPermissionDialog();
            } else {
                // Dismissed first, because showPermissionSettingsDialog returns early while the
                // shared dialog is showing.
                dismissPermissionDialog();
                showPermissionSettingsDialog(3);
            }
        } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showCameraPermissionDialog();
            } else {
                dismissPermissionDialog();
                showPermissionSettingsDialog(3);
            }
        }
    }

    /**
     * Method to dismiss permission settings dialog
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Method to show user why camera permission is required
     */
    private void showCameraPermissionDialog() {
        // Keeps a single permission dialog on screen when results arrive more than once.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure),
                getString(R.string.text_re_try)) {

            @Override
            public void onEnable() {
                // Asks for both permissions again under code 3, so the answer comes back to
                // handlePermissionResults.
                ActivityCompat
                        .requestPermissions(ProfileActivity_Driver.this, new String[]{
                                android.Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                dismissPermissionDialog();
            }

            @Override
            public void onDisable() {
                dismissPermissionDialog();
            }
        };

        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Returning from app settings under code 3 calls showPictureChooser, which checks the
            // permissions again and either asks for them or opens the chooser.
            case 3:
                showPictureChooser();
                break;

            case 4:
                handleProfilePickResult(data);
                break;

            // A cancelled capture skips cropping.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    cropCapturedImage();
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                handleCropResult(resultCode, data);
                break;
        }
    }

    /**
     * Method to submit the profile
     */
    private void submitProfile() {

        // Sends every field as a text part along with the session's provider id and token; a login
        // other than manual sends an empty old_password.
        HashMap<String, RequestBody> params = new HashMap<>();
        hideKeyboard();

        AppUtils.showProgressDialog(this,
                getResources().getString(R.string.msg_waiting_for_update_profile), false, null);

        // Providing data to the parameters
        if (TextUtils.equals("manual", sessionManager.getLoginBy()))
            params.put("old_password", ApiClient.createTextBody(oldPassword));
        else
            params.put("old_password", ApiClient.createTextBody(""));

        params.put("first_name", ApiClient.createTextBody(firstNameField.getText().toString()));
        params.put("last_name", ApiClient.createTextBody(lastNameField.getText().toString()));
        params.put("new_password", ApiClient.createTextBody(newPasswordField.getText().toString()));
        params.put("phone", ApiClient.createTextBody(contactNumberField.getText().toString()));
        params.put("bio", ApiClient.createTextBody(bioField.getText().toString()));
        params.put("provider_id", ApiClient.createTextBody(sessionManager.getProviderId()));
        params.put("address", ApiClient.createTextBody(addressField.getText().toString()));
        params.put("zipcode",ApiClient.createTextBody(zipCodeField.getText().toString()));
        params.put("country_phone_code", ApiClient.createTextBody(countryCodeText.getText().toString()));
        params.put("token",ApiClient.createTextBody(sessionManager.getSessionToken()));

        Call<UserResponse> call;

        // Calls the same endpoint either with a picture part or with null, depending on whether a
        // new picture was saved.
        if (!TextUtils.isEmpty(profileImagePath)) {
            call = ApiClient.getRetrofit(getApplicationContext())
                    .create(ProviderApi.class)
                    .updateProviderDetail(ApiClient.createFilePart(this,
                            profileImagePath, "pictureData"), params);
        } else {
            call = ApiClient.getRetrofit(getApplicationContext())
                    .create(ProviderApi.class)
                    .updateProviderDetail(null,params);
        }

        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call,
                          Response<UserResponse> response) {
                // Only when both checkResponse and saveUserResponse succeed is the entered new
                // password stored in the session and the screen closed.
                if (responseHandler.checkResponse(response)) {
                    if (responseHandler.saveUserResponse(response.body(), false)) {
                        if (!TextUtils.isEmpty(newPasswordField.getText().toString()))
                            sessionManager.setPassword(newPasswordField.getText().toString());
                        AppUtils.hideProgressDialog();
                        onBackPressed();
                    } else AppUtils.hideProgressDialog();
                }
            }

            // A failure only closes the progress dialog and logs; the fields keep what was
            // entered, so the user can tap done again.
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                AppUtils.hideProgressDialog();
                ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
            }
        });
    }

    /**
     * Method to show picture chooser dialog
     */
    protected void showPictureChooser() {
        // Both permissions are required. If either is missing, the request goes out under code 3
        // and the chooser is opened later from handlePermissionResults.
        if (ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat
                        .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // Setting up the picture chooser dialog
            pictureDialog = new PictureChooserDialog(this) {
                // Each choice dismisses the dialog before starting the picker activity.
                @Override
                public void onCamera() {
                    pictureDialog.dismiss();
                    captureFromCamera();
                }

                @Override
                public void onGallery() {
                    pictureDialog.dismiss();
                    pickFromGallery();
                }
            };

            pictureDialog.show();
        }
    }

    /**
     * Method to pick picture from gallery
     */
    private void pickFromGallery() {
        // ACTION_GET_CONTENT with an image type; the chosen uri comes back as the data of request
        // 4.
        Intent photoPickIntent = new Intent();
        photoPickIntent.setType("image/*");
        photoPickIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(photoPickIntent, 4);
    }

    /**
     * Method to capture image from camera
     */
    private void captureFromCamera() {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // On Nougat and above a FileProvider uri is used, with the package name as authority and
        // read and write grants; older versions pass a plain file uri. The camera writes to picUri
        // and returns under request 5.
        if (AppUtils.isNougatOrAbove()) {
            picUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName(), fileUtils.createImageFile());
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            picUri = Uri.fromFile(fileUtils.createImageFile().getAbsoluteFile());
        }

        ErrorLogger.logInfo("URI", picUri.toString());

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(captureIntent, 5);
    }

    /**
     * Method to set fields enabled or disabled
     *
     * @param enabled The status of enabling or disabling fields
     */
    private void setFieldsEnabled(boolean enabled) {

        // Turns editing on or off, including whether a tap on the picture opens the chooser, since
        // profileImage keeps its click listener.
        firstNameField.setEnabled(enabled);
        lastNameField.setEnabled(enabled);
        bioField.setEnabled(enabled);
        addressField.setEnabled(enabled);
        contactNumberField.setEnabled(enabled);
        countryCodeText.setEnabled(enabled);
        zipCodeField.setEnabled(enabled);

        profileImage.setClickable(enabled);

        // Set focus on fields
        firstNameField.setFocusableInTouchMode(enabled);
        lastNameField.setFocusableInTouchMode(enabled);
        bioField.setFocusableInTouchMode(enabled);
        addressField.setFocusableInTouchMode(enabled);
        contactNumberField.setFocusableInTouchMode(enabled);
        zipCodeField.setFocusableInTouchMode(enabled);

        // The email field is never editable here, whatever the argument.
        emailField.setEnabled(false);
        emailField.setFocusableInTouchMode(false);

        // Change password fields
        changePasswordButton.setEnabled(enabled);
        // Only the button and layout follow the argument; newPasswordField itself is enabled
        // through the change password button.
        passwordLayout.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A slide animation replaces the default exit transition; submitProfile also closes the
        // screen this way.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Method to hide keyboard from window
     */
    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows or hides the internet dialog; the GPS and provider callbacks below likewise toggle the
     * GPS dialog and go online or offline.
     */
    @Override
    public void onNetworkChanged(boolean networkState) {
        if (networkState)
            dismissInternetDialog();
        else
            showInternetDialog();
    }

    @Override
    public void onGpsChanged(boolean connectionMode) {
        if (connectionMode)
            dismissGpsDialog();
        else
            showGpsDialog();
    }

    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    /**
     * Method to show dialog for permission settings
     */
    private void showPermissionSettingsDialog(final int requestCode) {
        // Shares permissionDialog with the rationale dialog and does nothing while one is showing.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps),
                getResources().getString(R.string.text_settings)) {

            @Override
            public void onEnable() {
                // Opens app settings under the given code, 3 here, so returning runs
                // showPictureChooser again; the other button closes the whole task with
                // finishAffinity.
                dismissPermissionDialog();
                startActivityForResult(createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                dismissPermissionDialog();
                finishAffinity();
            }
        };

        permissionDialog.show();
    }

    /**
     * Method to confirm changes done to profile before
     * being submitted
     */
    private void confirmChanges() {

        // Verify if user signed in manually
        if (TextUtils.equals("manual", sessionManager.getLoginBy())) {

            // Manual logins must enter their current password. An empty entry shows a toast and
            // keeps the dialog open; a non-empty one is stored in oldPassword and submitProfile
            // runs. Cancel and forgot password both just close the dialog.
            passwordDialog = new VerifyPasswordDialog(this,
                    getResources().getString(R.string.text_verify_account),
                    getResources().getString(R.string.text_yes),
                    getResources().getString(R.string.text_no),
                    getResources().getString(R.string.text_pass_current_hint), false) {
                @Override
                public void onEnablePassword(EditText passwordEdit) {
                    // User has clicked yes
                    oldPassword = passwordEdit.getText().toString();

                    if (!oldPassword.isEmpty()) {
                        passwordDialog.dismiss();
                        submitProfile();
                    } else
                        AppUtils.showToast(getString(R.string.msg_enter_password), ProfileActivity_Driver.this);
                }

                @Override
                public void onDisablePassword() {
                    dismiss();
                }

                @Override
                public void onForgotPassword() {
                    dismiss();
                }
            };

            passwordDialog.show();
        } else {

            // User has not signed in manually. Proceed to submit profile
            submitProfile();
        }
    }

    /**
     * Method to send OTP to entered phone number
     */
    private void sendOtp() {

        // Posts phone, country code and type 0 as JSON. A successful reply stores the expected
        // code and opens the OTP dialog; otherwise the reply message is shown as a toast.
        AppUtils.showProgressDialog(this,
                getResources().getString(R.string.msg_loading), false, null);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("phone", contactNumberField.getText());
            jsonObject.accumulate("country_phone_code", countryCodeText.getText().toString());
            jsonObject.accumulate("type", 0);

            ApiClient.getRetrofit(getApplicationContext())
                    .create(ProviderApi.class)
                    .verify(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<VerificationResponse>() {
                        @Override
                        public void onResponse(Call<VerificationResponse> call,
                                      Response<VerificationResponse> response) {
                            if (responseHandler.checkResponse(response)) {
                                if (response.body().isSuccess()) {
                                    AppUtils.hideProgressDialog();
                                    expectedOtp = response.body().getOtpForSms();
                                    showOtpDialog();
                                } else {
                                    AppUtils.hideProgressDialog();
                                    AppUtils.showToast(response.body().getMessage(), ProfileActivity_Driver.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<VerificationResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
                        }
                    });
        } catch (JSONException e) {
            ErrorLogger.logThrowable("RegisterActivity_Driver", e);
        }
    }

    /**
     * Method to show the OTP verification dialog
     */
    private void showOtpDialog() {

        // Only one OTP dialog is shown at a time.
        if (otpDialog != null && otpDialog.isShowing())
            return;

        otpDialog = new VerifyDetailDialog(ProfileActivity_Driver.this,
                false, true) {
            @Override
            public void onVerify(EditText phoneEdit, EditText otpEdit) {

                // With the right code the dialog closes, confirmChanges continues the save, and
                // the number is remembered as verified.
                if (expectedOtp.equals(otpEdit.getText().toString())) {
                    dismiss();
                    confirmChanges();
                    verifiedPhone = countryCodeText.getText().toString() +
                            contactNumberField.getText().toString();
                } else {
                    AppUtils.showToast(getResources().getString(R.string.msg_otp_wrong),
                            ProfileActivity_Driver.this);
                    verifiedPhone = "";
                }
            }

            @Override
            public void onCancel() {
                dismiss();
                hideKeyboard();
            }
        };

        otpDialog.show();
    }

    /**
     * Method to load countries
     */
    private void loadCountries() {

        // Runs once from onCreate with an untitled progress dialog.
        AppUtils.showProgressDialog(this, "", false, null);

        ApiClient.getRetrofit(getApplicationContext())
                .create(ProviderApi.class)
                .getCountryCityList()
                .enqueue(new Callback<ProfileCountriesResponse>() {
                    @Override
                    public void onResponse(Call<ProfileCountriesResponse> call, Response<ProfileCountriesResponse> response) {
                        // Matching uses the session's country code, the same one populateFields
                        // displays; the first match sets both bounds and the input filter.
                        if (responseHandler.checkResponse(response)) {
                            AppUtils.hideProgressDialog();
                            countries.addAll(response.body().getCountries());

                            // Apply phone length filter
                            for (Country country : countries) {
                                if (TextUtils.equals(country.getCountryPhoneCode(),
                                        sessionManager.getCountryPhoneCode())) {
                                    maxPhoneLength = country.getPhoneNumberLength();
                                    minPhoneLength = country.getPhoneNumberMinLength();
                                    applyPhoneLength(maxPhoneLength);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileCountriesResponse> call, Throwable t) {
                        AppUtils.hideProgressDialog();
                        ErrorLogger.logThrowable(ProfileActivity_Driver.class.getSimpleName(), t);
                    }
                });
    }

    /**
     * Method to set max length for phone number field
     *
     * @param maxLength The maximum length required
     */
    private void applyPhoneLength(int maxLength) {
        // Replaces any filters the field had with one LengthFilter, so typing stops at maxLength
        // characters; changing the bounds later needs another call.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        contactNumberField.setFilters(filterArray);
    }
}
