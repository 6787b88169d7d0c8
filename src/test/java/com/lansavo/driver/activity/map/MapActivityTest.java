/*
 * Drives MapActivity under Robolectric. Permission state is set on the shadow application before
 * the screen starts. The map is fetched through the fragment's async callback, and location fixes
 * are pushed through the shadow LocationManager. Each test then reads the GoogleMap or the visible
 * texts to check the circles, the zoom, the permission request and the panels shown after each
 * tap. Both mapOf and locate end with Await.step, so queued main-looper work such as the map
 * callback or the location listener has run before the asserts.
 */
package com.lansavo.driver.activity.map;

import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.bill.Bill_FactureActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The map: the location circle, the location permission, and the trip panels up to going online. */
@RunWith(LansavoTestRunner.class)
public class MapActivityTest {

    @Test
    public void eachLocationFixDrawsARedCircleOf200Metres() {
        // Granted before start, so the screen finds the permission already held and turns
        // my-location on at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity screen = start(MapActivity.class);
        GoogleMap map = mapOf(screen);
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
        // This is the zoom before any fix; the first fix below moves the camera to 12.
        assertEquals(11.0F, map.getCameraPosition().zoom, 0);

        // One fix adds exactly one circle centred on it, with a 200 m radius and an opaque red
        // ARGB stroke.
        locate(screen, 4.0511, 9.7679);
        List<Circle> circles = map.getCircles();
        assertEquals(1, circles.size());
        assertEquals(4.0511, circles.get(0).getCenter().latitude, 1e-9);
        assertEquals(9.7679, circles.get(0).getCenter().longitude, 1e-9);
        assertEquals(200.0, circles.get(0).getRadius(), 0);
        assertEquals(0xffff0000, circles.get(0).getStrokeColor());
        assertEquals(12.0F, map.getCameraPosition().zoom, 0);

        // A second fix adds another circle rather than moving the first, so the count grows to 2.
        locate(screen, 4.0520, 9.7690);
        assertEquals(2, map.getCircles().size());
    }

    @Test
    public void withoutPermissionItAsksAndTurnsMyLocationOnOnlyWhenGranted() {
        // No permission is granted here, so starting sends a request instead of enabling
        // my-location.
        MapActivity screen = start(MapActivity.class);
        GoogleMap map = mapOf(screen);
        assertFalse(map.isMyLocationEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(111, request.requestCode);

        // An empty result array and then an all-denied array must both leave my-location off.
        screen.onRequestPermissionsResult(111, request.requestedPermissions, new int[0]);
        screen.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());

        // The shadow grant comes first, so the permission is really held when the granted result
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void acceptThenStartThenGoOnlineOpensTheBill() {
        MapActivity screen = start(MapActivity.class);
        // Before any tap, the first panel shows the destination label and both buttons, but not
        // the go-online control.
        List<String> shown = Screen.texts(screen);
        assertTrue(shown.toString(), shown.contains("Destination") && shown.contains("Accepter")
                && shown.contains("Démarrer") && !shown.contains("Passer en ligne"));

        // Accepting swaps the bare label for the full destination line and drops the accept button
        // and the pickup address.
        tap(screen, R.id.btn_accept);
        shown = Screen.texts(screen);
        assertTrue(shown.toString(), shown.contains("Destination : Frias") && shown.contains("Appuyer pour commencer"));
        assertFalse(shown.contains("Accepter") || shown.contains("Rue de la Gare, 12"));

        // Tapping the start area moves to the panel with go-online and the vehicle, and the pickup
        // label goes away.
        tap(screen, R.id.click_start_layout);
        shown = Screen.texts(screen);
        assertTrue(shown.toString(), shown.contains("Passer en ligne") && shown.contains("Voiture"));
        assertFalse(shown.contains("Point de prise en charge"));

        tap(screen, R.id.go_online);
        // Going online must lead to the bill screen.
        opened(Bill_FactureActivity.class);
    }

    @Test
    public void startRaceShowsClientAndCardAndCancelAsksInADialog() {
        MapActivity screen = start(MapActivity.class);
        // Starting the race shows the client line and the card payment and removes the start
        // label.
        tap(screen, R.id.start_race_driver);
        List<String> shown = Screen.texts(screen);
        assertTrue(shown.toString(), shown.contains("Client : Jean Dupont") && shown.contains("Paiement par carte"));
        assertFalse(shown.contains("Démarrer"));

        // Cancel opens exactly one dialog, and its question is found among the screen's texts.
        tap(screen, R.id.cancel_action);
        assertEquals(1, Screen.showingDialogs().size());
        assertTrue(Screen.texts(screen).contains("Annuler la course ?"));
    }

    /**
     * Turns the async map callback into a return value: the lambda writes the one-element array,
     * and Await.step lets the callback run. Without that step, ready[0] would still be null.
     */
    private static GoogleMap mapOf(MapActivity screen) {
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(map -> ready[0] = map);
        Await.step();
        return ready[0];
    }

    /**
     * Builds a GPS fix stamped with the current time and feeds it through the shadow
     * LocationManager so registered listeners receive it. It then steps so the activity has
     * handled the fix before the caller reads the map.
     */
    private static void locate(MapActivity screen, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(location);
        Await.step();
    }
}
