package com.lansavo.driver;

import static com.lansavo.driver.Screen.dialog;
import static com.lansavo.driver.Screen.error;
import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.pickPicture;
import static com.lansavo.driver.TestApp.picture;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;
import com.lansavo.server.RegisterArea;
import com.lansavo.server.Store;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The three registration pages, from the form to the server (page 1's driver and picture, page 2's
 * vehicle and photos, page 3's documents, one multipart sign-up, then the signed-in app); pages 2
 * and 3's rules; an e-mail registered twice.
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

    /**
     * The eleven document pickers of page 3, in the order register picks them; index n gets a
     * picture (50+n) pixels wide, and the server's documents must come back in this order, with
     * index 10 stored as type RIB.
     */
    private static final int[] DOCUMENT_FIELDS = {R.id.edt_document_1, R.id.edt_document_2, R.id.edt_document_3, R.id.edt_document4,
            R.id.edt_document5, R.id.edt_document6, R.id.edt_document7, R.id.edt_document8, R.id.edt_document9,
            R.id.edt_document10, R.id.edt_document11};
    /**
     * Page 2's four vehicle photo pickers; index n must come back as vehicle.files[n], and index 3
     * is the green card that the page-2 test picks a second time.
     */
    private static final int[] PHOTO_FIELDS = {R.id.edtcar_registration, R.id.edt_photo_extrior, R.id.edt_insurance_certificate,
            R.id.edt_greencard_certificate};

    @Before
    public void device() {
        TestApp.inParis();
    }

    @Test
    public void threePagesRegisterTheDriverWithPictureDocumentsAndVehicle() {
        RegisterActivity_Driver one = start(RegisterActivity_Driver.class);
        // Page 1 fills in its country from a call, so the name is polled until it reads France
        // before the form is used.
        Await.equal("France", () -> text(one, R.id.tvRegisterCountryName));
        // The picture is 40x24, not square, so the 24x24 check below shows what the app did to it
        // before sending it.
        pickPicture(one, R.id.ivProfilePicture, picture("me.png", 40, 24));
        type(one, R.id.etFirstName, "Ann");
        type(one, R.id.etLastName, "Lee");
        type(one, R.id.etRegisterEmailId, "ann@lansavo.example");
        type(one, R.id.etRegisterPassword, "secret1");
        type(one, R.id.etContactNumber, "612345678");
        tap(one, R.id.tvRegisterCityName);
        // Taps the second row of the city dialog; the sign-up must then carry city_id 12 and city
        // LYS, as checked below.
        tapRow(dialog().findViewById(R.id.rcvCountryCode), 1);
        tap(one, R.id.rr_register);

        // follow hands over the activity that the previous page started, so vehicle and register
        // fill the real next pages rather than fresh ones.
        vehicle(follow(RegisterNextPageActivity.class));
        register(follow(RegisterNextThird.class));
        opened(MainDrawerActivity.class);

        Provider provider = Store.get().providerByEmail("ann@lansavo.example");
        // The fields are joined into one string so a failure shows them all; the +33 code and the
        // loginBy value manual were never typed on the pages.
        assertEquals("Ann Lee +33 612345678 France manual secret1", provider.firstName + " " + provider.lastName + " "
                + provider.countryPhoneCode + " " + provider.phone + " " + provider.country + " " + provider.loginBy + " " + provider.password);
        assertEquals("24x24", size(provider.picture));
        Map<String, String> sent = RegisterArea.state().registrations.get(provider.id);
        assertEquals("1 12 LYS", sent.get("country_id") + " " + sent.get("city_id") + " " + sent.get("city"));

        List<DocsArea.Doc> documents = DocsArea.documents(provider);
        assertEquals(11, documents.size());
        for (int n = 0; n < 11; n++) {
            // The document's type is the failure message; document n must be (50+n)x10, so
            // document 0 is 50x10 and document 10 is 60x10, and two swapped documents fail here.
            assertEquals(documents.get(n).type, (50 + n) + "x10", size(documents.get(n).file));
        }
        assertEquals("RIB", documents.get(10).type);
        DocsArea.Vehicle vehicle = DocsArea.vehicles(provider).get(0);
        assertEquals("Peugeot 508 AB-123-CD Black 2019", vehicle.name + " " + vehicle.model + " " + vehicle.plateNo + " "
                + vehicle.color + " " + vehicle.passingYear);
        for (int n = 0; n < 4; n++) {
            assertEquals((30 + n) + "x10", size(vehicle.files[n]));
        }
        // Finishing page 3 marks the documents as uploaded, and the session must hold the exact
        // token the server issued.
        assertEquals(1, provider.isDocumentUploaded);
        assertEquals(provider.token, SessionManager.getInstance(RuntimeEnvironment.getApplication()).getSessionToken());
    }

    @Test
    public void pageTwoRulesAndItHandsOnOnlyTheCurrentFourPhotos() {
        RegisterNextPageActivity two = start(RegisterNextPageActivity.class);
        ((CheckBox) two.findViewById(R.id.cbTerms)).setChecked(true);
        tap(two, R.id.rr_register);
        assertEquals(two.getString(R.string.msg_enter_name), error(two, R.id.edtVehicleName));

        for (int id : new int[] {R.id.edtVehicleName, R.id.edtVehicleModel, R.id.edtVehiclePlateNo, R.id.edtVehicleColor,
                R.id.edtVehiclecurrentyear}) {
            type(two, id, "x");
        }
        tap(two, R.id.rr_register);
        // With all five text fields filled but no photos, the error lands on the registration
        // photo and no page is started.
        assertEquals("This field is required.", error(two, R.id.edtcar_registration));
        assertNull(TestApp.nextScreen());

        for (int n = 0; n < 4; n++) {
            pickPicture(two, PHOTO_FIELDS[n], picture("vehicle" + n + ".png", 10, 10));
        }
        // One full tap, then the green card is picked again and tapped again; the stored list must
        // still hold four paths, the last one the new card, so a second pick replaces its slot
        // instead of adding a fifth.
        tap(two, R.id.rr_register);
        pickPicture(two, R.id.edt_greencard_certificate, picture("newcard.png", 10, 10));
        tap(two, R.id.rr_register);
        opened(RegisterNextThird.class);
        List<String> paths = savedList("arrayList_filess");
        assertEquals(4, paths.size());
        assertTrue(paths.get(3).endsWith("newcard.png"));
    }

    @Test
    public void pageThreeNeedsEveryDocument() {
        RegisterNextThird three = start(RegisterNextThird.class);
        ((CheckBox) three.findViewById(R.id.cbTerms)).setChecked(true);
        // With nothing picked, each of the eleven fields shows the error and no provider is
        // created.
        tap(three, R.id.rr_register);
        for (int id : DOCUMENT_FIELDS) {
            assertEquals("This field is required.", error(three, id));
        }
        assertEquals(0, Store.get().providers().size());
    }

    @Test
    public void aSignUpWithAnEmailAlreadyRegisteredGetsTheServersError() {
        // The e-mail is taken before the sign-up, so the count staying at 1 shows the refused
        // sign-up added no second provider.
        Store.get().addProvider("ann@lansavo.example", "secret1", "Ann", "Lee");
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        storePagesOneAndTwo(session);
        session.setLoginBy("manual");
        session.setPassword("secret1");
        // Only page 3 is started here; it reads the driver and vehicle written to the session and
        // preferences just above.
        register(start(RegisterNextThird.class));
        Await.equal("An account is already registered with this e-mail.", Screen::latestToast);
        assertEquals(1, Store.get().providers().size());
        assertNull(TestApp.nextScreen());
    }

    /** With no network, each page's call closes its wait and the page stays as it was. */
    @Test
    public void eachFailedCallClosesItsWait() {
        // Pages 1 and 2 both make this call; each start then waits until no dialog shows, so a
        // progress dialog left open would time out.
        Store.get().fail("get_country_city_list", 0);
        start(RegisterActivity_Driver.class);
        Await.until("page 1's wait closed", () -> Screen.showingDialogs().isEmpty());
        start(RegisterNextPageActivity.class);
        Await.until("page 2's wait closed", () -> Screen.showingDialogs().isEmpty());

        Store.get().fail("providerregister", 0);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        storePagesOneAndTwo(session);
        session.setLoginBy("manual");
        session.setPassword("secret1");
        register(start(RegisterNextThird.class));
        Await.until("page 3's wait closed", () -> Screen.showingDialogs().isEmpty());
        assertEquals(0, Store.get().providers().size());
        assertNull(TestApp.nextScreen());
    }

    /** Fills page 2 with a black 2019 Peugeot 508 AB-123-CD (photo n a (30+n) x 10 picture), accepts the terms and goes on. */
    static void vehicle(RegisterNextPageActivity two) {
        type(two, R.id.edtVehicleName, "Peugeot");
        type(two, R.id.edtVehicleModel, "508");
        type(two, R.id.edtVehiclePlateNo, "AB-123-CD");
        type(two, R.id.edtVehicleColor, "Black");
        type(two, R.id.edtVehiclecurrentyear, "2019");
        for (int n = 0; n < 4; n++) {
            pickPicture(two, PHOTO_FIELDS[n], picture("vehicle" + n + ".png", 30 + n, 10));
        }
        ((CheckBox) two.findViewById(R.id.cbTerms)).setChecked(true);
        tap(two, R.id.rr_register);
    }

    /** Picks the eleven documents (document n a (50+n) x 10 picture), accepts the terms and registers. */
    static void register(RegisterNextThird three) {
        // Widths 50 to 60 tell the documents apart on the server; the terms box is ticked only
        // after the picks, just before the tap.
        for (int n = 0; n < 11; n++) {
            pickPicture(three, DOCUMENT_FIELDS[n], picture("document" + n + ".png", 50 + n, 10));
        }
        ((CheckBox) three.findViewById(R.id.cbTerms)).setChecked(true);
        tap(three, R.id.rr_register);
    }

    /** What pages 1 and 2 store for page 3: the driver, and the vehicle with its photos. */
    private static void storePagesOneAndTwo(SessionManager session) {
        session.setFirstName("Ann");
        session.setLastName("Lee");
        session.setEmail("ann@lansavo.example");
        session.setContactNumber("612345678");
        session.setCountryPhoneCode("+33");
        session.setCountryName("France");
        session.putVehicleName("Peugeot");
        // Three arrays of four, kept in step by index: a label, a path and an extension for each
        // photo.
        String[] labels = new String[4];
        String[] paths = new String[4];
        for (int n = 0; n < 4; n++) {
            labels[n] = "photo " + n;
            // The returned picture is not used; the path is built from the app's files directory
            // and the same file name.
            picture("vehicle" + n + ".png", 10, 10);
            paths[n] = RuntimeEnvironment.getApplication().getFilesDir() + "/vehicle" + n + ".png";
        }
        // Each array is stored as a JSON string; arrayList_filess is also the key that savedList
        // reads in the page-2 test.
        prefs().edit().putString("arrayList_files_typee", new Gson().toJson(labels))
                .putString("arrayList_filess", new Gson().toJson(paths))
                .putString("arrayList_files_namee", new Gson().toJson(new String[] {"png", "png", "png", "png"})).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("arrayList_files_list_type", Context.MODE_PRIVATE);
    }

    private static List<String> savedList(String key) {
        // A missing key reads as [], an empty list; List.of returns a list that cannot be changed.
        return List.of(new Gson().fromJson(prefs().getString(key, "[]"), String[].class));
    }

    /** The size of a picture stored on the server, "WxH". */
    private static String size(String path) {
        byte[] image = Store.get().file(path).bytes;
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
