package com.lansavo.driver.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.bill.Bill_FactureActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(LansavoTestRunner.class)
public class MapActivityTest {

    @Test
    public void eachLocationFixDrawsARedCircleOf200Metres() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity activity = Robolectric.setupActivity(MapActivity.class);
        GoogleMap map = mapOf(activity);
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
        assertEquals(11.0F, map.getCameraPosition().zoom, 0);

        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix(4.0511, 9.7679));
        shadowOf(Looper.getMainLooper()).idle();

        List<Circle> circles = map.getCircles();
        assertEquals(1, circles.size());
        assertEquals(4.0511, circles.get(0).getCenter().latitude, 1e-9);
        assertEquals(9.7679, circles.get(0).getCenter().longitude, 1e-9);
        assertEquals(200.0, circles.get(0).getRadius(), 0);
        assertEquals(0xffff0000, circles.get(0).getStrokeColor());
        assertEquals(12.0F, map.getCameraPosition().zoom, 0);

        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix(4.0520, 9.7690));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getCircles().size());
    }

    @Test
    public void withoutPermissionItAsksAndTurnsMyLocationOnOnlyWhenGranted() {
        MapActivity activity = Robolectric.setupActivity(MapActivity.class);
        GoogleMap map = mapOf(activity);
        assertFalse(map.isMyLocationEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(111, request.requestCode);

        activity.onRequestPermissionsResult(111, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void acceptThenStartThenGoOnlineOpensTheBill() {
        MapActivity activity = Robolectric.setupActivity(MapActivity.class);
        List<String> shown = Screen.texts(activity);
        assertTrue(shown.toString(), shown.contains("Destination") && shown.contains("Accepter")
                && shown.contains("Démarrer") && !shown.contains("Passer en ligne"));

        activity.findViewById(R.id.btn_accept).performClick();
        shown = Screen.texts(activity);
        assertTrue(shown.toString(), shown.contains("Destination : Frias") && shown.contains("Appuyer pour commencer"));
        assertFalse(shown.contains("Accepter") || shown.contains("Rue de la Gare, 12"));

        activity.findViewById(R.id.click_start_layout).performClick();
        shown = Screen.texts(activity);
        assertTrue(shown.toString(), shown.contains("Passer en ligne") && shown.contains("Voiture"));
        assertFalse(shown.contains("Point de prise en charge"));

        activity.findViewById(R.id.go_online).performClick();
        assertEquals(Bill_FactureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRaceShowsClientAndCardAndCancelAsksInADialog() {
        MapActivity activity = Robolectric.setupActivity(MapActivity.class);
        activity.findViewById(R.id.start_race_driver).performClick();
        List<String> shown = Screen.texts(activity);
        assertTrue(shown.toString(), shown.contains("Client : Jean Dupont") && shown.contains("Paiement par carte"));
        assertFalse(shown.contains("Démarrer"));

        activity.findViewById(R.id.cancel_action).performClick();
        assertEquals(1, Screen.showingDialogs().size());
        assertTrue(Screen.texts(activity).contains("Annuler la course ?"));
    }

    private static GoogleMap mapOf(MapActivity activity) {
        final GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment))
                .getMapAsync(map -> ready[0] = map);
        shadowOf(Looper.getMainLooper()).idle();
        return ready[0];
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
