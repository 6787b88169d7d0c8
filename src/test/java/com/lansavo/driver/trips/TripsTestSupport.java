package com.lansavo.driver.trips;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.lansavo.driver.Await;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;
import com.lansavo.server.TripArea;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the trips tests: a signed-in provider, finished trips given to the server, and the date picker.
 */
final class TripsTestSupport {

    static final long WAIT_MS = 10000;

    private TripsTestSupport() {
    }

    /** A provider signed in on the server and in the app's session, paid in euros. */
    static Provider signIn() {
        Provider provider = Store.get().addProvider("tom@lansavo.example", "secret", "Tom", "Roy");
        Store.get().signIn(provider);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(provider.token);
        session.setWalletCurrencyCode("EUR");
        session.setLanguageCode("en");
        return provider;
    }

    /** A finished trip of the rider at that local time: distance in km, time in minutes. */
    static JSONObject trip(Provider provider, String rider, LocalDateTime at, double km, double minutes) throws JSONException {
        JSONObject trip = new JSONObject();
        trip.put("user_first_name", rider);
        trip.put("user_last_name", "Doe");
        trip.put("created_at", at.atZone(ZoneId.systemDefault()).toInstant().toString());
        trip.put("total_distance", km);
        trip.put("total_time", minutes);
        return new JSONObject(TripArea.addTrip(provider, trip.toString()));
    }

    /** Picks the date in the date picker showing and confirms it. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.step();
    }
}
