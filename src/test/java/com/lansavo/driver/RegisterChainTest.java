package com.lansavo.driver;

import static com.lansavo.driver.RegisterTestSupport.WAIT_MS;
import static com.lansavo.driver.RegisterTestSupport.awaitNextScreen;
import static com.lansavo.driver.RegisterTestSupport.dialog;
import static com.lansavo.driver.RegisterTestSupport.next;
import static com.lansavo.driver.RegisterTestSupport.pickFor;
import static com.lansavo.driver.RegisterTestSupport.picture;
import static com.lansavo.driver.RegisterTestSupport.size;
import static com.lansavo.driver.RegisterTestSupport.submit;
import static com.lansavo.driver.RegisterTestSupport.tap;
import static com.lansavo.driver.RegisterTestSupport.tapRow;
import static com.lansavo.driver.RegisterTestSupport.text;
import static com.lansavo.driver.RegisterTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;
import com.lansavo.server.RegisterArea;
import com.lansavo.server.Store;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The three registration pages, from the form to the server: page 1's driver and picture, page 2's
 * vehicle and its photos, page 3's documents, one multipart sign-up, then the signed-in app.
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterChainTest {

    static final int[] DOCUMENT_FIELDS = {R.id.edt_document_1, R.id.edt_document_2, R.id.edt_document_3, R.id.edt_document4,
            R.id.edt_document5, R.id.edt_document6, R.id.edt_document7, R.id.edt_document8, R.id.edt_document9,
            R.id.edt_document10, R.id.edt_document11};
    static final int[] DOCUMENT_CODES = {31, 8, 10, 11, 12, 21, 22, 23, 24, 25, 26};

    @Test
    public void threePagesRegisterTheDriverWithPictureDocumentsAndVehicle() throws Exception {
        RegisterTestSupport.device();
        RegisterActivity_Driver one = Robolectric.buildActivity(RegisterActivity_Driver.class).setup().get();
        Await.until("the country preselected", () -> text(one, R.id.tvRegisterCountryName).equals("France"), WAIT_MS);

        pickFor(one, R.id.ivProfilePicture, 4, picture("me.png", 40, 24));
        ShadowActivity.IntentForResult crop = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(one).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        type(one, R.id.etFirstName, "Ann");
        type(one, R.id.etLastName, "Lee");
        type(one, R.id.etRegisterEmailId, "ann@lansavo.example");
        type(one, R.id.etRegisterPassword, "secret1");
        type(one, R.id.etContactNumber, "612345678");
        tap(one, R.id.tvRegisterCityName);
        tapRow(dialog().findViewById(R.id.rcvCountryCode), 1);
        submit(one, R.id.rr_register);

        RegisterNextPageActivity two = next(one, RegisterNextPageActivity.class);
        type(two, R.id.edtVehicleName, "Peugeot");
        type(two, R.id.edtVehicleModel, "508");
        type(two, R.id.edtVehiclePlateNo, "AB-123-CD");
        type(two, R.id.edtVehicleColor, "Black");
        type(two, R.id.edtVehiclecurrentyear, "2019");
        int[] photoFields = {R.id.edtcar_registration, R.id.edt_photo_extrior, R.id.edt_insurance_certificate, R.id.edt_greencard_certificate};
        for (int n = 0; n < 4; n++) {
            pickFor(two, photoFields[n], 27 + n, picture("vehicle" + n + ".png", 30 + n, 10));
        }
        ((CheckBox) two.findViewById(R.id.cbTerms)).setChecked(true);
        submit(two, R.id.rr_register);

        RegisterNextThird three = next(two, RegisterNextThird.class);
        fillDocuments(three);
        Intent signedIn = awaitNextScreen(three);

        Provider provider = Store.get().providerByEmail("ann@lansavo.example");
        assertNotNull(provider);
        assertEquals("Ann Lee +33 612345678 France manual secret1", provider.firstName + " " + provider.lastName + " "
                + provider.countryPhoneCode + " " + provider.phone + " " + provider.country + " " + provider.loginBy + " " + provider.password);
        assertEquals("24x24", size(Store.get().file(provider.picture).bytes));
        Map<String, String> sent = RegisterArea.state().registrations.get(provider.id);
        assertEquals("1 12 LYS", sent.get("country_id") + " " + sent.get("city_id") + " " + sent.get("city"));

        List<DocsArea.Doc> documents = DocsArea.documents(provider);
        assertEquals(11, documents.size());
        for (int n = 0; n < 11; n++) {
            assertEquals(documents.get(n).type, (50 + n) + "x10", size(Store.get().file(documents.get(n).file).bytes));
        }
        assertEquals("RIB", documents.get(10).type);
        DocsArea.Vehicle vehicle = DocsArea.vehicles(provider).get(0);
        assertEquals("Peugeot 508 AB-123-CD Black 2019", vehicle.name + " " + vehicle.model + " " + vehicle.plateNo + " " + vehicle.color + " " + vehicle.passingYear);
        for (int n = 0; n < 4; n++) {
            assertEquals((30 + n) + "x10", size(Store.get().file(vehicle.files[n]).bytes));
        }
        assertEquals(1, provider.isDocumentUploaded);
        assertEquals(MainDrawerActivity.class.getName(), signedIn.getComponent().getClassName());
        assertEquals(provider.token, SessionManager.getInstance(three).getSessionToken());
    }

    /** Picks the eleven documents (document n a (50+n) x 10 picture), accepts the terms and registers. */
    static void fillDocuments(RegisterNextThird three) throws Exception {
        for (int n = 0; n < 11; n++) {
            pickFor(three, DOCUMENT_FIELDS[n], DOCUMENT_CODES[n], picture("document" + n + ".png", 50 + n, 10));
        }
        ((CheckBox) three.findViewById(R.id.cbTerms)).setChecked(true);
        submit(three, R.id.rr_register);
    }
}
