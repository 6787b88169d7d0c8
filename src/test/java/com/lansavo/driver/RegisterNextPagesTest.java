package com.lansavo.driver;

import static com.lansavo.driver.RegisterChainTest.DOCUMENT_CODES;
import static com.lansavo.driver.RegisterChainTest.DOCUMENT_FIELDS;
import static com.lansavo.driver.RegisterTestSupport.WAIT_MS;
import static com.lansavo.driver.RegisterTestSupport.awaitNextScreen;
import static com.lansavo.driver.RegisterTestSupport.nextScreen;
import static com.lansavo.driver.RegisterTestSupport.pickFor;
import static com.lansavo.driver.RegisterTestSupport.picture;
import static com.lansavo.driver.RegisterTestSupport.submit;
import static com.lansavo.driver.RegisterTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pages 2 and 3 on their own: their rules, and page 3's sign-up for a Google account and for an
 * e-mail the server knows already.
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterNextPagesTest {

    @Test
    public void pageTwoRulesAndItHandsOnOnlyTheCurrentFourPhotos() throws Exception {
        RegisterTestSupport.device();
        RegisterNextPageActivity two = Robolectric.buildActivity(RegisterNextPageActivity.class).setup().get();
        ((CheckBox) two.findViewById(R.id.cbTerms)).setChecked(true);
        submit(two, R.id.rr_register);
        assertEquals(two.getString(R.string.msg_enter_name), ((EditText) two.findViewById(R.id.edtVehicleName)).getError().toString());

        for (int id : new int[]{R.id.edtVehicleName, R.id.edtVehicleModel, R.id.edtVehiclePlateNo, R.id.edtVehicleColor, R.id.edtVehiclecurrentyear}) {
            type(two, id, "x");
        }
        submit(two, R.id.rr_register);
        assertEquals("This field is required.", ((EditText) two.findViewById(R.id.edtcar_registration)).getError().toString());
        assertNull(nextScreen(two));

        int[] photoFields = {R.id.edtcar_registration, R.id.edt_photo_extrior, R.id.edt_insurance_certificate, R.id.edt_greencard_certificate};
        for (int n = 0; n < 4; n++) {
            pickFor(two, photoFields[n], 27 + n, picture("vehicle" + n + ".png", 10, 10));
        }
        submit(two, R.id.rr_register);
        pickFor(two, R.id.edt_greencard_certificate, 30, picture("newcard.png", 10, 10));
        submit(two, R.id.rr_register);
        assertEquals(RegisterNextThird.class.getName(), nextScreen(two).getComponent().getClassName());
        List<String> paths = savedList("arrayList_filess");
        assertEquals(4, paths.size());
        assertEquals(true, paths.get(3).endsWith("newcard.png"));
    }

    @Test
    public void pageThreeNeedsEveryDocument() {
        RegisterTestSupport.device();
        RegisterNextThird three = Robolectric.buildActivity(RegisterNextThird.class).setup().get();
        ((CheckBox) three.findViewById(R.id.cbTerms)).setChecked(true);
        submit(three, R.id.rr_register);
        for (int id : DOCUMENT_FIELDS) {
            assertEquals("This field is required.", ((EditText) three.findViewById(id)).getError().toString());
        }
        assertEquals(0, Store.get().providers().size());
    }

    @Test
    public void googleSignUpRegistersByItsIdThenAnotherSignUpWithTheEmailGetsTheServersError() throws Exception {
        RegisterTestSupport.device();
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        storePagesOneAndTwo(session, "google");
        session.setSocialId("g-1001");
        RegisterNextThird three = Robolectric.buildActivity(RegisterNextThird.class).setup().get();
        RegisterChainTest.fillDocuments(three);
        awaitNextScreen(three);
        Provider provider = Store.get().providerByEmail("ann@lansavo.example");
        assertEquals("google g-1001", provider.loginBy + " " + provider.socialUniqueId);

        session.setLoginBy("manual");
        session.setSocialId(null);
        session.setPassword("secret1");
        RegisterNextThird again = Robolectric.buildActivity(RegisterNextThird.class).setup().get();
        RegisterChainTest.fillDocuments(again);
        Await.until("the server's error", () -> "An account is already registered with this e-mail.".equals(Screen.latestToast()), WAIT_MS);
        assertEquals(1, Store.get().providers().size());
        assertNull(nextScreen(again));
    }

    /** What pages 1 and 2 store for page 3: the driver (signed up with loginBy) and the vehicle with its photos. */
    private static void storePagesOneAndTwo(SessionManager session, String loginBy) throws Exception {
        session.setFirstName("Ann");
        session.setLastName("Lee");
        session.setEmail("ann@lansavo.example");
        session.setContactNumber("612345678");
        session.setCountryPhoneCode("+33");
        session.setCountryName("France");
        session.setLoginBy(loginBy);
        session.putVehicleName("Peugeot");
        List<String> labels = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (int n = 0; n < 4; n++) {
            labels.add("photo " + n);
            picture("vehicle" + n + ".png", 10, 10);
            paths.add(new File(RuntimeEnvironment.getApplication().getFilesDir(), "vehicle" + n + ".png").getPath());
        }
        prefs().edit().putString("arrayList_files_typee", new Gson().toJson(labels))
                .putString("arrayList_filess", new Gson().toJson(paths))
                .putString("arrayList_files_namee", new Gson().toJson(Arrays.asList("png", "png", "png", "png"))).apply();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("arrayList_files_list_type", Context.MODE_PRIVATE);
    }

    private static List<String> savedList(String key) {
        return Arrays.asList(new Gson().fromJson(prefs().getString(key, "[]"), String[].class));
    }
}
