/*
 * Shows the documents the server holds for the session's provider and uploads replacement images
 * for them. onCreate binds the views and starts loadProviderDocuments, whose reply fills
 * documentList, stores the server's upload flag in the session and copies up to ten entries into
 * fixed slots of a type label and a file-name field. Tapping a slot starts an image picker under
 * its own request code, which onActivityResult maps back to a list index before calling
 * uploadProviderDocument. Tapping a list row instead opens an upload dialog with expiry, number
 * and photo inputs. After a successful upload the activity restarts itself, which reloads the
 * list.
 */
package com.lansavo.driver;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansavo.driver.adapter.DocumentAdapter;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.EnableDisableDialog;
import com.lansavo.driver.components.PictureChooserDialog;
import com.lansavo.driver.components.PictureSourceDialog;
import com.bumptech.glide.Glide;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.data.model.Document;
import com.lansavo.driver.model.response.DocumentResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileSaveTask;
import com.lansavo.driver.utils.FileUtils;
import com.lansavo.driver.utils.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentActivity_Driver extends BaseActivity {
    /**
     * Creates the temporary file that the camera writes into in takePhotoFromCamera.
     */
    public FileUtils fileUtils;
    /**
     * Expiry sent as expired_date, in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
     * openDocumentUploadDialog and the date picker set it, and it is reset to empty when a dialog
     * opens or an upload is sent. Empty means the field is left out of the request.
     */
    private String expireDate;
    /**
     * Image chosen for the upload dialog: either the camera's output target or the gallery result.
     * onSaveInstanceState keeps it, so onCaptureImageResult can still read it if the activity is
     * recreated while the camera runs.
     */
    private Uri picUri;
    /**
     * Picked image for slot one. The request code 8 branch sets it, and a successful upload clears
     * it.
     */
    private Uri documentUri1;

    private PictureChooserDialog pictureChooserDialog;
    private RecyclerView rcvDocumentList;
    private ArrayList<Document> documentList;
    private DocumentAdapter documentAdapter;

    private MyFontButton btnSubmitDocument;
    /**
     * Row last tapped in the RecyclerView, set just before the upload dialog opens for it.
     */
    private int selectedPosition = 0;
    /**
     * Read from the launching intent's extras in onCreate; false when the extra is absent.
     */
    private boolean isClickInsideDrawer;

    /**
     * Only one permission dialog exists at a time: the open methods return early while one shows,
     * and closePermissionDialog nulls the field.
     */
    private EnableDisableDialog permissionDialog;
    /**
     * Upload dialog built in openDocumentUploadDialog. setDocumentImage and the date picker check
     * this field before they touch the dialog's views.
     */
    private Dialog documentUploadDialog;
    private ImageView ivDocumentImage;
    private MyFontEdittextView etDocumentNumber;
    private MyFontEdittextView etExpireDate;
    private MyTitleFontTextView tvDocumentTitle;
    private TextInputLayout tilDocumentNumber;
    /**
     * Local path of the image for the upload dialog. Empty means no new image was chosen, and the
     * submit check then falls back to the document's server picture.
     */
    private String uploadImageFilePath = "";

    private LinearLayout llDocumentList;
    private FrameLayout flNoDocumentMsg;
    /**
     * Slot fields. For slot n, documentTypeN, documentPathN and documentExtN start as the server's
     * values for documentList item n-1, set in setDocumentViews. A picker result for that slot
     * replaces the path and extension before the upload.
     */
    String documentType1;
    String documentPath1;
    String documentExt1;
    String documentType2;
    String documentPath2;
    String documentExt2;
    String documentType3;
    String documentPath3;
    String documentExt3;
    String documentType4;
    String documentPath4;
    String documentExt4;
    String documentType5;
    /**
     * Choice lists for document types. loadDocumentTypeLists fills the first five with six entries
     * each: a prompt followed by five type names.
     */
    ArrayList<String> documentTypeList1 = new ArrayList<String>();
    ArrayList<String> documentTypeList2 = new ArrayList<String>();
    ArrayList<String> documentTypeList3 = new ArrayList<String>();
    ArrayList<String> documentTypeList4 = new ArrayList<String>();
    ArrayList<String> documentTypeList5 = new ArrayList<String>();
    ArrayList<String> documentTypeList6 = new ArrayList<String>();
    ArrayList<String> documentTypeList7 = new ArrayList<String>();
    LinearLayout llSelectDocument;

    /**
     * etDocumentN shows the file name of documentList item N-1 and opens that slot's picker when
     * tapped. tvDocumentTypeN shows the item's type.
     */
    MyFontEdittextView etDocument1, etDocument2, etDocument3, etDocument4, etDocument5, etDocument6, etDocument7, etDocument8, etDocument9, etDocument10;
    MyFontTextView tvDocumentType1, tvDocumentType2, tvDocumentType3, tvDocumentType4, tvDocumentType5, tvDocumentType6, tvDocumentType7, tvDocumentType8, tvDocumentType9, tvDocumentType10;

    /**
     * Slot fields for slots five to ten, with the same roles as the fields above.
     */
    String documentPath5, documentExt5, documentType6, documentPath6, documentExt6, documentType7, documentPath7, documentExt7, documentType8, documentPath8, documentExt8, documentType9, documentPath9, documentExt9, documentType10, documentPath10, documentExt10;

    /**
     * Picked image URIs for slots two to ten. Each successful upload clears all of them.
     */
    private Uri documentUri2, documentUri3, documentUri4, documentUri5,documentUri6,documentUri7,documentUri8,documentUri9,documentUri10;

    /**
     * Language code from the session. onCreate reads it before loadDocumentTypeLists, which calls
     * equalsIgnoreCase on it. "fr" in any case selects the French lists; any other code selects
     * the English ones.
     */
    private String language;

    /**
     * Each slot's source dialog is kept in a field so its anonymous callbacks can dismiss it
     * through the outer instance.
     */
    private PictureSourceDialog sourceDialog1, sourceDialog2, sourceDialog3, sourceDialog4,sourceDialog5,sourceDialog6,sourceDialog7,sourceDialog8,sourceDialog9, sourceDialog10;

    /**
     * The order of steps matters. language must be read before loadDocumentTypeLists.
     * initDocumentList must build the list and adapter before loadProviderDocuments, whose
     * callback adds to that list and notifies the adapter. The slot views are bound after the
     * request is sent; Retrofit on Android delivers the callback on the main thread, so it runs
     * only after onCreate has returned and the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_driver);
        sessionManager = SessionManager.getInstance(this);
        language = sessionManager.getLanguageCode();
        loadDocumentTypeLists();
        initToolbar();
        showTitle(getResources().getString(R.string.text_Document));
        btnSubmitDocument = (MyFontButton)findViewById(R.id.btnSubmitDocument);
        llDocumentList = (LinearLayout)findViewById(R.id.llDocumentList);
        flNoDocumentMsg = (FrameLayout)findViewById(R.id.flNoDocumentMsg);
        // The activity's own onClick handles this button together with the ten slot fields.
        btnSubmitDocument.setOnClickListener(this);
        fileUtils = new FileUtils(this);
        initDocumentList();
        loadProviderDocuments();
        // getBoolean gives false when the key is missing, so a launch without that extra leaves
        // the field false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isClickInsideDrawer = getIntent().getExtras().getBoolean("is_click_inside_drawer");
        }

        llSelectDocument = (LinearLayout) findViewById(R.id.llselect_document);
        tvDocumentType1 = (MyFontTextView) findViewById(R.id.tvselect_document_type);
        etDocument1 = (MyFontEdittextView) findViewById(R.id.tvselect_document);
        tvDocumentType2 = (MyFontTextView) findViewById(R.id.tvselect_document_type2);
        etDocument2 = (MyFontEdittextView) findViewById(R.id.tvselect_document2);
        tvDocumentType3 = (MyFontTextView) findViewById(R.id.tvselect_document_type3);
        etDocument3 = (MyFontEdittextView) findViewById(R.id.tvselect_document3);
        tvDocumentType4 = (MyFontTextView) findViewById(R.id.tvselect_document_type4);
        etDocument4 = (MyFontEdittextView) findViewById(R.id.tvselect_document4);
        tvDocumentType5 = (MyFontTextView) findViewById(R.id.tvselect_document_type5);
        etDocument5 = (MyFontEdittextView) findViewById(R.id.tvselect_document5);
        tvDocumentType6 = (MyFontTextView) findViewById(R.id.tvselect_document_type6);
        etDocument6 = (MyFontEdittextView) findViewById(R.id.tvselect_document6);
        tvDocumentType7 = (MyFontTextView) findViewById(R.id.tvselect_document_type7);
        etDocument7 = (MyFontEdittextView) findViewById(R.id.tvselect_document7);
        tvDocumentType8 = (MyFontTextView) findViewById(R.id.tvselect_document_type8);
        etDocument8 = (MyFontEdittextView) findViewById(R.id.tvselect_document8);
        tvDocumentType9 = (MyFontTextView) findViewById(R.id.tvselect_document_type9);
        etDocument9 = (MyFontEdittextView) findViewById(R.id.tvselect_document9);
        tvDocumentType10 = (MyFontTextView) findViewById(R.id.tvselect_document_type10);
        etDocument10 = (MyFontEdittextView) findViewById(R.id.tvselect_document10);
    }

    // Shows each document's type and its file name without the server prefix.
    private void setDocumentViews(){
        // The server may return fewer than five documents: the first slot without one ends slots
        // one to five.
        try{
        // Slots one to five share this block. For example, with three items in the list, the call
        // for index 3 throws: slots one to three are filled, and slots four and five keep their
        // layout text. A slot gets its click listener only after its data is read, so a slot
        // without a document does nothing when tapped.
        documentType1 = documentList.get(0).getDocumentType();
        documentPath1 = documentList.get(0).getDocumentUrl();
        documentExt1= documentList.get(0).getDocumentExt();
        // Concatenating with "" turns a null type into the text "null" instead of throwing.
        tvDocumentType1.setText("" + documentType1);
        // Removes the fixed server prefix so only the file name is shown. A URL made of that
        // prefix plus "abc.jpg" shows as "abc.jpg"; a URL that starts any other way is shown
        // whole.
        String replacedString = documentList.get(0).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
        System.out.println("Replace String is###" + replacedString);
        etDocument1.setText(""+replacedString);
        // Set only after this slot's fields and texts are filled, so a slot that threw earlier in
        // the block stays inert.
        etDocument1.setOnClickListener(this);
        documentType2= documentList.get(1).getDocumentType();
        documentPath2= documentList.get(1).getDocumentUrl();
        documentExt2= documentList.get(1).getDocumentExt();
        tvDocumentType2.setText("" + documentType2);
        String replacedString1 = documentList.get(1).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
        etDocument2.setText(""+replacedString1);
        etDocument2.setOnClickListener(this);
        documentType3= documentList.get(2).getDocumentType();
        documentPath3= documentList.get(2).getDocumentUrl();
        documentExt3= documentList.get(2).getDocumentExt();
        tvDocumentType3.setText("" + documentType3);
        String replacedString2 = documentList.get(2).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
        etDocument3.setText(""+replacedString2);
        etDocument3.setOnClickListener(this);
        documentType4= documentList.get(3).getDocumentType();
        documentPath4= documentList.get(3).getDocumentUrl();
        documentExt4= documentList.get(3).getDocumentExt();
        tvDocumentType4.setText("" + documentType4);
        String replacedString3 = documentList.get(3).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
        etDocument4.setText(""+replacedString3);
        etDocument4.setOnClickListener(this);

        // Slot five reads index 4, the last index this shared block uses.
        documentType5= documentList.get(4).getDocumentType();
        documentPath5= documentList.get(4).getDocumentUrl();
        documentExt5= documentList.get(4).getDocumentExt();
        tvDocumentType5.setText("" + documentType5);
        String replacedString4 = documentList.get(4).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
        etDocument5.setText(""+replacedString4);
        etDocument5.setOnClickListener(this);
        }catch (IndexOutOfBoundsException e){
            System.out.println("Exception "+e);
        }

        // Slots six to ten each have their own block that catches any Exception. A missing item
        // skips only that slot, and the next block still runs.
        try{
            documentType6= documentList.get(5).getDocumentType();
            documentPath6= documentList.get(5).getDocumentUrl();
            documentExt6= documentList.get(5).getDocumentExt();
            tvDocumentType6.setText("" + documentType6);
            String replacedString51 = documentList.get(5).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
            etDocument6.setText(""+replacedString51);
            etDocument6.setOnClickListener(this);
        }catch (Exception e){
            System.out.println("Exception "+e);
        }

        try{
            documentType7= documentList.get(6).getDocumentType();
            documentPath7= documentList.get(6).getDocumentUrl();
            documentExt7= documentList.get(6).getDocumentExt();
            tvDocumentType7.setText("" + documentType7);
            String replacedString5 = documentList.get(6).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
            etDocument7.setText(""+replacedString5);
            etDocument7.setOnClickListener(this);
        }catch (Exception e){
            System.out.println("Exception "+e);
        }

        try{
            documentType8= documentList.get(7).getDocumentType();
            documentPath8= documentList.get(7).getDocumentUrl();
            documentExt8= documentList.get(7).getDocumentExt();
            tvDocumentType8.setText("" + documentType8);
            String replacedString6 = documentList.get(7).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
            etDocument8.setText(""+replacedString6);
            etDocument8.setOnClickListener(this);
        }catch (Exception e){
            System.out.println("Exception "+e);
        }

        try{
            documentType9= documentList.get(8).getDocumentType();
            documentPath9= documentList.get(8).getDocumentUrl();
            documentExt9= documentList.get(8).getDocumentExt();
            tvDocumentType9.setText("" + documentType9);
            String replacedString7 = documentList.get(8).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
            etDocument9.setText(""+replacedString7);
            etDocument9.setOnClickListener(this);
        }catch (Exception e){
            System.out.println("Exception "+e);
        }

        // Index 9 is the last item copied into a slot; later items get no slot.
        try{
            documentType10= documentList.get(9).getDocumentType();
            documentPath10= documentList.get(9).getDocumentUrl();
            documentExt10= documentList.get(9).getDocumentExt();
            tvDocumentType10.setText("" + documentType10);
            String replacedString8 = documentList.get(9).getDocumentUrl().replace("http://203.0.113.10:5000/provider_document/", "");
            etDocument10.setText(""+replacedString8);
            etDocument10.setOnClickListener(this);
        }catch (Exception e){
            System.out.println("Exception "+e);
        }

    }

    /**
     * Fills documentTypeList1 to documentTypeList5 in the language read in onCreate. In each list,
     * index 0 is the "select" prompt and indexes 1 to 5 are type names. The lists are only
     * appended to, so a second call would double their size.
     */
    public void loadDocumentTypeLists(){
        if (language.equalsIgnoreCase("fr")){
            documentTypeList1.add("Sélectionnez le type de document");
            documentTypeList1.add("Permis de conduire recto-verso");
            documentTypeList1.add("Carte d’identité recto-verso");
            documentTypeList1.add("Carte VTC recto-verso");
            documentTypeList1.add("Attestation assurance RC Pro");
            documentTypeList1.add("KBis ou attestation auto-entrepreneur");
        }else {
            documentTypeList1.add("Select document type");
            documentTypeList1.add("Permis de conduire recto-verso");
            documentTypeList1.add("VTC license");
            documentTypeList1.add("Company Insurance");
            documentTypeList1.add("Passenger Transport Insurance");
            documentTypeList1.add("Vehicle Registration Certificate");
        }

        if (language.equalsIgnoreCase("fr")){
            documentTypeList2.add("Sélectionnez le type de document");
            documentTypeList2.add("Permis De Conduire");
            documentTypeList2.add("Carte d’identité recto-verso");
            documentTypeList2.add("Carte VTC recto-verso");
            documentTypeList2.add("Attestation assurance RC Pro");
            documentTypeList2.add("KBis ou attestation auto-entrepreneur");
        }else {
            documentTypeList2.add("Select document type");
            documentTypeList2.add("Drivers License");
            documentTypeList2.add("VTC license");
            documentTypeList2.add("Company Insurance");
            documentTypeList2.add("Passenger Transport Insurance");
            documentTypeList2.add("Vehicle Registration Certificate");
        }

        if (language.equalsIgnoreCase("fr")){
            documentTypeList3.add("Sélectionnez le type de document");
            documentTypeList3.add("Permis de conduire recto-verso");
            documentTypeList3.add("Carte d’identité recto-verso");
            documentTypeList3.add("Carte VTC recto-verso");
            documentTypeList3.add("Attestation assurance RC Pro");
            documentTypeList3.add("KBis ou attestation auto-entrepreneur");
        }else {
            documentTypeList3.add("Select document type");
            documentTypeList3.add("Drivers License");
            documentTypeList3.add("VTC license");
            documentTypeList3.add("Company Insurance");
            documentTypeList3.add("Passenger Transport Insurance");
            documentTypeList3.add("Vehicle Registration Certificate");
        }

        if (language.equalsIgnoreCase("fr")){
            documentTypeList4.add("Sélectionnez le type de document");
            documentTypeList4.add("Permis de conduire recto-verso");
            documentTypeList4.add("Carte d’identité recto-verso");
            documentTypeList4.add("Carte VTC recto-verso");
            documentTypeList4.add("Attestation assurance RC Pro");
            documentTypeList4.add("KBis ou attestation auto-entrepreneur");
        }else {
            documentTypeList4.add("Select document type");
            documentTypeList4.add("Drivers License");
            documentTypeList4.add("VTC license");
            documentTypeList4.add("Company Insurance");
            documentTypeList4.add("Passenger Transport Insurance");
            documentTypeList4.add("Vehicle Registration Certificate");
        }

        if (language.equalsIgnoreCase("fr")){
            documentTypeList5.add("Sélectionnez le type de document");
            documentTypeList5.add("Permis de conduire recto-verso");
            documentTypeList5.add("Carte d’identité recto-verso");
            documentTypeList5.add("Carte VTC recto-verso");
            documentTypeList5.add("Attestation assurance RC Pro");
            documentTypeList5.add("KBis ou attestation auto-entrepreneur");
        }else {
            documentTypeList5.add("Select document type");
            documentTypeList5.add("Drivers License");
            documentTypeList5.add("VTC license");
            documentTypeList5.add("Company Insurance");
            documentTypeList5.add("Passenger Transport Insurance");
            documentTypeList5.add("Vehicle Registration Certificate");
        }
    }

    /**
     * Passes this activity to the base class as its network and provider listener each time it
     * returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setNetworkListener(this);
        setProviderListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target across recreation. The camera app runs in front, and this
        // activity may be destroyed before case 5 of onActivityResult reads picUri.
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable gives null when nothing was saved under the key.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is the return from app settings, and 4 and 5 are the gallery and camera
        // for the upload dialog. 8, 10, 11, 12 and 21 to 26 are the slot pickers for documentList
        // indexes 0 to 9, in that order.
        switch (requestCode) {
            case 3:
                // Back from the app settings screen opened for the permissions
                openPhotoDialog();
                break;
            case 4:
                // The intent is passed on whatever the result code; onSelectFromGalleryResult does
                // nothing when it is null.
                onSelectFromGalleryResult(data);
                break;
            case 5:
                // EXTRA_OUTPUT made the camera write to picUri, so the image is read from there
                // rather than from the intent, and only RESULT_OK leads on.
                if (resultCode == RESULT_OK) {
                    onCaptureImageResult();
                }
                break;
            case 8:
                try {
                    // A null intent makes data.getData() throw. The outer catch prints the
                    // exception and nothing is uploaded.
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        // The extension comes from the content's MIME type, so "image/jpeg" gives
                        // "jpg". An unknown or missing type gives null.
                        documentExt1 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        // The upload sends a local file, so the content URI is resolved to a file
                        // path first.
                        documentPath1 = FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri1=uri;

                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt1);
                        // Slot one uploads against item 0's id with the type the server gave it.
                        // The empty expiry means expired_date is left out, and unique_code is sent
                        // empty.
                        uploadProviderDocument("","",documentList.get(0).getId(),0,"documentExt",documentExt1,"document_type",documentType1,"documentData",documentPath1,documentUri1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot two: the same steps as slot one, for documentList index 1 and the second set of
            // slot fields.
            case 10:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt2 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt2);
                        documentPath2 = FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri2=uri;
                        uploadProviderDocument("","",documentList.get(1).getId(),0,"documentExt",documentExt2,"document_type",documentType2,"documentData",documentPath2,documentUri2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot three: the same steps, for index 2 and the third set of fields.
            case 11:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt3 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt3);
                        documentPath3= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri3=uri;
                        uploadProviderDocument("","",documentList.get(2).getId(),0,"documentExt",documentExt3,"document_type",documentType3,"documentData",documentPath3,documentUri3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot four: the same steps, for index 3.
            case 12:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt4 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt4);
                        documentPath4= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri4=uri;
                        uploadProviderDocument("","",documentList.get(3).getId(),0,"documentExt",documentExt4,"document_type",documentType4,"documentData",documentPath4,documentUri4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot five: the same steps, for index 4. The request codes for slots five to ten run
            // from 21 to 26.
            case 21:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt5 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt5);
                        documentPath5= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri5=uri;
                        uploadProviderDocument("","",documentList.get(4).getId(),0,"documentExt",documentExt5,"document_type",documentType5,"documentData",documentPath5,documentUri5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot six: the same steps, for index 5.
            case 22:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt6 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt6);
                        documentPath6= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri6=uri;
                        uploadProviderDocument("","",documentList.get(5).getId(),0,"documentExt",documentExt6,"document_type",documentType6,"documentData",documentPath6,documentUri6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot seven: the same steps, for index 6.
            case 23:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt7 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt7);
                        documentPath7= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri7=uri;
                        uploadProviderDocument("","",documentList.get(6).getId(),0,"documentExt",documentExt7,"document_type",documentType7,"documentData",documentPath7,documentUri7);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot eight: the same steps, for index 7.
            case 24:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt8 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt8);
                        documentPath8= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri8=uri;
                        uploadProviderDocument("","",documentList.get(7).getId(),0,"documentExt",documentExt8,"document_type",documentType8,"documentData",documentPath8,documentUri8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot nine: the same steps, for index 8.
            case 25:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt9 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt9);
                        documentPath9= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri9=uri;
                        uploadProviderDocument("","",documentList.get(8).getId(),0,"documentExt",documentExt9,"document_type",documentType9,"documentData",documentPath9,documentUri9);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Slot ten: the same steps, for index 9. get(9) throws if the list holds fewer than
            // ten items, and the inner catch then drops the upload.
            case 26:
                try {
                    Uri uri = data.getData();

                    try {
                        ContentResolver contentResolver = getContentResolver();
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        documentExt10 = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                        System.out.println("Selected Image Extention second###" + uri.toString());
                        System.out.println("Selected Image Extention second###" + documentExt10);
                        documentPath10= FileUtils.getFileFromUri(this,getContentResolver(),uri).getPath();
                        documentUri10=uri;
                        uploadProviderDocument("","",documentList.get(9).getId(),0,"documentExt",documentExt10,"document_type",documentType10,"documentData",documentPath10,documentUri10);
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
     * Toolbar back goes through onBackPressed, so it gets the same slide animation as the system
     * back key.
     */
    @Override
    public void onBackNavigation() {
        onBackPressed();
    }


    /**
     * Opens the camera-or-gallery chooser for the upload dialog's image. If either permission is
     * missing, both are requested again.
     */
    protected void openPhotoDialog() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 3 routes the answer to the case 3 branch of onRequestPermissionsResult,
            // which reopens this method once both are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            // Each choice dismisses the chooser first. The camera choice continues in
            // takePhotoFromCamera with request code 5, and the gallery choice continues in
            // choosePhotoFromGallery with request code 4.
            pictureChooserDialog = new PictureChooserDialog(this) {
                @Override
                public void onCamera() {
                    DocumentActivity_Driver.this.pictureChooserDialog.dismiss();
                    takePhotoFromCamera();
                }

                @Override
                public void onGallery() {
                    DocumentActivity_Driver.this.pictureChooserDialog.dismiss();
                    choosePhotoFromGallery();
                }
            };
            pictureChooserDialog.show();
        }
    }

    /**
     * The chosen image comes back to onActivityResult under request code 4, which hands it to
     * onSelectFromGalleryResult.
     */
    private void choosePhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 4);
    }

    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isNougatOrAbove()) {
            picUri = FileProvider.getUriForFile(this, getPackageName(), fileUtils.createImageFile());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            picUri = Uri.fromFile(fileUtils.createImageFile());
        }
        // With EXTRA_OUTPUT set, the camera saves the full image at picUri, and
        // onCaptureImageResult reads it there after request code 5 returns.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(cameraIntent, 5);
    }

    /**
     * Resolves the gallery URI to a local path before FileSaveTask runs on that path.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            picUri = data.getData();
            uploadImageFilePath = FileUtils.getFileFromUri(this, getContentResolver(), picUri).getPath();
            setDocumentImage(picUri);
        }
    }

    /**
     * Reads picUri as takePhotoFromCamera set it, or as onRestoreInstanceState restored it after a
     * recreation.
     */
    private void onCaptureImageResult() {
        uploadImageFilePath = FileUtils.getFileFromUri(this, getContentResolver(), picUri).getPath();
        setDocumentImage(picUri);
    }

    /**
     * Runs FileSaveTask on the current path. Its callback replaces the path and shows the image
     * only while the upload dialog is showing. If the dialog was closed in the meantime, the path
     * keeps its earlier value and nothing is drawn.
     */
    private void setDocumentImage(final Uri uri) {
        FileSaveTask fileSaveTask = new FileSaveTask(this);
        fileSaveTask.setCallback(new FileSaveTask.FileSaveCallback() {
            @Override
            public void onFileSaved(String path) {
                if (documentUploadDialog != null && documentUploadDialog.isShowing()) {
                    uploadImageFilePath = path;
                    // Loads from the URI rather than the saved path, scaled to 200 by 200 pixels,
                    // with the ellipse drawable shown until it loads.
                    Glide.with(DocumentActivity_Driver.this).load(uri).placeholder(R.drawable.ellipse).override(200, 200).into(ivDocumentImage);
                }
            }
        });
        fileSaveTask.execute(uploadImageFilePath);
    }

    /**
     * Slot fields reach this method only after setDocumentViews has given them a listener. Each
     * slot id opens that slot's source dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitDocument:
                // The screen is left only when the session flag is 1. loadProviderDocuments sets
                // it from the server's reply.
                if (sessionManager.getDocumentUploadStatus() == 1)
                    openMainDrawer();
                else {
                    AppUtils.showToast(getResources().getString(R.string.msg_upload_all_document), this);
                }
                break;
            case R.id.tvselect_document:

                openDocumentSourceDialog1();

                break;
            case R.id.tvselect_document2:

                openDocumentSourceDialog2();
                break;
            case R.id.tvselect_document3:

                openDocumentSourceDialog3();
                break;
            case R.id.tvselect_document4:

                openDocumentSourceDialog4();
                break;

            case R.id.tvselect_document5:

                openDocumentSourceDialog5();
                break;

            case R.id.tvselect_document6:
                openDocumentSourceDialog6();
                break;
            case R.id.tvselect_document7:

                openDocumentSourceDialog7();
                break;
            case R.id.tvselect_document8:

                openDocumentSourceDialog8();
                break;

            case R.id.tvselect_document9:

                openDocumentSourceDialog9();
                break;
            case R.id.tvselect_document10:

                openDocumentSourceDialog10();
                break;
        }
    }

    /**
     * Slot one is the only slot that checks permissions. A request happens only when both CAMERA
     * and READ_EXTERNAL_STORAGE are missing; with either one granted, the dialog opens.
     */
    protected void openDocumentSourceDialog1() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult acts only on code 3, so after this request is answered
            // the slot has to be tapped again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
        } else {
            sourceDialog1 = new PictureSourceDialog(this) {
                // The camera choice only closes the dialog; a slot's image comes from the gallery
                // choice alone.
                @Override
                public void onCamera() {
                    DocumentActivity_Driver.this.sourceDialog1.dismiss();

                }

                @Override
                public void onGallery() {
                    DocumentActivity_Driver.this.sourceDialog1.dismiss();
                    pickDocumentImage1();

                }
            };
            sourceDialog1.show();
        }
    }

    /**
     * Slots two to ten open their dialog without a permission check. Only the gallery choice leads
     * on, here to pickDocumentImage2.
     */
    protected void openDocumentSourceDialog2() {
        sourceDialog2 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                DocumentActivity_Driver.this.sourceDialog2.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog2.dismiss();
                pickDocumentImage2();

            }
        };
        sourceDialog2.show();
    }
    /**
     * Slot three; its gallery choice leads to request code 11.
     */
    protected void openDocumentSourceDialog3() {
        sourceDialog3 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                DocumentActivity_Driver.this.sourceDialog3.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog3.dismiss();
                pickDocumentImage3();

            }
        };
        sourceDialog3.show();
    }

    /**
     * Slot four; its gallery choice leads to request code 12.
     */
    protected void openDocumentSourceDialog4() {
        sourceDialog4 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                DocumentActivity_Driver.this.sourceDialog4.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog4.dismiss();
                pickDocumentImage4();

            }
        };
        sourceDialog4.show();
    }

    /**
     * Slot five; its gallery choice leads to request code 21.
     */
    protected void openDocumentSourceDialog5() {
        sourceDialog5 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Sixth Camera is###"+"Sixth Gallery is###");
                DocumentActivity_Driver.this.sourceDialog5.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog5.dismiss();
                System.out.println("Sixth Gallery is###"+"Sixth Gallery is###");
                pickDocumentImage5();

            }
        };
        sourceDialog5.show();
    }

    /**
     * Slot six; its gallery choice leads to request code 22.
     */
    protected void openDocumentSourceDialog6() {
        sourceDialog6 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Seventh Camera is###"+"Seventh Gallery is###");
                DocumentActivity_Driver.this.sourceDialog6.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog6.dismiss();
                System.out.println("Seventh Gallery is###"+"Seventh Gallery is###");
                pickDocumentImage6();

            }
        };
        sourceDialog6.show();
    }

    /**
     * Slot seven; its gallery choice leads to request code 23.
     */
    protected void openDocumentSourceDialog7() {
        sourceDialog7 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Eigthth Camera is###"+"Eigthth Gallery is###");
                DocumentActivity_Driver.this.sourceDialog7.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog7.dismiss();
                System.out.println("Eigthth Gallery is###"+"Eigthth Gallery is###");
                pickDocumentImage7();

            }
        };
        sourceDialog7.show();
    }

    /**
     * Slot eight; its gallery choice leads to request code 24.
     */
    protected void openDocumentSourceDialog8() {
        sourceDialog8 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Ninth Camera is###"+"Ninth Gallery is###");
                DocumentActivity_Driver.this.sourceDialog8.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog8.dismiss();
                System.out.println("Eigthth Gallery is###"+"Eigthth Gallery is###");
                pickDocumentImage8();

            }
        };
        sourceDialog8.show();
    }

    /**
     * Slot nine; its gallery choice leads to request code 25.
     */
    protected void openDocumentSourceDialog9() {
        sourceDialog9 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Ninth Camera is###"+"Ninth Gallery is###");
                DocumentActivity_Driver.this.sourceDialog9.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog9.dismiss();
                System.out.println("Ninth Gallery is###"+"Ninth Gallery is###");
                pickDocumentImage9();

            }
        };
        sourceDialog9.show();
    }

    /**
     * Slot ten; its gallery choice leads to request code 26.
     */
    protected void openDocumentSourceDialog10() {
        sourceDialog10 = new PictureSourceDialog(this) {
            @Override
            public void onCamera() {
                System.out.println("Tenth Camera is###"+"Tenth Gallery is###");
                DocumentActivity_Driver.this.sourceDialog10.dismiss();

            }

            @Override
            public void onGallery() {
                DocumentActivity_Driver.this.sourceDialog10.dismiss();
                System.out.println("Tenth Gallery is###"+"Tenth Gallery is###");
                pickDocumentImage10();

            }
        };
        sourceDialog10.show();
    }

    /**
     * Request code 8 routes the result to slot one, documentList index 0.
     */
    private void pickDocumentImage1() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 8);
    }

    /**
     * Request code 10 routes the result to slot two, index 1.
     */
    private void pickDocumentImage2() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10);
    }

    /**
     * Request code 11 routes the result to slot three, index 2.
     */
    private void pickDocumentImage3() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 11);
    }

    /**
     * Request code 12 routes the result to slot four, index 3.
     */
    private void pickDocumentImage4() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }
    /**
     * Request code 21 routes the result to slot five, index 4.
     */
    private void pickDocumentImage5() {
        System.out.println("Sixth Gallery is@@@"+"Sixth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 21);
    }
    private void pickDocumentImage6() {
        System.out.println("Seventh Gallery is@@@"+"Seventh Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 22);
    }

    private void pickDocumentImage7() {
        System.out.println("Eighth Gallery is@@@"+"Eighth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 23);
    }

    private void pickDocumentImage8() {
        System.out.println("Ninth Gallery is@@@"+"Ninth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 24);
    }

    private void pickDocumentImage9() {
        System.out.println("Tenth Gallery is@@@"+"Tenth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 25);
    }

    /**
     * Request code 26 routes the result to slot ten, index 9.
     */
    private void pickDocumentImage10() {
        System.out.println("Tenth Gallery is@@@"+"Tenth Gallery is@@@");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 26);
    }


    /**
     * Asks the server for the provider's documents, sending provider_id and the session token in a
     * JSON body. The progress dialog cannot be cancelled; the callbacks hide it.
     */
    private void loadProviderDocuments() {
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_get_documents), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .getProviderDocument(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<DocumentResponse>() {
                @Override
                public void onResponse(Call<DocumentResponse> call, Response<DocumentResponse> response) {
                    // A reply that fails checkResponse stops here.
                    if (responseHandler.checkResponse(response)) {
                        System.out.println("Response get is###" + response);
                        if (response.body().isSuccess()) {
                            // Appends to the list the adapter was given. Each activity instance
                            // sends this request once, from onCreate, so the list starts out
                            // empty.
                            documentList.addAll(response.body().getDocumentList());

                            // No documents means nothing to upload, so the flag is set to 1 and
                            // the main drawer opens at once.
                            if (documentList.size() == 0) {
                                sessionManager.setIsDocumentUploaded(1);
                                openMainDrawer();
                            } else {
                                // The submit button checks this server flag: with 1 the driver may
                                // leave, and any other value shows the upload-all message.
                                sessionManager.setIsDocumentUploaded(response.body().getIsDocumentUploaded());
                                setDocumentViews();
                                documentAdapter.notifyDataSetChanged();
                            }
                            AppUtils.hideProgressDialog();
                        } else {
                            AppUtils.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DocumentResponse> call, Throwable t) {
                    // After a network failure the list stays empty and the slots keep their layout
                    // text.
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(DocumentActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            // A JSONException ends the method before any request is sent.
            ErrorLogger.logException("DocumentActivity_Driver", e);
        }
    }

    /**
     * Sends one document as a multipart request. key, key_type and key_file name the extension,
     * type and file fields; both callers pass "documentExt", "document_type" and "documentData".
     * The file part is attached only when documentFilePath has text.
     */
    private void uploadProviderDocument(String expDate, String uniqueCode, String documentId, int pos, String key,
                   String value,String key_type,String documentType,String key_file,
                   String documentFilePath,Uri documentFileUri) {

        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_upload_document), false, null);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("document_id", ApiClient.createTextBody(documentId));
        params.put("token", ApiClient.createTextBody(sessionManager.getSessionToken()));
        params.put(key, ApiClient.createTextBody(value));
        params.put(key_type, ApiClient.createTextBody(documentType));
        params.put("token", ApiClient.createTextBody(sessionManager.getSessionToken()));
        params.put("provider_id", ApiClient.createTextBody(sessionManager.getProviderId()));
        // unique_code goes with every upload, and is empty when there is none. expired_date goes
        // only when expDate has text, so the slot uploads, which pass "", never send it.
        params.put("unique_code", ApiClient.createTextBody(uniqueCode));
        if (!TextUtils.isEmpty(expDate)) {
            params.put("expired_date", ApiClient.createTextBody(expDate));
        }
        System.out.println("Document File is###"+documentFilePath);
        System.out.println("Document File is"+" @@@###"+documentFileUri);
        Call<Document> call;
        // Without a path only the text fields are sent, for example when the dialog is submitted
        // for a document whose picture is already on the server and no new image was chosen.
        if (!TextUtils.isEmpty(documentFilePath)) {
            call = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .updateDocument(ApiClient.createFilePart(this,
                            TextUtils.isEmpty(documentFilePath) ?
                                    FileUtils.getFileFromUri(this, getContentResolver(), documentFileUri).getPath() :
                                    documentFilePath, key_file), params);
        } else {
            // updateDocument receives null for the file part here.
            call = ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .updateDocument(null, params);
        }

        call.enqueue(new Callback<Document>() {
            @Override
            public void onResponse(Call<Document> call, Response<Document> response) {
                // On a reply that passes checkResponse, the path and URI of every slot are
                // emptied, not only those of the uploaded slot.
                if (responseHandler.checkResponse(response)) {
                    try{
                        documentPath1="";
                        documentUri1=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath2="";
                        documentUri2=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath3="";
                        documentUri3=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath4="";
                        documentUri4=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath5="";
                        documentUri5=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath6="";
                        documentUri6=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath7="";
                        documentUri7=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath8="";
                        documentUri8=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath9="";
                        documentUri9=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        documentPath10="";
                        documentUri10=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Restart the screen so the uploaded documents are reloaded
                    finish();
                    // The new instance runs onCreate and loads the list again. Its intent carries
                    // no extras, so isClickInsideDrawer is false there.
                    Intent intent = new Intent(DocumentActivity_Driver.this, DocumentActivity_Driver.class);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<Document> call, Throwable t) {
                // The picked path and URI stay set, and the screen stays as it was.
                AppUtils.hideProgressDialog();
                ErrorLogger.logThrowable(DocumentActivity_Driver.class.getSimpleName(), t);
            }
        });
    }

    /**
     * Both branches call super and then apply the same slide-in-left, slide-out-right transition.
     */
    @Override
    public void onBackPressed() {
        if (isClickInsideDrawer) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Returns false whatever the input; the upload dialog runs its own checks in its submit
     * listener.
     */
    @Override
    protected boolean isInputValid() {
        return false;
    }

    /**
     * Shown when a permission was denied but Android still allows asking again. Its enable button
     * asks again under code 3, so the answer returns through goWithCameraAndStoragePermission.
     */
    private void openCameraPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing())
            return;
        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_reason_for_camera_permission),
                getString(R.string.text_i_am_sure),
                getString(R.string.text_re_try)) {

            @Override
            public void onEnable() {
                ActivityCompat.requestPermissions(DocumentActivity_Driver.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                closePermissionDialog();
            }

            @Override
            public void onDisable() {
                closePermissionDialog();
            }
        };
        permissionDialog.show();
    }

    /**
     * Nulling the field lets the guards in the open methods build a fresh dialog next time.
     */
    private void closePermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 3 is handled. An empty result array, which Android gives when the request is
        // interrupted, is ignored.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0) {
                    goWithCameraAndStoragePermission(grantResults);
                }
        }
    }

    private void goWithCameraAndStoragePermission(int[] grantResults) {
        // grantResults follows the order of the array passed to requestPermissions: index 0 is
        // CAMERA and index 1 is READ_EXTERNAL_STORAGE. Only both granted reopen the chooser.
        // Reordering the request array changes which permission each index checks.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openPhotoDialog();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                openCameraPermissionDialog();
            } else {
                closePermissionDialog();
                openPermissionNotifyDialog(3);
            }
        } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openCameraPermissionDialog();
            } else {
                closePermissionDialog();
                openPermissionNotifyDialog(3);
            }
        }
    }

    /**
     * Creates the list once and passes it to the adapter. loadProviderDocuments adds to this same
     * object and then notifies the adapter, so the field must not later be replaced by a new list.
     */
    private void initDocumentList() {
        documentList = new ArrayList<>();
        rcvDocumentList = (RecyclerView) findViewById(R.id.rcvDocumentList);
        rcvDocumentList.setLayoutManager(new LinearLayoutManager(this));
        documentAdapter = new DocumentAdapter(this, documentList);
        rcvDocumentList.setAdapter(documentAdapter);

        rcvDocumentList.addOnItemTouchListener(new ItemClickListener(this, rcvDocumentList, new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                // Recorded before the dialog opens; the position is also passed on to the upload
                // call.
                selectedPosition = position;
                openDocumentUploadDialog(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onNetworkChanged(boolean isEnabled) {
        // Uses the base class's internet dialog: dismissed when the network returns and shown when
        // it drops.
        if (isEnabled) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isEnabled) {
        // Uses the base class's GPS dialog in the same way.
        if (isEnabled) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    /**
     * Approval from the provider listener puts the driver online, and a decline puts the driver
     * offline.
     */
    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    /**
     * Builds the upload dialog for one row. Only one can show at a time, so a second tap while it
     * is open returns. expireDate is reset so that a date from an earlier document is not sent
     * with this one.
     */
    private void openDocumentUploadDialog(final int position) {
        if (documentUploadDialog != null && documentUploadDialog.isShowing())
            return;
        final Document document = documentList.get(position);
        expireDate = "";

        documentUploadDialog = new Dialog(this);
        documentUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        documentUploadDialog.setContentView(R.layout.dialog_document_upload);
        ivDocumentImage = (ImageView) documentUploadDialog.findViewById(R.id.ivDocumentImage);
        etDocumentNumber = (MyFontEdittextView) documentUploadDialog.findViewById(R.id.etDocumentNumber);
        etExpireDate = (MyFontEdittextView) documentUploadDialog.findViewById(R.id.etExpireDate);
        tilDocumentNumber = (TextInputLayout) documentUploadDialog.findViewById(R.id.tilDocumentNumber);
        tvDocumentTitle = (MyTitleFontTextView) documentUploadDialog.findViewById(R.id.tvDocumentTitle);

        tvDocumentTitle.setText(document.getName());
        // The server base comes from a system property, or from a built-in default when the
        // property is unset, and the document's picture path is appended to it.
        Glide.with(this)
                .load(System.getProperty("lansavo.server.url", "https://www.rideapp.example/") + document.getDocumentPicture())
                .placeholder(R.drawable.ellipse)
                .override(200, 200)
                .into(ivDocumentImage);
        // For a document that needs an expiry date, the server date is reformatted for display,
        // parsed back, and stored in expireDate as the end of that day. A parse failure leaves
        // expireDate empty, so submit then asks for a date.
        if (document.isExpiredDate()) {
            etExpireDate.setVisibility(View.VISIBLE);
            try {
                etExpireDate.setText(DataManager.getInstance().dateFormat.format(DataManager.getInstance().isoLocalFormat.parse(document.getExpiredDate())));
                Date expireDateValue = responseHandler.dateFormat.parse(etExpireDate.getText().toString());
                // Move to the last second of the chosen day
                expireDateValue.setTime(expireDateValue.getTime() + 1000 * 60 * 60 * 24 - 1000);
                // The 'Z' is literal text. No time zone is set on this formatter, so the digits
                // are in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                expireDate = dateFormat.format(expireDateValue);
            } catch (ParseException e) {
                ErrorLogger.logException(className, e);
            }
        }

        if (document.isUniqueCode()) {
            tilDocumentNumber.setVisibility(View.VISIBLE);
            etDocumentNumber.setText(document.getUniqueCode());
        }
        documentUploadDialog.findViewById(R.id.btnDialogDocumentSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expDate stays null when expireDate is empty or fails to parse, and isPastDate
                // returns false for null.
                Date expDate = null;
                if (!TextUtils.isEmpty(expireDate)) {
                    try {
                        expDate = responseHandler.dateFormat.parse(expireDate);
                    } catch (ParseException e) {
                        ErrorLogger.logException(className, e);
                    }
                }
                // The checks run in the order expiry, number, image, and only the first one that
                // fails shows a toast. For example, a document that needs a date and has none
                // picked stops here, even if its number is also empty.
                if ((TextUtils.isEmpty(expireDate) && document.isExpiredDate()) || isPastDate(expDate)) {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_enter_document_expire_date), DocumentActivity_Driver.this);
                } else if (TextUtils.isEmpty(etDocumentNumber.getText().toString().trim()) && document.isUniqueCode()) {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_enter_document_unique_code), DocumentActivity_Driver.this);
                } else if (TextUtils.isEmpty(uploadImageFilePath) && TextUtils.isEmpty(document.getDocumentPicture())) {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_select_document_image), DocumentActivity_Driver.this);
                } else {
                    documentUploadDialog.dismiss();
                    // The dialog is dismissed before the upload starts. getFileExtensionFromUrl
                    // takes the text after the last dot, so a path ending in IMG_1.jpg sends
                    // "jpg".
                    uploadProviderDocument(expireDate, etDocumentNumber.getText().toString().trim(), document.getId(), position, "documentExt", MimeTypeMap.getFileExtensionFromUrl(uploadImageFilePath), "document_type", document.getDocumentType(), "documentData", uploadImageFilePath, picUri);
                    // Cleared so that a later dialog starts without this date.
                    expireDate = "";
                }
            }
        });

        documentUploadDialog.findViewById(R.id.btnDialogDocumentCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentUploadDialog.dismiss();
            }
        });

        // Tapping the image starts the photo flow. Its result reaches setDocumentImage, which
        // updates the image only while this dialog is showing.
        ivDocumentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoDialog();
            }
        });

        etExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExpireDatePicker();
            }
        });

        WindowManager.LayoutParams lp = documentUploadDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        documentUploadDialog.getWindow().setAttributes(lp);
        documentUploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only Cancel or a Submit that passes its checks closes the dialog.
        documentUploadDialog.setCancelable(false);
        documentUploadDialog.show();
    }

    /**
     * Picks an expiry day and writes it to etExpireDate and expireDate. The date listener is
     * empty; the positive button's handler reads the chosen date from the picker.
     */
    private void openExpireDatePicker() {
        final Calendar c = Calendar.getInstance();
        // The time is fixed at 23:59:00 on the chosen day. The millisecond field is not reset, so
        // .SSS carries the current milliseconds.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 0);
        int years = c.get(Calendar.YEAR);
        int months = c.get(Calendar.MONTH);
        int days = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            }
        };
        final DatePickerDialog dpDialog = new DatePickerDialog(this, listner, years, months, days);
        dpDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the picked year, month and day into the calendar and keeps the 23:59:00
                // time.
                if (documentUploadDialog != null && dpDialog.isShowing()) {
                    c.set(Calendar.YEAR, dpDialog.getDatePicker().getYear());
                    c.set(Calendar.MONTH, dpDialog.getDatePicker().getMonth());
                    c.set(Calendar.DAY_OF_MONTH, dpDialog.getDatePicker().getDayOfMonth());
                    etExpireDate.setText(responseHandler.dateFormat.format(c.getTime()));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    // Uses the same pattern as openDocumentUploadDialog, so the submit check
                    // parses a date from either source the same way.
                    expireDate = dateFormat.format(c.getTime());
                }
            }
        });
        // 1000*60*60*24 is 86,400,000, which fits in an int and is added to the long time.
        long now = System.currentTimeMillis();
        // Only dates from tomorrow on can be picked
        dpDialog.getDatePicker().setMinDate(now + 1000 * 60 * 60 * 24);
        dpDialog.show();
    }

    /**
     * Used after a permanent denial. Settings starts the app settings screen under requestCode,
     * which every caller here passes as 3, so on return openPhotoDialog runs again. Exit calls
     * finishAffinity, which finishes this activity and those below it in the task that share its
     * affinity.
     */
    private void openPermissionNotifyDialog(final int requestCode) {
        if (permissionDialog != null && permissionDialog.isShowing())
            return;
        permissionDialog = new EnableDisableDialog(this,
                getResources().getString(R.string.msg_permission_notification),
                getResources().getString(R.string.text_exit_caps),
                getResources().getString(R.string.text_settings)) {
            @Override
            public void onEnable() {
                closePermissionDialog();
                startActivityForResult(createAppSettingsIntent(), requestCode);
            }

            @Override
            public void onDisable() {
                closePermissionDialog();
                finishAffinity();
            }
        };
        permissionDialog.show();
    }

    /**
     * null counts as not past. The comparison is to the millisecond, so an expiry at 23:59:59
     * today stays valid until that second has passed.
     */
    private boolean isPastDate(Date date) {
        return date != null && date.before(new Date());
    }
}
