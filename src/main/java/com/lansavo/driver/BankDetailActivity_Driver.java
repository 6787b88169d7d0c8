/*
 * Manages the bank account stored for the signed-in provider. onCreate fetches any existing
 * account through loadBankDetails. If one comes back, setEditMode(true) shows it masked and
 * read-only, and the toolbar icon switches to close so that a tap deletes it. Otherwise the user
 * fills the form, attaches a cropped document photo from the camera or gallery, and submits it
 * through addBankAccount. Both actions pass through verifyPasswordAndSubmit, and the visibility of
 * dobLayout is the mode flag that onClick and the submit path read.
 */
package com.lansavo.driver;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.VerifyPasswordDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.data.model.BankAccount;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.BankAccountResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity_Driver extends BaseActivity {
    /**
     * accountHolderTypeField is filled from the server, but addBankAccount sends a fixed
     * "individual" instead of its text.
     */
    private MyFontEdittextView accountNumberField, accountHolderNameField, routingNumberField, accountHolderTypeField, personalIdNumberField;
    private MyFontTextView dobText;
    private LinearLayout dobLayout, personalIdLayout;
    private ImageView documentImageView;
    private VerifyPasswordDialog passwordDialog;
    /**
     * Set from the verify dialog and sent by both addBankAccount and deleteBankAccount. For
     * sessions with a social id the dialog is skipped, so it keeps whatever value it last had,
     * initially null.
     */
    private String password;
    /**
     * The image URI shared by the camera or gallery request, its result handler and the crop step.
     * It is saved in onSaveInstanceState so it survives activity recreation while another app is
     * in front.
     */
    private Uri picUri;
    private String currentImagePath = null;
    private FileUtils imageFileHelper;
    /**
     * Base64 of the last cropped document image. It is empty until a crop succeeds and
     * loadDocumentImage encodes it, and isInputValid blocks submission while it is empty.
     */
    private String documentImageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        initToolbar();
        showTitle(getResources().getString(R.string.text_bank_detail));
        imageFileHelper = new FileUtils(this);
        accountNumberField = (MyFontEdittextView) findViewById(R.id.etAccountNumber);
        accountHolderNameField = (MyFontEdittextView) findViewById(R.id.etAccountHolderName);
        routingNumberField = (MyFontEdittextView) findViewById(R.id.etRoutingNumber);
        accountHolderTypeField = (MyFontEdittextView) findViewById(R.id.etAccountHolderType);

        documentImageView = (ImageView) findViewById(R.id.ivDocumentImage);

        personalIdNumberField = (MyFontEdittextView) findViewById(R.id.etPersonalIdNumber);
        personalIdLayout = (LinearLayout) findViewById(R.id.llPersonalId);

        dobLayout = (LinearLayout) findViewById(R.id.llDob);
        dobText = (MyFontTextView) findViewById(R.id.tvDob);
        dobText.setOnClickListener(this);
        documentImageView.setOnClickListener(this);
        // When getUserType() returns 1, every input starts disabled and no done icon is set;
        // otherwise the fields are editable and the toolbar gets the done icon. loadBankDetails
        // may later switch to the read-only display.
        setFieldsReadOnly(sessionManager.getUserType() == 1);
        loadBankDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 4 and 5 match the ones passed in pickImageFromGallery and captureImage.
        // Both results feed the crop activity, whose result comes back under the cropper's own
        // request code.
        switch (requestCode) {
            // gallery pick
            case 4:
                // Gallery results are not checked against RESULT_OK; handleGalleryResult ignores
                // null data and only crops when a URI came back.
                handleGalleryResult(data);
                break;
            // camera capture
            case 5:
                if (resultCode == RESULT_OK) {
                    // The camera writes to the picUri passed as EXTRA_OUTPUT, so this branch works
                    // from the stored picUri rather than from data.
                    handleCameraResult();
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                onCropResult(resultCode, data);
                break;

        }
    }

    private void handleGalleryResult(Intent data) {
        if (data != null) {
            picUri = data.getData();
            startCrop(picUri);
        }
    }

    /**
     * On Nougat and above, picUri is already a FileProvider content URI and is cropped as is.
     * Below that it is a file URI, so its path is turned back into a URI by imageFileHelper before
     * cropping.
     */
    private void handleCameraResult() {
        if (AppUtils.isNougatOrAbove()) {
            startCrop(picUri);
        } else {
            currentImagePath = picUri.getPath();
            picUri = imageFileHelper.getUriForPath(currentImagePath);
            startCrop(picUri);
        }
    }

    private void startCrop(Uri uri) {
        // Opens the cropper with guidelines shown; it reports back through onActivityResult with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    private void loadDocumentImage(Uri uri) {
        // Glide shows the preview asynchronously, while the next step decodes the full bitmap on
        // the calling thread and stores it as base64 for the upload.
        Glide.with(this).load(uri).placeholder(R.drawable.ellipse).into(documentImageView);
        try {
            documentImageBase64 = AppUtils.encodeBitmapToBase64(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
        } catch (IOException e) {
            // If decoding fails, documentImageBase64 keeps its previous value, so an earlier image
            // or the empty string still governs validation.
            ErrorLogger.logException("RegisterActivity_Driver", e);
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        // The result is read before the code is checked because the error branch needs
        // result.getError(). A cancelled crop matches neither branch and changes nothing.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            Uri resultUri = result.getUri();
            loadDocumentImage(resultUri);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Exception error = result.getError();
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the URI lets a camera result that arrives after recreation still find the
        // captured file.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    private void pickImageFromGallery() {
        Intent pickImage = new Intent();
        pickImage.setType("image/*");
        pickImage.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pickImage, 4);
    }

    private void captureImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            // The FileProvider authority here is the package name, so getUriForFile needs a
            // provider declared with that authority. The grant flags let the camera app write to
            // the content URI.
            picUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageFileHelper.createImageFile());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before Nougat, a plain file URI is handed to the camera.
            picUri = Uri.fromFile(imageFileHelper.createImageFile());
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(cameraIntent, 5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume keeps network and GPS changes flowing to onNetworkChanged
        // and onGpsChanged.
        setNetworkListener(this);
        setProviderListener(this);
    }

    @Override
    protected boolean isInputValid() {
        String error = null;

        if (TextUtils.isEmpty(accountHolderNameField.getText().toString())) {
            error = getString(R.string.msg_plz_account_name);
            accountHolderNameField.requestFocus();
        } else if (!(accountNumberField.getText().toString().length() == 12)) {
            error = getString(R.string.msg_plz_valid_account_number);
            accountNumberField.requestFocus();
        } else if (!(routingNumberField.getText().toString().length() == 9)) {
            error = getString(R.string.msg_plz_valid_routing_number);
            routingNumberField.requestFocus();
        } else if (!(personalIdNumberField.getText().toString().length() == 9)) {
            error = getString(R.string.msg_plz_valid_personal_id_number);
            personalIdNumberField.requestFocus();
        } else if (TextUtils.equals(dobText.getText().toString(), getResources().getString(R.string.text_dob))) {
            error = getString(R.string.msg_add_dob);
        } else if (TextUtils.isEmpty(documentImageBase64)) {
            error = getString(R.string.msg_add_document_image);
        }

        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void verifyPasswordAndSubmit() {
        // Sessions with a non-empty social id skip the password dialog and submit straight away.
        if (TextUtils.isEmpty(sessionManager.getSocialId())) {
            passwordDialog = new VerifyPasswordDialog(this, getResources().getString(R.string.text_verify_account), getResources().getString(R.string.text_yes), getResources().getString(R.string.text_no), getResources().getString(R.string.text_pass_current_hint), false) {
                @Override
                public void onEnablePassword(EditText editText) {
                    password = editText.getText().toString();
                    // An empty password leaves the dialog open with a toast; only a non-empty one
                    // dismisses it and submits.
                    if (!password.isEmpty()) {
                        passwordDialog.dismiss();
                        // dobLayout visibility doubles as the mode flag. Visible means no account
                        // is on file, so a new one is added. Gone means loadBankDetails found one,
                        // and the confirmation goes to deleteBankAccount instead.
                        if (dobLayout.getVisibility() == View.VISIBLE) {
                            addBankAccount();
                        } else {
                            deleteBankAccount();
                        }

                    } else {
                        AppUtils.showToast(getString(R.string.msg_enter_password), BankDetailActivity_Driver.this);
                    }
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
            // Same mode test as in the dialog path: visible dobLayout adds, hidden deletes.
            if (dobLayout.getVisibility() == View.VISIBLE) {
                addBankAccount();
            } else {
                deleteBankAccount();
            }
        }
    }

    private void addBankAccount() {
        // The progress dialog is hidden in the callbacks rather than here, because the request
        // runs asynchronously.
        AppUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_holder_name", accountHolderNameField.getText().toString());
            jsonObject.put("account_number", accountNumberField.getText().toString());
            jsonObject.put("personal_id_number", personalIdNumberField.getText().toString());
            jsonObject.put("account_holder_type", "individual");
            jsonObject.put("routing_number", routingNumberField.getText().toString());
            jsonObject.put("dob", dobText.getText().toString());
            // Sends the base64 image from loadDocumentImage; when reached from onClick,
            // isInputValid has already required it to be non-empty.
            jsonObject.put("document", documentImageBase64);
            jsonObject.put("social_unique_id", sessionManager.getSocialId());
            jsonObject.put("password", password);
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("provider_id", sessionManager.getProviderId());

            ApiClient.getRetrofit(getApplicationContext())
                    .create(ProviderApi.class).addBankDetail(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call,
                                               Response<ApiResponse> response) {
                            // responseHandler decides whether the response is usable; when it
                            // returns false, this callback neither hides the progress dialog nor
                            // shows a message.
                            if (responseHandler.checkResponse(response)) {

                                if (response.body().isSuccess()) {
                                    AppUtils.hideProgressDialog();
                                    AppUtils.showToast(response.body().getMessage(), BankDetailActivity_Driver.this);
                                    // Success closes the screen through onBackPressed, so the
                                    // slide transition runs.
                                    onBackPressed();
                                } else {
                                    AppUtils.hideProgressDialog();
                                    // A non-empty message gets the one-button dialog; an empty
                                    // one is shown as a toast.
                                    if (TextUtils.isEmpty(response.body().getMessage())) {
                                        AppUtils.showToast(response.body().getMessage(), BankDetailActivity_Driver.this);
                                    } else {
                                        showErrorDialog(response.body().getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            // Network failures are only logged; the user sees the progress dialog
                            // disappear with no message.
                            ErrorLogger.logThrowable(BankDetailActivity_Driver.class.getSimpleName(), t);

                        }
                    });

        } catch (JSONException e) {
            ErrorLogger.logException("BankDetailActivity_Driver", e);
        }
    }


    private void loadBankDetails() {
        // Runs once from onCreate. A failed or unsuccessful lookup leaves the blank form with
        // dobLayout visible, which keeps the screen in add mode.
        AppUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            ApiClient.getRetrofit(getApplicationContext())
                    .create(ProviderApi.class).getBankDetail(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<BankAccountResponse>() {
                        @Override
                        public void onResponse(Call<BankAccountResponse> call,
                                               Response<BankAccountResponse> response) {
                            if (responseHandler.checkResponse(response)) {
                                if (response.body().isSuccess()) {
                                    BankAccount bankAccount = response.body().getBankAccount();
                                    accountHolderNameField.setText(bankAccount.getAccountHolderName());
                                    // Eight asterisks are prefixed to whatever the server returns,
                                    // so 6789 shows as ********6789.
                                    accountNumberField.setText("********" + bankAccount.getAccountNumber());
                                    routingNumberField.setText(bankAccount.getRoutingNumber());
                                    accountHolderTypeField.setText(bankAccount.getAccountHolderType());
                                    // Switches to the read-only display and hides dobLayout, which
                                    // turns the toolbar action into delete.
                                    setEditMode(true);
                                    AppUtils.hideProgressDialog();

                                } else {
                                    AppUtils.hideProgressDialog();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BankAccountResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            ErrorLogger.logThrowable(BankDetailActivity_Driver.class.getSimpleName(), t);

                        }
                    });

        } catch (JSONException e) {
            ErrorLogger.logException("BankDetailActivity_Driver", e);
        }
    }

    /**
     * Enables or disables every input together. The done icon is set only when enabling; disabling
     * leaves the current toolbar icon, which is how setEditMode keeps its close icon.
     */
    private void setFieldsReadOnly(boolean readOnly) {
        accountNumberField.setEnabled(!readOnly);
        accountHolderNameField.setEnabled(!readOnly);
        accountHolderTypeField.setEnabled(!readOnly);
        routingNumberField.setEnabled(!readOnly);
        personalIdNumberField.setEnabled(!readOnly);
        documentImageView.setEnabled(!readOnly);
        dobText.setEnabled(!readOnly);
        if (!readOnly) {
            setLeftIcon(AppCompatResources.getDrawable(this, R.drawable.ic_done_black_24dp), this);
        }
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    /**
     * Only the session identity and the password are sent; the request does not name the account
     * itself.
     */
    private void deleteBankAccount() {
        AppUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("password", password);
            jsonObject.put("social_unique_id", sessionManager.getSocialId());
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).deleteBankDetail(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            // After a delete, the screen returns to the blank add form.
                            setEditMode(false);
                        } else {
                            AppUtils.showToast(response.body().getMessage(), BankDetailActivity_Driver.this);
                        }
                        // The progress dialog is hidden on both success and failure, but only once
                        // responseHandler accepts the response.
                        AppUtils.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(BankDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("BankDetailActivity_Driver", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivToolbarIcon:
                // In add mode the toolbar icon submits only after validation passes; in delete
                // mode no field is checked before the password step.
                if (dobLayout.getVisibility() == View.VISIBLE) {
                    if (isInputValid()) {
                        verifyPasswordAndSubmit();
                    }
                } else {
                    verifyPasswordAndSubmit();
                }
                break;
            case R.id.tvDob:
                showDatePicker();
                break;
            case R.id.ivDocumentImage:
                checkPermissionsAndPickImage();
                break;
        }
    }

    protected void checkPermissionsAndPickImage() {
        // If either the camera or the storage permission is missing, both are requested together
        // under code 3, and no chooser opens on this tap.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // With both permissions granted, the chooser dismisses itself and starts the camera or
            // gallery flow, whose results return to onActivityResult.
            new PictureChooserDialog(this) {
                @Override
                public void onCamera() {
                    dismiss();
                    captureImage();
                }

                @Override
                public void onGallery() {
                    dismiss();
                    pickImageFromGallery();
                }
            }.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after finishing so the slide animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onNetworkChanged(boolean networkStatus) {
        // Connectivity loss shows the base class's internet dialog, and reconnecting dismisses it.
        if (networkStatus) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean providerStatus) {
        if (providerStatus) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onProviderApproved() {
        // Approval and decline switch the provider's online state through the base class helpers.
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    private void showDatePicker() {
        // The picker opens on today's date, but its maximum is set to today minus 13 years, so no
        // later date can be chosen.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence month + 1. Values are not zero-padded,
                // so day 5 with month index 2 gives 5-3 followed by the year.
                dobText.setText(day + "-" + (month + 1) + "-" + year);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, year, month, day);
        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.set(Calendar.YEAR, maxDateCalendar.get(Calendar.YEAR) - 13);
        datePickerDialog.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showErrorDialog(String errorMessage) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getResources().getString(R.string.text_error), errorMessage, getResources().getString(R.string.text_retry), getResources().getString(R.string.text_ok)) {
            @Override
            public void onYes() {
                dismiss();
            }

            @Override
            public void onNo() {
                dismiss();
            }
        };
        // Hiding the yes button leaves a single OK button, which only dismisses the dialog.
        confirmDialog.yesButton.setVisibility(View.GONE);

        confirmDialog.show();
    }

    private void setEditMode(boolean editMode) {
        // true displays an existing account. The dob and personal id rows are hidden, which marks
        // delete mode; the close icon is set unless getUserType() returns 1; the image becomes a
        // bank icon with its click listener removed; and all inputs are disabled.
        if (editMode) {
            dobLayout.setVisibility(View.GONE);
            personalIdLayout.setVisibility(View.GONE);
            if (sessionManager.getUserType() != 1) {
                setLeftIcon(AppCompatResources.getDrawable(this, R.drawable.ic_close_black_24dp), this);
            }
            documentImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.bank_icon));
            documentImageView.setOnClickListener(null);
            setFieldsReadOnly(true);
        } else {
            // false resets to a blank add form: the rows are shown, the text is cleared, the image
            // picker is reattached, and editability is restored according to user type.
            dobLayout.setVisibility(View.VISIBLE);
            personalIdLayout.setVisibility(View.VISIBLE);
            personalIdNumberField.getText().clear();
            routingNumberField.getText().clear();
            accountHolderTypeField.getText().clear();
            accountHolderNameField.getText().clear();
            accountNumberField.getText().clear();
            documentImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_add_image));
            documentImageView.setOnClickListener(this);
            setFieldsReadOnly(sessionManager.getUserType() == 1);
        }
    }
}
