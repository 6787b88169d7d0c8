/*
 * Checks the trip-detail screen for one stored cash trip, seeded through TripArea and opened by
 * its id. The tests read the figures, the rider and the map drawn from the stored route. They
 * toggle full screen, rate the rider from two screens of the same trip, and open the invoice and
 * its download page. open waits until the cost is filled in, so every check runs after the trip
 * has loaded.
 */
package com.lansavo.driver.trips;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.TestServer;
import com.lansavo.driver.TripHistoryDetailActivity_Driver;
import com.lansavo.driver.activity.Invoice_Download_drivr;
import com.lansavo.server.Provider;
import com.lansavo.server.TripArea;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Trip detail: the trip's figures, rider and route once the map is ready, the full-screen toggle,
 * rating the rider, and the invoice with its page.
 */
@RunWith(LansavoTestRunner.class)
public class TripDetailTest {

    /** At that time, 7.5 km in 18 minutes with a tip of 2, paid in cash: total 19.01, the provider's income 14.96. */
    private static JSONObject seedTrip(LocalDateTime at) throws Exception {
        Provider provider = TestApp.signIn();
        JSONObject trip = new JSONObject();
        trip.put("user_first_name", "Ann");
        trip.put("user_last_name", "Doe");
        trip.put("source_address", "1 Rue de Rivoli");
        trip.put("destination_address", "Arc de Triomphe");
        trip.put("source_location", new JSONArray(Arrays.asList(48.8566, 2.3522)));
        trip.put("destination_location", new JSONArray(Arrays.asList(48.8738, 2.2950)));
        trip.put("route", new JSONArray("[[48.8566,2.3522],[48.8650,2.3200],[48.8738,2.2950]]"));
        // Turns the local time into an instant in the system zone, so the screen shows the same
        // local date and time it was given.
        trip.put("created_at", at.atZone(ZoneId.systemDefault()).toInstant().toString());
        trip.put("total_distance", 7.5);
        trip.put("total_time", 18);
        trip.put("tip_amount", 2);
        // The rider's picture is a stored 8×8 image, so the detail screen has something to fetch
        // and show.
        trip.put("user_picture", TestApp.storedPicture("ann.png", 8, 8));
        // The returned trip carries its server id, which open passes to the screen.
        return new JSONObject(TripArea.addTrip(provider, trip.toString()));
    }

    private static TripHistoryDetailActivity_Driver open(JSONObject trip) throws Exception {
        TripHistoryDetailActivity_Driver screen = TestApp.start(TripHistoryDetailActivity_Driver.class,
                new Intent().putExtra("trip_id", trip.getString("_id")).putExtra("unit", 1));
        TextView cost = screen.findViewById(R.id.tvHistoryDetailCost);
        Await.until("the trip shown", () -> cost.getText().length() > 0);
        return screen;
    }

    @Test
    public void showsTheTripRiderAndRouteAndTogglesFullScreen() throws Exception {
        TripHistoryDetailActivity_Driver screen = open(seedTrip(LocalDate.now().atTime(0, 30)));

        assertEquals("€19.01", text(screen, R.id.tvHistoryDetailCost));
        assertEquals("1 Rue de Rivoli", text(screen, R.id.tvFareSrc));
        assertEquals("Arc de Triomphe", text(screen, R.id.tvFareDest));
        assertEquals("18.0 mins", text(screen, R.id.tvHistoryDetailTripTime));
        assertEquals("7.5 km", text(screen, R.id.tvHistoryDetailDistance));
        assertEquals("€14.96", text(screen, R.id.tvProviderEarning));
        // A trip at 00:30 today is labelled "Today" instead of with its date.
        assertEquals("Today", text(screen, R.id.tvHistoryDetailDate));
        // It is the driver's only trip, so it is numbered 1.
        assertEquals("Trip #1", text(screen, R.id.tvHistoryTripNumber));
        assertEquals("Ann Doe", text(screen, R.id.tvHistoryDetailClientName));
        // The rider's picture, fetched from the server, replaces the placeholder.
        Await.until("the rider's photo", () -> Screen.showsPicture(screen, R.id.ivHistoryDetailPhotoDialog));

        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // getMapAsync only runs its callback on a later step, so the map is null until this call.
        Await.step();
        assertEquals(1, map[0].getPolylines().size());
        assertEquals(Arrays.asList(new LatLng(48.8566, 2.3522), new LatLng(48.8650, 2.3200), new LatLng(48.8738, 2.2950)),
                map[0].getPolylines().get(0).getPoints());
        List<Marker> markers = map[0].getMarkers();
        assertEquals(2, markers.size());
        assertEquals(new LatLng(48.8566, 2.3522), markers.get(0).getPosition());
        // The first marker sits on the source and the second on the destination.
        assertEquals(new LatLng(48.8738, 2.2950), markers.get(1).getPosition());

        View fullScreen = screen.findViewById(R.id.ivFullScreen);
        tap(fullScreen);
        // Full screen hides the details and address panels; a second tap shows them again.
        assertEquals(View.GONE, screen.findViewById(R.id.llDetails).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llFromAndTo).getVisibility());
        tap(fullScreen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDetails).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFromAndTo).getVisibility());
    }

    @Test
    public void ratesTheRiderButNotWithZeroStarsNorTwice() throws Exception {
        // A fixed past time makes the date print in full, with an ordinal day, rather than as
        // "Today".
        JSONObject trip = seedTrip(LocalDateTime.of(2024, 3, 2, 10, 0));
        TripHistoryDetailActivity_Driver screen = open(trip);
        // The second screen is opened before rating, so it still offers the rate row once the
        // first screen has rated.
        TripHistoryDetailActivity_Driver second = open(trip);
        assertEquals("2nd March 2024", text(screen, R.id.tvHistoryDetailDate));
        View rate = screen.findViewById(R.id.llHistoryRate);
        assertEquals(View.VISIBLE, rate.getVisibility());

        tap(rate);
        Dialog dialog = Screen.dialog();
        assertEquals("Ann Doe", text(dialog.getWindow().getDecorView(), R.id.tvDriverNameDialog));
        tap(dialog, R.id.btnDialogSubmitFeedback);
        assertEquals("Please give a rating.", Screen.latestToast());
        // With zero stars the feedback is not sent, and the trip stays unrated on the server.
        assertEquals(0, new JSONObject(TripArea.trip(trip.getString("_id"))).getInt("is_provider_rated"));

        ((RatingBar) dialog.findViewById(R.id.feedbackDialogRatingBar)).setRating(4);
        type(dialog, R.id.etDialogComment, "Polite");
        tap(dialog, R.id.btnDialogSubmitFeedback);
        Await.equal("Thank you for rating.", Screen::latestToast);
        // After a successful rating, the rate row is hidden on that screen.
        assertEquals(View.GONE, rate.getVisibility());
        JSONObject stored = new JSONObject(TripArea.trip(trip.getString("_id")));
        assertEquals(1, stored.getInt("is_provider_rated"));
        assertEquals(4.0, stored.getDouble("provider_rating"), 0);
        assertEquals("Polite", stored.getString("provider_review"));

        // A second screen of the same trip: the server refuses, and its message shows.
        tap(second, R.id.llHistoryRate);
        dialog = Screen.dialog();
        ((RatingBar) dialog.findViewById(R.id.feedbackDialogRatingBar)).setRating(2);
        tap(dialog, R.id.btnDialogSubmitFeedback);
        // The server's refusal message is shown as given, and this screen keeps its rate row.
        Await.equal("This trip can't be rated, or is already rated.", Screen::latestToast);
        assertEquals(View.VISIBLE, second.findViewById(R.id.llHistoryRate).getVisibility());
        // The refused second rating of 2 leaves the stored rating at 4.
        assertEquals(4.0, new JSONObject(TripArea.trip(trip.getString("_id"))).getDouble("provider_rating"), 0);
    }

    @Test
    public void showsTheInvoiceAndOpensItsPage() throws Exception {
        TripHistoryDetailActivity_Driver screen = open(seedTrip(LocalDate.now().atTime(0, 30)));
        TextView invoiceButton = screen.findViewById(R.id.btnToolBar);
        assertEquals("Invoice", invoiceButton.getText().toString());

        tap(invoiceButton);
        Dialog invoice = Screen.dialog();
        // Base 3.00, distance 7.80 (1.20 per km over 6.5 km, one km less than the 7.5 km trip) and
        // time 18 × 0.30 = 5.40 add up to 16.20. Tax at 5% is 0.81 and the tip is 2.00, for a
        // total of 19.01.
        Await.equal(Arrays.asList("Paid in cash", "Invoice no.", "INV000001", "7.5 km", "18.0 mins",
                "Base price", "€3.00/km", "€3.00", "Distance cost", "€1.20/km", "€7.80", "Time cost", "€0.30/min", "€5.40",
                "Tax", "5.00%", "€0.81", "Tip", "€2.00", "Cash", "€19.01", "Total", "EUR 19.01", "Download"), () -> Screen.texts(invoice.getWindow().getDecorView()));

        tap(invoice, R.id.btn_invoicedownload);
        Intent download = TestApp.opened(Invoice_Download_drivr.class);
        // The download screen is given only the invoice number.
        assertEquals("INV000001", download.getStringExtra("invoice_id"));
        Invoice_Download_drivr page = TestApp.start(Invoice_Download_drivr.class, download);
        // The page loads the server's invoice path with that number added to the end.
        assertEquals(TestServer.url() + "invoice/INV000001", shadowOf((WebView) page.findViewById(R.id.webViewTerms)).getLastLoadedUrl());
    }
}
