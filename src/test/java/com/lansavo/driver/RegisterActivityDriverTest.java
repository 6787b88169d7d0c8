package com.lansavo.driver;

import static com.lansavo.driver.RegisterTestSupport.WAIT_MS;
import static com.lansavo.driver.RegisterTestSupport.dialog;
import static com.lansavo.driver.RegisterTestSupport.items;
import static com.lansavo.driver.RegisterTestSupport.rows;
import static com.lansavo.driver.RegisterTestSupport.tap;
import static com.lansavo.driver.RegisterTestSupport.tapRow;
import static com.lansavo.driver.RegisterTestSupport.text;
import static com.lansavo.driver.RegisterTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Registration page 1: the server's countries, the country from the device's location, the country
 * and city pickers, the vehicle types of the city, and the form's rules.
 */
@RunWith(LansavoTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class RegisterActivityDriverTest {

    private RegisterActivity_Driver page;

    @Before
    public void openPage() {
        RegisterTestSupport.device();
        page = Robolectric.buildActivity(RegisterActivity_Driver.class).setup().get();
        Await.until("the country preselected", () -> text(page, R.id.tvRegisterCountryName).equals("France"), WAIT_MS);
    }

    @Test
    public void countryFromLocationAndPickerSetPhoneCodeAndLength() {
        assertEquals("+33", text(page, R.id.tvCountryCode));
        type(page, R.id.etContactNumber, "6123456789012");
        assertEquals("612345678", text(page, R.id.etContactNumber));

        tap(page, R.id.tvRegisterCountryName);
        Dialog picker = dialog();
        RecyclerView list = picker.findViewById(R.id.rcvCountryCode);
        assertEquals(Arrays.asList("+33 France", "+32 Belgium", "+212 Morocco", "+1 United States"), rows(list));
        ((EditText) picker.findViewById(R.id.etCountrySearch)).setText("un");
        assertEquals(Collections.singletonList("+1 United States"), rows(list));
        tapRow(list, 0);

        assertEquals("United States", text(page, R.id.tvRegisterCountryName));
        assertEquals("+1", text(page, R.id.tvCountryCode));
        assertEquals("", text(page, R.id.etContactNumber));
        type(page, R.id.etContactNumber, "2125550123999");
        assertEquals("2125550123", text(page, R.id.etContactNumber));
    }

    @Test
    public void cityPickerListsTheCountrysCitiesAndFillsTheVehicleTypes() {
        tap(page, R.id.tvRegisterCityName);
        Dialog picker = dialog();
        RecyclerView list = picker.findViewById(R.id.rcvCountryCode);
        assertEquals(Arrays.asList("Paris", "Lyon", "Marseille"), rows(list));
        ((EditText) picker.findViewById(R.id.etCountrySearch)).setText("ly");
        tapRow(list, 0);

        assertEquals("Lyon", text(page, R.id.tvRegisterCityName));
        Spinner types = page.findViewById(R.id.tvselect_vehicle_type);
        Await.until("the vehicle types", () -> !items(types).isEmpty(), WAIT_MS);
        assertEquals(Arrays.asList("Berline", "Van"), items(types));
    }

    @Test
    public void formRulesStopTheFirstWrongField() {
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_name), ((EditText) page.findViewById(R.id.etFirstName)).getError().toString());

        type(page, R.id.etFirstName, "Ann");
        type(page, R.id.etLastName, "Lee");
        type(page, R.id.etRegisterEmailId, "ann@lansavo");
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_valid_email), ((EditText) page.findViewById(R.id.etRegisterEmailId)).getError().toString());

        type(page, R.id.etRegisterEmailId, "ann@lansavo.example");
        type(page, R.id.etRegisterPassword, "12345");
        tap(page, R.id.rr_register);
        assertEquals(page.getString(R.string.msg_enter_valid_password), ((EditText) page.findViewById(R.id.etRegisterPassword)).getError().toString());

        type(page, R.id.etRegisterPassword, "123456");
        tap(page, R.id.rr_register);
        assertEquals("Please select a city.", ((EditText) page.findViewById(R.id.tvRegisterCityName)).getError().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void documentTypesChosenAreNotOfferedAgain() throws Exception {
        tap(page, R.id.tvselect_document);
        assertEquals(page.getString(R.string.pls_select_document_type), Screen.latestToast());

        Spinner[] spinners = {page.findViewById(R.id.tvselect_document_type), page.findViewById(R.id.tvselect_document_type2),
                page.findViewById(R.id.tvselect_document_type3), page.findViewById(R.id.tvselect_document_type4)};
        int[] fields = {R.id.tvselect_document, R.id.tvselect_document2, R.id.tvselect_document3};
        int[] codes = {8, 10, 11};
        for (int n = 0; n < 3; n++) {
            spinners[n].setSelection(1);
            tap(page, fields[n]);
            tap(dialog(), R.id.ivGallery);
            RegisterTestSupport.pick(page, codes[n], RegisterTestSupport.picture("doc" + n + ".png", 20, 10));
        }
        assertEquals(Arrays.asList("Select document type", "Passenger Transport Insurance", "Vehicle Registration Certificate"),
                items(spinners[3]));
    }
}
