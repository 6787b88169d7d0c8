/*
 * Runs the screen where a driver adds a new vehicle, or views and edits an existing one, with text
 * fields, a passing-year spinner, feature checkboxes and four document slots that are each filled
 * from the gallery. onCreate reads the add flag and vehicle id from the launching intent. With an
 * id, it loads the vehicle from the server, fills the fields and document slots, and locks the
 * fields until the toolbar icon switches to edit mode. A toolbar tap in edit mode validates the
 * input, then sends either a multipart add request or the update requests, and closes the screen
 * through onBackPressed on success. Picked documents come back through onActivityResult, which
 * stores a per-slot extension, file path and URI for the submit methods to read; the photo flow
 * shares photoUri and photoPath with the permission and chooser dialogs.
 */
package com.lansavo.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lansavo.driver.adapter.DocumentAdapter;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.PictureSourceDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.data.model.Document;
import com.lansavo.driver.data.model.VehicleDetail;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.DocumentResponse;
import com.lansavo.driver.model.response.VehicleDetailResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileSaveTask;
import com.lansavo.driver.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>This activity is used to add or view vehicle details.</p>
 * <p>This class extends super class {@link BaseActivity}</p>
 */

public class AddVehicleDetailActivity_Driver extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The four document fields show the path of the file picked for each slot. isInputValid treats
     * them as required, and a click on one opens that slot's source dialog.
     */
    private MyFontEdittextView vehicleNameField, vehicleModelField, plateNoField, vehicleColorField,
            documentField1,documentField2,documentField3,documentField4;
    /**
     * Year strings for the spinner, newest first, rebuilt by fillYearSpinner. Their positions are
     * the indexes populateVehicleDetail searches when it selects a loaded passing year.
     */
    private ArrayList<String> yearList;
    private ArrayAdapter<String> yearAdapter;
    private Spinner vehicleYearSpinner;
    private ImageView vehicleImage;
    private PictureChooserDialog   photoChooserDialog;
    private EnableDisableDialog permissionRationaleDialog;
    private ImageView vehicleTypeImage;
    private CheckBox babySeatCheck, hotspotCheck, handicapCheck;
    /**
     * Comes from the "is_add_vehicle" extra. onClick picks the add request only when this is true
     * and vehicleId is also empty.
     */
    private boolean isAddMode = true;
    /**
     * photoUri survives recreation through onSaveInstanceState. Each document URI is set only
     * after a gallery pick for its slot, so updateVehicle can tell newly picked slots from ones
     * loaded from the server.
     */
    private Uri photoUri, documentUri1,documentUri2,documentUri3,documentUri4;
    /**
     * Holds the spinner's currently selected year string. It is sent as passing_year by both
     * submit paths.
     */
    private String passingYear;
    /**
     * Set from the device calendar in setupYearSpinner, so that method has to run before
     * fillYearSpinner.
     */
    private int currentYear;


    /**
     * Each slot's dialog is built again on every click of that slot, and the anonymous subclass
     * dismisses itself through this field.
     */
    private PictureSourceDialog documentSourceDialog1;
    private PictureSourceDialog documentSourceDialog2;
    private PictureSourceDialog documentSourceDialog3;
    private PictureSourceDialog documentSourceDialog4;

    /**
     * Local path of the vehicle photo. It is replaced on capture, on pick and again when
     * FileSaveTask reports a saved path.
     */
    private String photoPath = "";
    /**
     * Starts from the "vehicle_id" extra and is overwritten with the server's id after a load. Any
     * non-empty value sends onClick to updateVehicle.
     */
    private String vehicleId = "";
    private LinearLayout documentLayout;
    private RecyclerView documentRecycler;
    /**
     * The same list instance is handed to DocumentAdapter, so notifyDataSetChanged reflects
     * whatever this list holds.
     */
    private ArrayList<Document> documentList;
    private DocumentAdapter documentAdapter;
    public FileUtils fileUtils;
    /**
     * Position of the last tapped row in the document list.
     */
    private int selectedDocumentIndex=0;
    /*Api parameters*/

    String vehicleTypeId,
            documentPath1,documentExt1,documentId1,
            documentPath2,documentExt2,documentId2,
            documentPath3,documentExt3,documentId3,
             documentPath4,documentExt4;


    /**
     * Rebuilt on each submit in slot order 1 to 4. Index i here is the file part for slot i+1.
     */
    ArrayList<String> documentPaths = new ArrayList<String>();
    // run time permission variable

    private static final int CAMERA_PERMISSION = 3;
    /**
     * Each request code below has to differ from the others, because onActivityResult routes
     * results only by this number.
     */
    private static final int PICK_IMAGE_REQUEST = 4;
    private static final int CAPTURE_IMAGE_REQUEST = 5;
    /**
     * Each document slot has its own code so that the result fills only that slot's path,
     * extension and URI.
     */
    private static final int PICK_DOCUMENT_REQUEST1 = 8;
    private static final int PICK_DOCUMENT_REQUEST2 = 10;
    private static final int PICK_DOCUMENT_REQUEST3 = 11;
    private static final int PICK_DOCUMENT_REQUEST4 = 12;



    /**
     * The callback in loadVehicleImage acts only while this dialog is showing.
     */
    private Dialog pickerDialog;

    /**
     * Checks the fields in a fixed order and stops at the first failure, focusing that field and
     * showing one toast. A plate number has to be 1 to 15 characters after trimming; for example
     * "AB 1234567890123" is 16 characters and fails with the same message as an empty plate.
     */
    @Override
    protected boolean isInputValid() {
        boolean validate = true;
        String message = null;
        if (TextUtils.isEmpty(vehicleNameField.getText().toString().trim())) {
            message = getString(R.string.text_message_provide_vehicle_name);
            vehicleNameField.requestFocus();
        } else if (TextUtils.isEmpty(vehicleModelField.getText().toString().trim())) {
            message = getString(R.string.text_message_provide_vehicle_model);
            vehicleModelField.requestFocus();
        } else if (TextUtils.isEmpty(plateNoField.getText().toString().trim())) {
            message = getString(R.string.text_message_provide_vehicle_plate_no);
            plateNoField.requestFocus();
        } else if (plateNoField.getText().toString().trim().length() > 15) {
            message = getString(R.string.text_message_provide_vehicle_plate_no);
            plateNoField.requestFocus();
        } else if (TextUtils.isEmpty(vehicleColorField.getText().toString().trim())) {
            message = getString(R.string.text_message_provide_vehicle_color);
            vehicleColorField.requestFocus();
        }

        else if (TextUtils.isEmpty(documentField1.getText().toString().trim())) {
            message = getString(R.string.this_field_required);
            documentField1.requestFocus();
        }
        else if (TextUtils.isEmpty(documentField2.getText().toString().trim())) {
            message = getString(R.string.this_field_required);
            documentField2.requestFocus();
    }

    else if (TextUtils.isEmpty(documentField3.getText().toString().trim())) {
        message = getString(R.string.this_field_required);
        documentField3.requestFocus();
}

        else if (TextUtils.isEmpty(documentField4.getText().toString().trim())) {
            message = getString(R.string.this_field_required);
            documentField4.requestFocus();
        }

        // A non-null message is the only sign that some check failed; each branch above sets one.
        if (message != null) {
            AppUtils.showToast(message, this);
            validate = false;
        }

        return validate;
    }

    /**
     * GONE removes the document section from the layout, so no space is reserved for it while
     * hidden.
     */
    private void setDocumentVisible(boolean visible) {
        if (visible) {
            documentLayout.setVisibility(View.VISIBLE);

        } else {
           documentLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Binds documentList to the recycler. It has to run before any load completes, because
     * populateVehicleDetail reads documentList.size() and calls notifyDataSetChanged on this
     * adapter.
     */
    private void setupDocumentList() {
        documentList = new ArrayList<>();
        documentRecycler.setLayoutManager(new LinearLayoutManager(AddVehicleDetailActivity_Driver.this));
        documentAdapter = new DocumentAdapter(AddVehicleDetailActivity_Driver.this, documentList);
        documentRecycler.setAdapter(documentAdapter);
        documentRecycler.addOnItemTouchListener(new ItemClickListener(this, documentRecycler, new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                // Records which row was tapped; nothing else in this click handler changes the
                // screen.
                selectedDocumentIndex = position;
                sessionManager.getProviderType();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

}
    /**
     * vehicleNameField's enabled state also acts as the edit-mode flag that onClick reads, so it
     * has to change together with the other fields.
     */
    private void setFieldsEnabled(boolean enable) {
        vehicleNameField.setEnabled(enable);
        vehicleColorField.setEnabled(enable);
        plateNoField.setEnabled(enable);
        vehicleModelField.setEnabled(enable);
        vehicleYearSpinner.setEnabled(enable);
        babySeatCheck.setEnabled(enable);
        hotspotCheck.setEnabled(enable);
        handicapCheck.setEnabled(enable);

    }

    /***
     * <p>Loads activity UI and invoked when the activity is first created.</p>
     *
     * @param savedInstanceState Activity saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views are bound first, then the document list and year spinner
        // are set up, and only then is the vehicle loaded, because its callback fills those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_detail_driver);
        initToolbar();
        showTitle(getString(R.string.text_manage_vehicles));
        // Keeps the soft keyboard closed when the screen opens, even though edit fields are
        // present.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        /*initialize views*/
        vehicleNameField = (MyFontEdittextView) findViewById(R.id.edtVehicleName);
        vehicleModelField = (MyFontEdittextView) findViewById(R.id.edtVehicleModel);
        plateNoField = (MyFontEdittextView) findViewById(R.id.edtVehiclePlateNo);
        vehicleColorField = (MyFontEdittextView) findViewById(R.id.edtVehicleColor);
        documentField1 = (MyFontEdittextView) findViewById(R.id.tvselect_document);
        documentField2 = (MyFontEdittextView) findViewById(R.id.tvselect_document2);
        documentField3 = (MyFontEdittextView) findViewById(R.id.tvselect_document3);
        documentField4 = (MyFontEdittextView) findViewById(R.id.tvselect_document4);




        // The activity itself is the click listener; onClick tells the four slots apart by view
        // id.
        documentField1.setOnClickListener(this);
        documentField2.setOnClickListener(this);
        documentField3.setOnClickListener(this);
        documentField4.setOnClickListener(this);

        documentLayout = (LinearLayout) findViewById(R.id.llVehicleDocument);
        documentRecycler = (RecyclerView) findViewById(R.id.rcvVehicleDocument);




        vehicleTypeImage = (ImageView) findViewById(R.id.ivAddVehicleTypeImage);
        babySeatCheck = (CheckBox) findViewById(R.id.cbBabySeat);
        handicapCheck = (CheckBox) findViewById(R.id.cbHandicap);
        hotspotCheck = (CheckBox) findViewById(R.id.cbHotspot);
        fileUtils = new FileUtils(this);

        // setupYearSpinner creates yearList and sets currentYear, which fillYearSpinner then uses;
        // calling them in the other order would fill an uncreated list.
        setupDocumentList();
        setupYearSpinner();
        fillYearSpinner(currentYear);
        if (getIntent() != null) {
            // getBoolean returns false when the extra is absent, and a missing "vehicle_id" leaves
            // a null that TextUtils.isEmpty treats as empty, so no load happens.
            isAddMode = getIntent().getExtras().getBoolean("is_add_vehicle");
            vehicleId = getIntent().getExtras().getString("vehicle_id");
        }
        // Add mode starts with editable fields and view mode starts locked. populateVehicleDetail
        // locks the fields again after a successful load.
        setEditMode(isAddMode);

        // The vehicle is fetched only when the intent carried an id; otherwise the form stays
        // blank for a new vehicle.
        if (!TextUtils.isEmpty(vehicleId)) {
            loadVehicleDetail();
        }
    }

    /*
     * Prepares the passing year spinner.
     */
    private void setupYearSpinner() {
        // Because this activity is the selection listener, Spinner reports its initial selection
        // after the adapter is set, so passingYear starts as the first, newest year.
        vehicleYearSpinner = (Spinner) findViewById(R.id.spinnerYear);
        yearList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        vehicleYearSpinner.setOnItemSelectedListener(this);

    }

    /**
     * <p>Fills the year spinner with the 20 years up to the given one.</p>
     *
     */
    private void fillYearSpinner(int currentYear) {
        // Clearing the list first keeps repeated calls at exactly 20 entries. With currentYear Y
        // the list becomes Y, Y-1, ..., Y-19, and index 0 is the newest year.
        yearList.clear();
        for (int count = 0; count < 20; count++) {
            yearList.add(String.valueOf(currentYear - count));
        }
        // A new adapter is set on each call, so the spinner always shows the freshly filled list.
        yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearList);
        vehicleYearSpinner.setAdapter(yearAdapter);
    }



    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The toolbar icon works as both edit and save. While the fields are disabled, a tap only
        // unlocks them; while they are enabled, a tap validates the input and submits.
        switch (view.getId()) {
            case R.id.ivToolbarIcon:
                if (vehicleNameField.isEnabled()) {

                    if (isInputValid()) {
                        // A vehicle loaded from the server has a non-empty vehicleId, so it goes
                        // to updateVehicle even if isAddMode is true.
                        if (isAddMode && TextUtils.isEmpty(vehicleId)) {
                            submitNewVehicle();
                        } else {
                            updateVehicle();
                        }
                    }

                } else {
                    setEditMode(true);
                }
                break;
            case R.id.tvselect_document:

                // Each slot field opens its own source dialog, whose gallery choice starts the
                // picker with that slot's request code.
                showDocumentSourceDialog1();
                break;

                case R.id.tvselect_document2:

                    showDocumentSourceDialog2();
                    break;

            case R.id.tvselect_document3:

                showDocumentSourceDialog3();
                break;

            case R.id.tvselect_document4:

                showDocumentSourceDialog4();
                break;


        }
    }

    /**
     * <p>this method is for showing document dialog1</p>
     *
     */

    protected void showDocumentSourceDialog1(){

        // The permission prompt appears only when both camera and storage are denied; if either
        // one is granted, the source dialog opens directly. Request code 7 matches no branch of
        // onRequestPermissionsResult, so the user taps the field again after answering.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    7);
        } else {


            // The dialog is assigned to the field before show() is called, so the field is
            // non-null by the time either button can be pressed.
            documentSourceDialog1 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentSourceDialog1.dismiss();
                }

                @Override
                public void onGallery() {
                    // The dialog is dismissed before the picker starts so it is not left on screen
                    // behind the gallery.
                    documentSourceDialog1.dismiss();
                    openGalleryForDocument1();
                }
            };
            documentSourceDialog1.show();
        }




    }

    /**
     * <p>this method is for showing document dialog2</p>
     *
     */
    protected void showDocumentSourceDialog2(){

            // Unlike slot 1, slots 2 to 4 open their source dialog without a permission check.
            documentSourceDialog2 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentSourceDialog2.dismiss();
                }

                @Override
                public void onGallery() {
                    documentSourceDialog2.dismiss();
                    openGalleryForDocument2();
                }
            };
            documentSourceDialog2.show();

    }
    /**
     * Same as slot 2, with the gallery result routed to slot 3.
     */
    protected void showDocumentSourceDialog3(){

            documentSourceDialog3 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentSourceDialog3.dismiss();
                }

                @Override
                public void onGallery() {
                    documentSourceDialog3.dismiss();
                    openGalleryForDocument3();
                }
            };
            documentSourceDialog3.show();

    }


    /**
     * Same as slot 2, with the gallery result routed to slot 4.
     */
    protected void showDocumentSourceDialog4(){

            documentSourceDialog4 = new PictureSourceDialog(this) {
                @Override
                public void onCamera() {
                    documentSourceDialog4.dismiss();
                }

                @Override
                public void onGallery() {
                    documentSourceDialog4.dismiss();
                    openGalleryForDocument4();
                }
            };
            documentSourceDialog4.show();

    }

    private void openGalleryForDocument1() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in onActivityResult under PICK_DOCUMENT_REQUEST1 and fills slot 1
        // only.
        startActivityForResult(intent, PICK_DOCUMENT_REQUEST1);
    }

    private void openGalleryForDocument2() {
        // The result is routed to the PICK_DOCUMENT_REQUEST2 case, which fills slot 2 only.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_DOCUMENT_REQUEST2);
    }
    private void openGalleryForDocument3() {
        // The result is routed to the PICK_DOCUMENT_REQUEST3 case, which fills slot 3 only.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_DOCUMENT_REQUEST3);
    }

    private void openGalleryForDocument4() {
        // The result is routed to the PICK_DOCUMENT_REQUEST4 case, which fills slot 4 only.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_DOCUMENT_REQUEST4);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera writes to photoUri, and the activity can be recreated while the camera app is
        // in front. Saving the URI lets onPhotoCaptured still find the file afterwards.
        outState.putParcelable("picUri", photoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output URI before any pending onActivityResult reads it.
        photoUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onProviderApproved() {
        // Approval and decline callbacks only switch the driver's online state through the base
        // class.
        goOnline();
    }


    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onNetworkChanged(boolean isInternetAvailable) {
        // Shows or dismisses the base class's no-internet dialog as connectivity changes.
        if (isInternetAvailable) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller always receives
        // RESULT_OK, whether after a successful save or a plain back press.
        setResult(RESULT_OK);
        super.onBackPressed();
        // Called after super so that the slide animation replaces the default close transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * <p>Called when year from spinner is being selected.</p>
     *
     * @param parent   {@link AdapterView<?>}
     * @param view     {@link View}
     * @param position position of selected item
     * @param id       id of selected item
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the year text itself rather than the position, so it can be sent as it is.
        passingYear = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * <p>Called when new vehicle details are submitted</p>
     */
    private void submitNewVehicle() {
        // The progress dialog is shown before the try block. The catch and onFailure hide it, and
        // onResponse hides it once checkResponse passes.
        HashMap<String, RequestBody> partMap = new HashMap<>();
        AppUtils.showProgressDialog(this, "", false, null);
        try {
            partMap.put("provider_id", ApiClient.createTextBody(sessionManager.getProviderId()));
            partMap.put("token", ApiClient.createTextBody(sessionManager.getSessionToken()));
            partMap.put("vehicle_name", ApiClient.createTextBody(vehicleNameField.getText().toString().trim()));
            partMap.put("plate_no", ApiClient.createTextBody(plateNoField.getText().toString().trim()));
            partMap.put("model", ApiClient.createTextBody(vehicleModelField.getText().toString().trim()));
            partMap.put("color", ApiClient.createTextBody(vehicleColorField.getText().toString().trim()));
            partMap.put("passing_year", ApiClient.createTextBody(passingYear));



            /*add multiple document*/

            documentPaths.clear();
            documentPaths.add(documentPath1);
            documentPaths.add(documentPath2);
            documentPaths.add(documentPath3);
            documentPaths.add(documentPath4);

            // Slot 1's part names have no suffix and slots 2 to 4 end in their number. Each type
            // part carries the field's text, which is the shown path.
            partMap.put("vehicle_documentExt", ApiClient.createTextBody(documentExt1));
            partMap.put("vehicle_document_type", ApiClient.createTextBody(documentField1.getText().toString()));

            partMap.put("vehicle_documentExt2", ApiClient.createTextBody(documentExt2));
            partMap.put("vehicle_document_type2", ApiClient.createTextBody(documentField2.getText().toString()));

            partMap.put("vehicle_documentExt3", ApiClient.createTextBody(documentExt3));
            partMap.put("vehicle_document_type3", ApiClient.createTextBody(documentField3.getText().toString()));

            partMap.put("vehicle_documentExt4", ApiClient.createTextBody(documentExt4));
            partMap.put("vehicle_document_type4", ApiClient.createTextBody(documentField4.getText().toString()));
            // The array length comes from documentPaths, so it is always 4 here.
            MultipartBody.Part[] fileList = new MultipartBody.Part[documentPaths.size()];

            // Indices 0 to 3 of documentPaths line up with the part names vehicle_documentData to
            // vehicle_documentData4. If a path is still null, the File constructor throws
            // NullPointerException, the catch below asks for the documents, and no request is sent.
            File documentFile_1 = new File(documentPaths.get(0));
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/*"), documentFile_1);
            fileList[0] = MultipartBody.Part.createFormData("vehicle_documentData", documentFile_1.getName(), requestBody1);

            File documentFile_2 = new File(documentPaths.get(1));
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/*"), documentFile_2);
            fileList[1] = MultipartBody.Part.createFormData("vehicle_documentData2", documentFile_2.getName(), requestBody2);

            File documentFile_3 = new File(documentPaths.get(2));
            RequestBody requestBody_3 = RequestBody.create(MediaType.parse("image/*"), documentFile_3);
            fileList[2] = MultipartBody.Part.createFormData("vehicle_documentData3", documentFile_3.getName(), requestBody_3);

            File documentFile_4 = new File(documentPaths.get(3));
            RequestBody requestBody_4 = RequestBody.create(MediaType.parse("image/*"), documentFile_4);
            fileList[3] = MultipartBody.Part.createFormData("vehicle_documentData4", documentFile_4.getName(), requestBody_4);



            // A Retrofit service instance is created for each request. The file parts and text
            // parts go in one multipart call.
            ProviderApi api = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            api.addVehicle(fileList, partMap).enqueue(new Callback<VehicleDetailResponse>() {


                @Override
                public void onResponse(Call<VehicleDetailResponse> call, Response<VehicleDetailResponse> response) {
                    // On success the screen closes through onBackPressed, which also sets
                    // RESULT_OK for the caller. The added vehicle becomes the session's, which the
                    // drawer's vehicle row opens.
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            ProviderSession.getInstance().setVehicleId(Integer.parseInt(response.body().getVehicleDetail().getVehicleId()));
                            onBackPressed();
                        }
                        // Hidden whether or not the server reported success; on success the screen
                        // has already begun closing.
                        AppUtils.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<VehicleDetailResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(AddVehicleDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (Exception e) {
            // Any exception while building the parts ends here. The toast asks for all documents,
            // and no request has been queued at this point.
            AppUtils.hideProgressDialog();
            AppUtils.showToast(getString(R.string.msg_upload_all_document), this);
            ErrorLogger.logException("PROVIDER_ADD_VEHICLE", e);
        }
    }


    /**
     * Copies the server's document data into the four slots: path, extension, field text and id.
     * The document URIs stay null, so updateVehicle does not attach these loaded files unless the
     * user picks that slot again.
     */
    private void populateDocuments(DocumentResponse documentDetail){
        // Exceptions are swallowed, so a failure partway through leaves the earlier slots filled
        // and the later ones unchanged.
        try {
            vehicleTypeId = documentDetail.getVehicleTypeId();

            documentPath1 = documentDetail.getDocument1();
            documentExt1 = documentDetail.getDocumentExt1();

            // The field shows the server path, which is what lets isInputValid pass for a loaded
            // vehicle without new picks.
            documentField1.setText(""+documentPath1);
            documentField1.setOnClickListener(this);
            documentId1 = documentDetail.getDocumentId1();

            documentPath2 = documentDetail.getDocument2();
            documentExt2 = documentDetail.getDocumentExt2();
            documentField2.setText(""+documentPath2);
            documentField2.setOnClickListener(this);
            documentId2 = documentDetail.getDocumentId2();

            documentPath3 = documentDetail.getDocument3();
            documentExt3 = documentDetail.getDocumentExt3();
            documentField3.setText(""+documentPath3);
            documentField3.setOnClickListener(this);
            documentId3 = documentDetail.getDocumentId3();

            documentPath4 = documentDetail.getDocument4();
            documentExt4 = documentDetail.getDocumentExt4();
            documentField4.setText(""+documentPath4);
            documentField4.setOnClickListener(this);


        }catch (Exception ex){

        }

    }

    /**
     * <p>populate api vehicle details info to UI.</p>
     *
     * @param vehicleDetailResponse object contains data
     */



    private void populateVehicleDetail(VehicleDetailResponse vehicleDetailResponse) {

        // On a failed response only the document section is hidden; the fields keep whatever they
        // held.
        if (vehicleDetailResponse.isSuccess()) {
            VehicleDetail vehicleDetail = vehicleDetailResponse.getVehicleDetail();
            vehicleNameField.setText(vehicleDetail.getVehicleName());
            vehicleModelField.setText(vehicleDetail.getModel());
            plateNoField.setText(vehicleDetail.getPlateNo());
            vehicleColorField.setText(vehicleDetail.getColor());
            // Adopting the server's id means later saves from this screen go through
            // updateVehicle.
            vehicleId = vehicleDetail.getVehicleId();

            // Selects the index whose year equals the stored one. With list Y..Y-19 and a stored
            // year of Y-3, index 3 is selected. A year outside that 20-year range matches nothing,
            // and the spinner keeps its current selection.
            for (int count = 0; count < yearList.size(); count++) {
                if (TextUtils.equals(yearList.get(count), vehicleDetail.getPassingYear())) {
                    vehicleYearSpinner.setSelection(count);
                }
            }


            if (TextUtils.isEmpty(vehicleDetail.getTypeImageUrl())) {
                vehicleTypeImage.setVisibility(View.GONE);
            } else {
                vehicleTypeImage.setVisibility(View.VISIBLE);
                // The image path from the server is relative. It is prefixed with a base URL read
                // from a system property, which has a built-in default when unset.
                Glide.with(this).load(System.getProperty("lansavo.server.url", "https://www.rideshare-app.example/")+vehicleDetail.getTypeImageUrl())
                        .placeholder(R.drawable.car_placeholder).into(vehicleTypeImage);
            }

            // The section is shown only when the adapter's list has rows, so an empty list never
            // shows a blank section.
            if (documentList.size() > 0) {
                setDocumentVisible(true);
                documentAdapter.notifyDataSetChanged();
            } else {
                setDocumentVisible(false);
            }
            // After a successful load the fields are locked and the icon shows edit, so a first
            // toolbar tap unlocks them rather than saving.
            setEditMode(false);
        } else {
            setDocumentVisible(false);
        }

        // Hides the progress dialog that loadVehicleDetail opened, on both the success and failure
        // branches.
        AppUtils.hideProgressDialog();
    }

    /**
     * <p>Called to update existing vehicle details.</p>
     */
    private void updateVehicle() {
        AppUtils.showProgressDialog(this, "", false, null);
        HashMap<String, RequestBody> partMap = new HashMap<>();
        // Two independent requests are queued: a multipart one with any newly picked documents,
        // then a JSON one with the text fields only. Each one shows a toast and closes the screen
        // when it succeeds.
        JSONObject jsonObject = new JSONObject();
        AppUtils.showProgressDialog(this, "", false, null);

        try {

            partMap.put("provider_id", ApiClient.createTextBody(sessionManager.getProviderId()));
            partMap.put("token", ApiClient.createTextBody(sessionManager.getSessionToken()));
            // Unlike the add request, the update carries vehicle_id so the server knows which
            // vehicle to change.
            partMap.put("vehicle_id", ApiClient.createTextBody(vehicleId));
            partMap.put("vehicle_name", ApiClient.createTextBody(vehicleNameField.getText().toString().trim()));
            partMap.put("plate_no", ApiClient.createTextBody(plateNoField.getText().toString().trim()));
            partMap.put("model", ApiClient.createTextBody(vehicleModelField.getText().toString().trim()));
            partMap.put("color", ApiClient.createTextBody(vehicleColorField.getText().toString().trim()));
            partMap.put("passing_year", ApiClient.createTextBody(passingYear));


            /*add multiple document*/

            documentPaths.clear();
            documentPaths.add(documentPath1);
            documentPaths.add(documentPath2);
            documentPaths.add(documentPath3);
            documentPaths.add(documentPath4);

            partMap.put("vehicle_documentExt", ApiClient.createTextBody(documentExt1));
            partMap.put("vehicle_document_type", ApiClient.createTextBody(documentField1.getText().toString()));

            partMap.put("vehicle_documentExt2", ApiClient.createTextBody(documentExt2));
            partMap.put("vehicle_document_type2", ApiClient.createTextBody(documentField2.getText().toString()));

            partMap.put("vehicle_documentExt3", ApiClient.createTextBody(documentExt3));
            partMap.put("vehicle_document_type3", ApiClient.createTextBody(documentField3.getText().toString()));

            partMap.put("vehicle_documentExt4", ApiClient.createTextBody(documentExt4));
            partMap.put("vehicle_document_type4", ApiClient.createTextBody(documentField4.getText().toString()));
            // A slot whose URI is null leaves its array entry null.
            MultipartBody.Part[] fileList = new MultipartBody.Part[documentPaths.size()];

            // Same index-to-part mapping as in submitNewVehicle. A null path ends in the catch
            // below before anything is queued. Only the documents picked on this screen are sent;
            // the server keeps the stored ones of the others.
            File documentFile_1 = new File(documentPaths.get(0));
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/*"), documentFile_1);
            if (documentUri1 != null)
                fileList[0] = MultipartBody.Part.createFormData("vehicle_documentData", documentFile_1.getName(), requestBody1);

            File documentFile_2 = new File(documentPaths.get(1));
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/*"), documentFile_2);
            if (documentUri2 != null)
                fileList[1] = MultipartBody.Part.createFormData("vehicle_documentData2", documentFile_2.getName(), requestBody2);

            File documentFile_3 = new File(documentPaths.get(2));
            RequestBody requestBody_3 = RequestBody.create(MediaType.parse("image/*"), documentFile_3);
            if (documentUri3 != null)
                fileList[2] = MultipartBody.Part.createFormData("vehicle_documentData3", documentFile_3.getName(), requestBody_3);

            File documentFile_4 = new File(documentPaths.get(3));
            RequestBody requestBody_4 = RequestBody.create(MediaType.parse("image/*"), documentFile_4);
            if (documentUri4 != null)
                fileList[3] = MultipartBody.Part.createFormData("vehicle_documentData4", documentFile_4.getName(), requestBody_4);



            ProviderApi api = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            // The multipart update's callback mirrors the add path, but it reports success with a
            // toast instead of updating the session.
            api.updateVehicleDetailWithImages(fileList, partMap).enqueue(new Callback<ApiResponse>() {


                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            AppUtils.showToast( getString(R.string.message_detail_vehicle_successfully_added), AddVehicleDetailActivity_Driver.this);
                            onBackPressed();
                        }
                        AppUtils.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(AddVehicleDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (Exception e) {
            // Unlike submitNewVehicle, this catch only logs the exception; the JSON update below
            // is still attempted.
            ErrorLogger.logException("PROVIDER_ADD_VEHICLE", e);
        }

        // This block runs whatever happened in the first one, so the text fields are sent even
        // when building the file parts failed.
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("vehicle_name", vehicleNameField.getText().toString().trim());
            jsonObject.put("vehicle_id", vehicleId);
            jsonObject.put("plate_no", plateNoField.getText().toString().trim());
            jsonObject.put("model", vehicleModelField.getText().toString().trim());
            jsonObject.put("color", vehicleColorField.getText().toString().trim());
            jsonObject.put("passing_year", passingYear);

            ProviderApi api = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            // The JSON body carries the same text fields as the multipart request, without any
            // document data.
            api.updateVehicleDetail(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            AppUtils.showToast(getString(R.string.message_detail_vehicle_successfully_added), AddVehicleDetailActivity_Driver.this);
                            onBackPressed();
                        }
                        AppUtils.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(AddVehicleDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("PROVIDER_ADD_VEHICLE", e);
        }
    }

    /**
     * <p>Loads vehicle details.</p>
     */
    private void loadVehicleDetail() {
        // The progress dialog is hidden in populateVehicleDetail on a response, or in onFailure.
        AppUtils.showProgressDialog(this, "", false, null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("vehicle_id", vehicleId);

            ProviderApi api = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class);
            api.getVehicleDetail(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<VehicleDetailResponse>() {
                @Override
                public void onResponse(Call<VehicleDetailResponse> call, Response<VehicleDetailResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        // Vehicle fields are filled first, then the document slots. Both read from
                        // the same body, which checkResponse has let through.
                        populateVehicleDetail(response.body());
                        populateDocuments(response.body().getDocumentList());
                    }
                }

                @Override
                public void onFailure(Call<VehicleDetailResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(AddVehicleDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("GET_PROVIDER_VEHICLE_DETAIL", e);
        }
    }

    /**
     * <p>Called for requesting photo permissions</p>
     */
    protected void requestPhotoPermissions() {
        // Uses the same both-denied condition as the document dialog, but with CAMERA_PERMISSION,
        // so the answer comes back through handlePermissionResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSION);
        } else {
            // Each chooser button dismisses the dialog before starting its camera or gallery
            // intent.
            photoChooserDialog = new PictureChooserDialog(this) {
                @Override
                public void onCamera() {
                    photoChooserDialog.dismiss();
                    openCameraForPhoto();
                }

                @Override
                public void onGallery() {
                    photoChooserDialog.dismiss();
                    openGalleryForPhoto();
                }
            };
            photoChooserDialog.show();
        }
    }


    /**
     * <p>Callback received when a permissions request has been completed.</p>
     *
     * @param requestCode  The request code passed in
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either
     *                     {@link PackageManager#PERMISSION_GRANTED} or
     *                     {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers empty result arrays when the request is interrupted; the length check
        // skips those.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Only CAMERA_PERMISSION results are handled here; any other code is ignored.
            if (requestCode == CAMERA_PERMISSION) {
                handlePermissionResult(grantResults);
            }
        }
    }

    /**
     * <p>Handles permission results. if permissions are denied, request again.</p>
     *
     * @param grantResults {@link int[]}
     */
    private void handlePermissionResult(int[] grantResults) {
        // Index 0 is camera and index 1 is storage, matching the order of the request arrays. For
        // [DENIED, GRANTED], storage is granted, so requestPhotoPermissions runs again and opens
        // the chooser. For [GRANTED, DENIED], the code falls through to the storage branch and
        // shows a rationale or the settings dialog.
        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            requestPhotoPermissions();
        } else {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, and then only the settings screen can grant the permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showCameraPermissionRationale();
                } else {
                    dismissPermissionRationale();
                    showPermissionSettingsDialog(CAMERA_PERMISSION);
                }
            } else {
                // Reached only when camera was not denied, so this branch handles a storage
                // refusal alone.
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showCameraPermissionRationale();
                    } else {
                        dismissPermissionRationale();
                        showPermissionSettingsDialog(CAMERA_PERMISSION);
                    }
                }
            }
        }
    }

    private void showCameraPermissionRationale() {
        // The rationale and settings dialogs share permissionRationaleDialog, so only one of them
        // can be on screen at a time.
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            return;
        }
        permissionRationaleDialog = new EnableDisableDialog(this, getResources().getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void onEnable() {
                // Retrying uses CAMERA_PERMISSION so the answer comes back through
                // handlePermissionResult.
                ActivityCompat.requestPermissions(AddVehicleDetailActivity_Driver.this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                dismissPermissionRationale();
            }

            @Override
            public void onDisable() {
                dismissPermissionRationale();
            }
        };
        permissionRationaleDialog.show();
    }

    private void dismissPermissionRationale() {
        // Clearing the field after dismissing lets the next show call build a new dialog instead
        // of returning early.
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            permissionRationaleDialog.dismiss();
            permissionRationaleDialog = null;
        }
    }

    /**
     * requestCode is passed through so that returning from the settings screen reaches
     * onActivityResult, which rechecks by calling requestPhotoPermissions.
     */
    private void showPermissionSettingsDialog(final int requestCode) {
        if (permissionRationaleDialog != null && permissionRationaleDialog.isShowing()) {
            return;
        }
        permissionRationaleDialog = new EnableDisableDialog(this, getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps), getResources().getString(R.string.text_settings)) {

            @Override
            public void onEnable() {
                dismissPermissionRationale();
                startActivityForResult(createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                dismissPermissionRationale();
                // finishAffinity closes this activity and the activities below it in the same task
                // that share its affinity.
                finishAffinity();
            }
        };
        permissionRationaleDialog.show();
    }

    private void openGalleryForPhoto() {
        // The picked image comes back under PICK_IMAGE_REQUEST and is handled by
        // handlePickedImage.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * <p>Called for opening camera for capturing photo</p>
     */

    private void openCameraForPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Nougat and above, sharing a file URI with another app throws FileUriExposedException.
        // A FileProvider content URI is used instead, with read and write grants so the camera can
        // write to it. The authority passed is the package name.
        if (AppUtils.isNougatOrAbove()) {
            photoUri = FileProvider.getUriForFile(AddVehicleDetailActivity_Driver.this,
                    getPackageName(), fileUtils.createImageFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(fileUtils.createImageFile());
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to photoUri, so the capture
        // result is read from that field and not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * <p>Callback received when response from the called activity is being received.</p>
     *
     * @param requestCode Integer value for requesting activity.
     * @param resultCode  Integer value response from the activity. -1 for RESULT_OK
     * @param data        Data contains information returned by the called activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed only by request code. The capture case alone checks resultCode; the
        // other cases rely on their own null handling.
        switch (requestCode) {
            case CAPTURE_IMAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    onPhotoCaptured();
                }
                break;
            case PICK_IMAGE_REQUEST:
                handlePickedImage(data);
                break;
            // Returning from the app settings screen lands here, and the permission state is
            // checked again.
            case CAMERA_PERMISSION:
                requestPhotoPermissions();
                break;
            case PICK_DOCUMENT_REQUEST1:


                try {
                    // A cancelled pick delivers null data. The call below then throws, the outer
                    // catch swallows it, and the slot keeps its previous values.
                    Uri filePath = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();
                        // The extension is derived from the content type; for example, image/jpeg
                        // maps to "jpg". This value is sent as the slot's extension part.
                        documentExt1 = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(filePath));
                        Uri uri = data.getData();
                        // Resolves the content URI to a local File, whose path is the file that
                        // the submit methods upload.
                        File file = FileUtils.getFileFromUri(this, getContentResolver(), uri);
                        documentPath1 = file.getPath();
                        // A non-null URI marks the slot as newly picked, which is the condition
                        // updateVehicle uses to attach the file.
                        documentUri1 = filePath;
                        System.out.println("Selected Image Extention second###" + filePath.toString());
                        System.out.println("Selected Image Extention second###" + documentExt1);
                        // Showing the path fills the required field, so isInputValid accepts this
                        // slot.
                        documentField1.setText(""+documentPath1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case PICK_DOCUMENT_REQUEST2:
               try {
                   Uri filePath = data.getData();
                   try {
                       ContentResolver cR = getContentResolver();
                       // Same steps as slot 1, stored in slot 2's fields.
                       documentExt2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(filePath));
                       System.out.println("Selected Image Extention second###" + filePath.toString());
                       System.out.println("Selected Image Extention second###" + documentExt2);
                       Uri uri = data.getData();
                       File file = FileUtils.getFileFromUri(this, getContentResolver(), uri);
                       documentPath2 = file.getPath();
                       documentUri2 = filePath;
                       documentField2.setText(""+documentPath2);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
                break;
            case PICK_DOCUMENT_REQUEST3:

                try {
                    Uri filePath = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();
                        // Same steps as slot 1, stored in slot 3's fields.
                        documentExt3 = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(filePath));
                        System.out.println("Selected Image Extention second###" + filePath.toString());
                        System.out.println("Selected Image Extention second###" + documentExt3);
                       Uri uri = data.getData();
                        File file = FileUtils.getFileFromUri(this, getContentResolver(), uri);
                        documentPath3 = file.getPath();
                        documentUri3 = filePath;

                        documentField3.setText(""+documentPath3);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case PICK_DOCUMENT_REQUEST4:
                try {
                    Uri filePath = data.getData();
                    try {
                        ContentResolver cR = getContentResolver();
                        // Same steps as slot 1, stored in slot 4's fields.
                        documentExt4 = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(filePath));
                        System.out.println("Selected Image Extention second###" + filePath.toString());
                        System.out.println("Selected Image Extention second###" + documentExt4);
                        Uri uri = data.getData();
                        File file = FileUtils.getFileFromUri(this, getContentResolver(), uri);
                        documentPath4 = file.getPath();
                        documentUri4 = filePath;
                        documentField4.setText(""+documentPath4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Called when captured image is being received and sets in UI
     */
    private void onPhotoCaptured() {
        // photoUri points to where the camera wrote the image; it is resolved to a local path
        // before being handed to FileSaveTask.
        File file = FileUtils.getFileFromUri(this, getContentResolver(), photoUri);
        photoPath = file.getPath();
        loadVehicleImage(photoUri);
    }

    private void loadVehicleImage(final Uri photoUri) {
        // The callback returns early unless pickerDialog is showing. Only then does it take the
        // saved path as photoPath and load the image at 200 by 200 into vehicleImage.
        FileSaveTask.FileSaveCallback callback = new FileSaveTask.FileSaveCallback() {
            @Override
            public void onFileSaved(String path) {
                if (pickerDialog == null || !pickerDialog.isShowing()) {
                    return;
                }
                photoPath = path;
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    Glide.with(AddVehicleDetailActivity_Driver.this).load(photoUri)
                            .placeholder(R.drawable.ellipse).override(200, 200).into(vehicleImage);
                }
            }
        };
        FileSaveTask saveTask = new FileSaveTask(this);
        // The task receives the current photoPath, so callers set photoPath before calling this
        // method.
        saveTask.setCallback(callback).execute(photoPath);
    }

    /**
     * Called when an image is picked by the user and sets in UI
     *
     * @param data Intent containing the picked image details.
     */
    private void handlePickedImage(Intent data) {
        // A cancelled gallery pick gives null data, and the photo state is left unchanged.
        if (data == null) {
            return;
        }
        photoUri = data.getData();
        File file = FileUtils.getFileFromUri(this, getContentResolver(), photoUri);

        photoPath = file.getPath();
        loadVehicleImage(photoUri);
    }


    /**
     * <p>Controls whether a text field is focusable and editable</p>
     *
     * @param editable boolean value to decide which mode to set
     */
    private void setEditMode(boolean editable) {
        // Enables or disables all form inputs together. The toolbar icon shows done while editing
        // and edit while locked, except for provider type 1, where the icon is left unchanged.
        setFieldsEnabled(editable);
        if(sessionManager.getProviderType()!=1){
            setLeftIcon(AppCompatResources.getDrawable(this, editable ? R.drawable.ic_done_black_24dp :
                    R.drawable.ic_mode_edit_black_24dp), this);
        }
    }

}
