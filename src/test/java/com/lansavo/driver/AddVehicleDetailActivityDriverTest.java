package com.lansavo.driver;

import static com.lansavo.driver.DocsTestSupport.WAIT_MS;
import static com.lansavo.driver.DocsTestSupport.dialog;
import static com.lansavo.driver.DocsTestSupport.picture;
import static com.lansavo.driver.DocsTestSupport.pickFromGallery;
import static com.lansavo.driver.DocsTestSupport.signIn;
import static com.lansavo.driver.DocsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lansavo.driver.components.PictureSourceDialog;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Request;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The vehicle screen against the server stand-in. */
@RunWith(LansavoTestRunner.class)
public class AddVehicleDetailActivityDriverTest {

    private static final int[] SLOTS = {R.id.tvselect_document, R.id.tvselect_document2, R.id.tvselect_document3, R.id.tvselect_document4};
    private static final int[] GALLERY_CODES = {8, 10, 11, 12};

    private Provider provider;

    @Before
    public void setUp() throws Exception {
        provider = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static AddVehicleDetailActivity_Driver open(boolean add, String vehicleId) {
        Intent intent = new Intent().putExtra("is_add_vehicle", add).putExtra("vehicle_id", vehicleId);
        return Robolectric.buildActivity(AddVehicleDetailActivity_Driver.class, intent).setup().get();
    }

    private DocsArea.Vehicle seedVehicle() {
        DocsArea.Vehicle car = DocsArea.addVehicle(provider, "Clio", "Renault", "AB-123-CD", "Blue", "2019");
        car.typeImage = "uploads/sedan.png";
        for (int i = 0; i < 4; i++) {
            car.store(i, "slot " + (i + 1), "png", new Request.Upload("d.png", "image/png", new byte[]{(byte) i}));
        }
        return car;
    }

    private static AddVehicleDetailActivity_Driver openLoaded(DocsArea.Vehicle car) {
        AddVehicleDetailActivity_Driver activity = open(false, String.valueOf(car.id));
        Await.until("the vehicle shown", () -> "Clio".equals(text(activity, R.id.edtVehicleName)), WAIT_MS);
        return activity;
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Picks a gallery picture for each of the four document slots. */
    private static void pickAllSlots(Activity activity) throws Exception {
        for (int i = 0; i < 4; i++) {
            activity.findViewById(SLOTS[i]).performClick();
            dialog(PictureSourceDialog.class).findViewById(R.id.ivGallery).performClick();
            pickFromGallery(activity, GALLERY_CODES[i], picture("vehicle" + (i + 1) + ".png"));
            assertTrue(text(activity, SLOTS[i]).endsWith("vehicle" + (i + 1) + ".png"));
        }
    }

    /** View mode fills every field and slot from the server; the edit icon makes the form editable. */
    @Test
    public void viewModeShowsVehicleAndEditIconSwitchesToEditMode() {
        DocsArea.Vehicle car = seedVehicle();
        AddVehicleDetailActivity_Driver activity = openLoaded(car);

        assertEquals("Renault", text(activity, R.id.edtVehicleModel));
        assertEquals("AB-123-CD", text(activity, R.id.edtVehiclePlateNo));
        assertEquals("Blue", text(activity, R.id.edtVehicleColor));
        assertEquals("2019", ((Spinner) activity.findViewById(R.id.spinnerYear)).getSelectedItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAddVehicleTypeImage).getVisibility());
        for (int i = 0; i < 4; i++) {
            assertTrue(text(activity, SLOTS[i]).endsWith(car.files[i]));
        }
        assertFalse(activity.findViewById(R.id.edtVehicleName).isEnabled());

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        assertTrue(activity.findViewById(R.id.edtVehicleName).isEnabled());
    }

    /** Add sends the fields and the four files, each slot with its own type, and returns RESULT_OK. */
    @Test
    public void addSendsFieldsAndDocumentsAndReturnsResult() throws Exception {
        AddVehicleDetailActivity_Driver activity = open(true, null);
        fill(activity, R.id.edtVehicleName, "Model 3");
        fill(activity, R.id.edtVehicleModel, "Tesla");
        fill(activity, R.id.edtVehiclePlateNo, "EV-001-AA");
        fill(activity, R.id.edtVehicleColor, "White");
        pickAllSlots(activity);

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        Await.until("the vehicle added", () -> DocsArea.vehicles(provider).size() == 1, WAIT_MS);
        DocsArea.Vehicle car = DocsArea.vehicles(provider).get(0);
        assertEquals("EV-001-AA", car.plateNo);
        assertEquals("Tesla", car.model);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), car.passingYear);
        for (int i = 0; i < 4; i++) {
            assertTrue(car.files[i] != null && car.types[i].endsWith("vehicle" + (i + 1) + ".png"));
        }
        Await.until("the screen closed", activity::isFinishing, WAIT_MS);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Update sends the multipart form (fields and new files) and the JSON form (fields). */
    @Test
    public void updateSendsFieldsAndNewDocuments() throws Exception {
        DocsArea.Vehicle car = seedVehicle();
        String[] oldFiles = car.files.clone();
        AddVehicleDetailActivity_Driver activity = openLoaded(car);
        activity.findViewById(R.id.ivToolbarIcon).performClick();
        fill(activity, R.id.edtVehiclePlateNo, "XY-987-ZT");
        pickAllSlots(activity);

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        Await.until("the files replaced", () -> !oldFiles[3].equals(car.files[3]), WAIT_MS);
        for (int i = 0; i < 4; i++) {
            assertNotEquals(oldFiles[i], car.files[i]);
        }
        assertEquals("XY-987-ZT", car.plateNo);
        Await.until("the screen closed", activity::isFinishing, WAIT_MS);
        assertEquals(activity.getString(R.string.message_detail_vehicle_successfully_added), ShadowToast.getTextOfLatestToast());
    }

    /** The form's rules, in their order: name, model, plate (at most 15 characters), colour, each slot. */
    @Test
    public void validationStopsAtFirstMissingOrTooLongField() throws Exception {
        AddVehicleDetailActivity_Driver activity = open(true, null);
        View submit = activity.findViewById(R.id.ivToolbarIcon);
        submit.performClick();
        assertEquals(activity.getString(R.string.text_message_provide_vehicle_name), ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.edtVehicleName, "Model 3");
        fill(activity, R.id.edtVehicleModel, "Tesla");
        fill(activity, R.id.edtVehiclePlateNo, "1234567890123456");
        fill(activity, R.id.edtVehicleColor, "White");
        submit.performClick();
        assertEquals(activity.getString(R.string.text_message_provide_vehicle_plate_no), ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.edtVehiclePlateNo, "123456789012345");
        submit.performClick();
        assertEquals(activity.getString(R.string.this_field_required), ShadowToast.getTextOfLatestToast());

        Await.idleFor(300);
        assertTrue(DocsArea.vehicles(provider).isEmpty());
        assertFalse(activity.isFinishing());
    }
}
