/*
 * Exercises AddVehicleDetailActivity_Driver against the test server. A new provider is signed in
 * before each test, and vehicles are either seeded through DocsArea and opened by id in view mode,
 * or created in add mode. Tests type into the fields, pick gallery pictures for four document
 * slots, and tap the toolbar icon, which switches to edit mode in view mode and saves in edit
 * mode. Await covers the asynchronous server calls, and checks are made on the server's vehicle
 * record, the toasts and the dialogs still showing.
 */
package com.lansavo.driver;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.pickPicture;
import static com.lansavo.driver.TestApp.picture;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Request;
import com.lansavo.server.Store;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The vehicle screen against the server stand-in: view, edit, add and update, and the form's rules. */
@RunWith(LansavoTestRunner.class)
public class VehicleTest {

    /**
     * The order matters: SLOTS[i] is paired with the server's files[i] and types[i] and with the
     * picture named vehicle(i+1).png.
     */
    private static final int[] SLOTS = {R.id.tvselect_document, R.id.tvselect_document2, R.id.tvselect_document3, R.id.tvselect_document4};

    private Provider provider;

    @Before
    public void signIn() {
        // The add test counts this provider's vehicles and expects exactly one once the save is
        // done.
        provider = TestApp.signIn();
    }

    private static AddVehicleDetailActivity_Driver open(boolean add, String vehicleId) {
        // The id travels as a string extra and is null in add mode.
        return start(AddVehicleDetailActivity_Driver.class, new Intent().putExtra("is_add_vehicle", add).putExtra("vehicle_id", vehicleId));
    }

    /** A Renault Clio on the server, with a type image and its four documents. */
    private DocsArea.Vehicle clio() {
        DocsArea.Vehicle car = DocsArea.addVehicle(provider, "Clio", "Renault", "AB-123-CD", "Blue", "2019");
        car.typeImage = "uploads/sedan.png";
        for (int i = 0; i < 4; i++) {
            // Each slot gets a one-byte upload with a different byte, and the stored file name is
            // recorded in car.files[i].
            car.store(i, "slot " + (i + 1), "png", new Request.Upload("d.png", "image/png", new byte[] {(byte) i}));
        }
        return car;
    }

    /** A new vehicle's form filled in, with the four documents picked. */
    private static void fillNewVehicle(AddVehicleDetailActivity_Driver screen) {
        type(screen, R.id.edtVehicleName, "Model 3");
        type(screen, R.id.edtVehicleModel, "Tesla");
        type(screen, R.id.edtVehiclePlateNo, "EV-001-AA");
        type(screen, R.id.edtVehicleColor, "White");
        pickAllSlots(screen);
    }

    private static AddVehicleDetailActivity_Driver openLoaded(DocsArea.Vehicle car) {
        AddVehicleDetailActivity_Driver screen = open(false, String.valueOf(car.id));
        // Loading is asynchronous, so the helper waits for the name "Clio"; it fits only vehicles
        // made by clio().
        Await.equal("Clio", () -> text(screen, R.id.edtVehicleName));
        return screen;
    }

    /** Picks a gallery picture for each of the four document slots. */
    private static void pickAllSlots(Activity screen) {
        for (int i = 0; i < 4; i++) {
            // The pictures are named vehicle1.png to vehicle4.png, so the suffix check shows which
            // picture reached which slot.
            pickPicture(screen, SLOTS[i], picture("vehicle" + (i + 1) + ".png", 10, 10));
            assertTrue(text(screen, SLOTS[i]).endsWith("vehicle" + (i + 1) + ".png"));
        }
    }

    /** View mode fills every field and slot from the server; the edit icon makes the form editable. */
    @Test
    public void viewModeShowsVehicleAndEditIconSwitchesToEditMode() {
        DocsArea.Vehicle car = clio();
        AddVehicleDetailActivity_Driver screen = openLoaded(car);

        assertEquals("Renault", text(screen, R.id.edtVehicleModel));
        assertEquals("AB-123-CD", text(screen, R.id.edtVehiclePlateNo));
        assertEquals("Blue", text(screen, R.id.edtVehicleColor));
        assertEquals("2019", ((Spinner) screen.findViewById(R.id.spinnerYear)).getSelectedItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivAddVehicleTypeImage).getVisibility());
        for (int i = 0; i < 4; i++) {
            // In view mode each slot shows the name of the file stored on the server.
            assertTrue(text(screen, SLOTS[i]).endsWith(car.files[i]));
        }
        assertFalse(screen.findViewById(R.id.edtVehicleName).isEnabled());

        // In view mode this icon only unlocks the form; the other tests tap it again to save.
        tap(screen, R.id.ivToolbarIcon);
        assertTrue(screen.findViewById(R.id.edtVehicleName).isEnabled());
    }

    /** Add sends the fields and the four files, each slot with its own type, and returns RESULT_OK. */
    @Test
    public void addSendsFieldsAndDocumentsAndReturnsResult() {
        AddVehicleDetailActivity_Driver screen = open(true, null);
        type(screen, R.id.edtVehicleName, "Model 3");
        type(screen, R.id.edtVehicleModel, "Tesla");
        type(screen, R.id.edtVehiclePlateNo, "EV-001-AA");
        type(screen, R.id.edtVehicleColor, "White");
        pickAllSlots(screen);

        // In add mode the form is editable from the start, so this single tap saves.
        tap(screen, R.id.ivToolbarIcon);
        Await.until("the vehicle added", () -> DocsArea.vehicles(provider).size() == 1);
        DocsArea.Vehicle car = DocsArea.vehicles(provider).get(0);
        assertEquals("EV-001-AA", car.plateNo);
        assertEquals("Tesla", car.model);
        // No year is picked, so the year spinner's default, the current year, is what gets sent.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), car.passingYear);
        for (int i = 0; i < 4; i++) {
            // Slot i must carry vehicle(i+1).png, so slots sent in the wrong order fail here.
            assertTrue(car.files[i] != null && car.types[i].endsWith("vehicle" + (i + 1) + ".png"));
        }
        Await.until("the screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Update sends the multipart form (fields and new files) and the JSON form (fields). */
    @Test
    public void updateSendsFieldsAndNewDocuments() {
        DocsArea.Vehicle car = clio();
        // Cloned because car.files is the live array the server changes when the update arrives.
        String[] oldFiles = car.files.clone();
        AddVehicleDetailActivity_Driver screen = openLoaded(car);
        tap(screen, R.id.ivToolbarIcon);
        type(screen, R.id.edtVehiclePlateNo, "XY-987-ZT");
        pickAllSlots(screen);

        tap(screen, R.id.ivToolbarIcon);
        // The wait is on the fourth slot; after it, all four slots are checked.
        Await.until("the files replaced", () -> !oldFiles[3].equals(car.files[3]));
        for (int i = 0; i < 4; i++) {
            assertNotEquals(oldFiles[i], car.files[i]);
        }
        assertEquals("XY-987-ZT", car.plateNo);
        Await.until("the screen closed", screen::isFinishing);
        // The update shows the same success message as an add.
        assertEquals(screen.getString(R.string.message_detail_vehicle_successfully_added), Screen.latestToast());
    }

    /** An update of the text fields alone is stored; the stored documents are kept. */
    @Test
    public void updateOfTheFieldsAloneKeepsTheDocuments() {
        DocsArea.Vehicle car = clio();
        String[] oldFiles = car.files.clone();
        AddVehicleDetailActivity_Driver screen = openLoaded(car);
        tap(screen, R.id.ivToolbarIcon);
        type(screen, R.id.edtVehicleColor, "Red");

        tap(screen, R.id.ivToolbarIcon);
        Await.until("the screen closed", screen::isFinishing);
        assertEquals("Red", car.color);
        // Compared by stored file name: no slot was replaced.
        assertArrayEquals(oldFiles, car.files);
    }

    /** The form's rules, in their order: name, model, plate (at most 15 characters), colour, each slot. */
    @Test
    public void validationStopsAtFirstMissingOrTooLongField() {
        AddVehicleDetailActivity_Driver screen = open(true, null);
        // On an empty form the first rule met is the vehicle name.
        tap(screen, R.id.ivToolbarIcon);
        assertEquals(screen.getString(R.string.text_message_provide_vehicle_name), Screen.latestToast());

        type(screen, R.id.edtVehicleName, "Model 3");
        type(screen, R.id.edtVehicleModel, "Tesla");
        // 16 characters: the plate rule fails even though name, model and colour are filled.
        type(screen, R.id.edtVehiclePlateNo, "1234567890123456");
        type(screen, R.id.edtVehicleColor, "White");
        tap(screen, R.id.ivToolbarIcon);
        assertEquals(screen.getString(R.string.text_message_provide_vehicle_plate_no), Screen.latestToast());

        // 15 characters passes the plate rule and the colour is set, so the next failure is an
        // empty document slot.
        type(screen, R.id.edtVehiclePlateNo, "123456789012345");
        tap(screen, R.id.ivToolbarIcon);
        assertEquals(screen.getString(R.string.this_field_required), Screen.latestToast());
        // No wait dialog is showing, so no request was sent.
        assertTrue(Screen.showingDialogs().isEmpty());
    }

    /**
     * An add refused by the server (signed in elsewhere) or lost on the network, and an update lost
     * on the network: each closes its wait, and the screen stays with the form.
     */
    @Test
    public void aRefusedOrFailedSaveClosesItsWait() {
        AddVehicleDetailActivity_Driver screen = open(true, null);
        fillNewVehicle(screen);
        // The token is kept because Store.signIn signs the provider in again as if from another
        // device, so the app's token is refused on the next save.
        String token = provider.token;
        Store.get().signIn(provider);
        tap(screen, R.id.ivToolbarIcon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertFalse(screen.isFinishing());
        assertTrue(DocsArea.vehicles(provider).isEmpty());

        // The app's token is put back, so this save is stopped only by the failure set on the next
        // line.
        provider.token = token;
        Store.get().fail("provider_add_vehicle", 0);
        tap(screen, R.id.ivToolbarIcon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertFalse(screen.isFinishing());

        Store.get().fail("provider_update_vehicle_detail", 0);
        AddVehicleDetailActivity_Driver update = openLoaded(clio());
        // The first tap unlocks the form and the second saves it.
        tap(update, R.id.ivToolbarIcon);
        tap(update, R.id.ivToolbarIcon);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertFalse(update.isFinishing());
    }

    /** Turned while the form is filled in, the screen keeps the slots' texts but not the files: save asks for them. */
    @Test
    public void aSaveAfterTurningAsksForTheDocumentsAgain() {
        // Built by hand to keep the controller, since recreate() needs it to turn the screen.
        ActivityController<AddVehicleDetailActivity_Driver> controller = Robolectric.buildActivity(
                AddVehicleDetailActivity_Driver.class, new Intent().putExtra("is_add_vehicle", true)).setup();
        fillNewVehicle(controller.get());
        AddVehicleDetailActivity_Driver screen = controller.recreate().get();
        // The slot's text survives the recreation.
        assertTrue(text(screen, SLOTS[3]).endsWith("vehicle4.png"));

        tap(screen, R.id.ivToolbarIcon);
        // The save asks for the documents again and opens no wait dialog, so nothing is sent.
        assertEquals(screen.getString(R.string.msg_upload_all_document), Screen.latestToast());
        assertTrue(Screen.showingDialogs().isEmpty());
    }
}
