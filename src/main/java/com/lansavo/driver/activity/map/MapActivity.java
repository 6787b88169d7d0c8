/*
 * Steps a driver's ride through stages on one map screen. The Google map loads asynchronously and,
 * once ready, gets location listeners and a location permission check. Button clicks swap which
 * layout panels are visible to move between stages. Accept shows the click start panel. Tapping
 * that panel shows the go online button, which opens the bill screen. A cancel button opens a
 * dialog that onDestroy dismisses.
 */
package com.lansavo.driver.activity.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.bill.Bill_FactureActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    TextView titleView;
    RelativeLayout backIcon;
    LinearLayout driveLayout;
    LinearLayout byCardLayout;
    LinearLayout driverProfileLayout;
    LinearLayout tempLayout;
    LinearLayout clickStartLayout;
    LinearLayout acceptLayout;
    LinearLayout pickupPointLayout;
    LinearLayout locationHeader;
    RelativeLayout carImageLayout;
    Dialog cancelDialog;
    Button startRaceButton;
    Button cancelButton;
    Button acceptButton;
    Button goOnlineButton;
    TextView destinationText;

    /**
     * This stays null until onMapReady runs. Both listeners below dereference it, but they are
     * registered only inside onMapReady, so they never run before it is set.
     */
    private GoogleMap googleMap;
    /**
     * The minimum zoom is raised to 15 after the button is used, so the user cannot zoom out past
     * that level. Returning false lets the map still do its default centering on the location.
     */
    private GoogleMap.OnMyLocationButtonClickListener myLocationClickListener = new GoogleMap.OnMyLocationButtonClickListener() {
        @Override
        public boolean onMyLocationButtonClick() {
            googleMap.setMinZoomPreference(15.0F);
            return false;
        }
    };

    // Draws a red circle around each reported location
    private GoogleMap.OnMyLocationChangeListener locationListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {

            // Each location fix lowers the floor to 12, undoing the 15 set by the button listener.
            // For example, a button press sets 15, and the next location update resets it to 12.
            googleMap.setMinZoomPreference(12.0F);

            com.google.android.gms.maps.model.CircleOptions circle = new com.google.android.gms.maps.model.CircleOptions();
            circle.center(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.radius(200.0);
            circle.strokeColor(0xffff0000);
            circle.strokeWidth(6.0F);
            // addCircle adds a separate circle on each update, drawn with a 200 metre radius and a
            // 6 pixel stroke.
            googleMap.addCircle(circle);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // findFragmentById finds the map fragment only after setContentView has inflated
        // activity_map, which must declare it under this id.
        final SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // getMapAsync returns at once and calls onMapReady later, so initViews runs before the map
        // exists.
        mapFragment.getMapAsync(this);

        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.Destination);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        driveLayout = (LinearLayout) findViewById(R.id.conduire_layout);

        startRaceButton = (Button) findViewById(R.id.start_race_driver);
        cancelButton = (Button) findViewById(R.id.cancel_action);
        byCardLayout = (LinearLayout) findViewById(R.id.by_card_layout);
        driverProfileLayout = (LinearLayout) findViewById(R.id.driver_profile_layout);

        acceptButton = (Button) findViewById(R.id.btn_accept);
        destinationText = (TextView) findViewById(R.id.text_des_frias);
        tempLayout = (LinearLayout) findViewById(R.id.temp_layout);
        clickStartLayout = (LinearLayout) findViewById(R.id.click_start_layout);
        acceptLayout = (LinearLayout) findViewById(R.id.accept_layout);
        pickupPointLayout = (LinearLayout) findViewById(R.id.pikup_point_layout);
        locationHeader = (LinearLayout) findViewById(R.id.location_header1);
        carImageLayout = (RelativeLayout) findViewById(R.id.car_image_layout);
        goOnlineButton = (Button) findViewById(R.id.go_online);



        // These calls fix the opening stage in code whatever the layout defaults are, so each
        // click branch below starts from a known state.
        driveLayout.setVisibility(View.VISIBLE);
        byCardLayout.setVisibility(View.GONE);
        driverProfileLayout.setVisibility(View.GONE);
        destinationText.setVisibility(View.GONE);
        tempLayout.setVisibility(View.VISIBLE);
        clickStartLayout.setVisibility(View.GONE);
        acceptLayout.setVisibility(View.VISIBLE);
        pickupPointLayout.setVisibility(View.VISIBLE);
        locationHeader.setVisibility(View.VISIBLE);
        carImageLayout.setVisibility(View.GONE);
        goOnlineButton.setVisibility(View.GONE);

        backIcon.setOnClickListener(this);
        startRaceButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        // The click start panel and go online button get listeners while GONE; they receive taps
        // only after later branches make them visible.
        clickStartLayout.setOnClickListener(this);
        goOnlineButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each branch matches by view identity and is a separate if, so one click runs at most one
        // branch.
        if (v == backIcon) {
            finish();
        }
        // Start race swaps the drive panel for the card and driver profile panels; a later accept
        // hides the card panel again but leaves the profile shown.
        if (v == startRaceButton) {
            driveLayout.setVisibility(View.GONE);
            byCardLayout.setVisibility(View.VISIBLE);
            driverProfileLayout.setVisibility(View.VISIBLE);
        }
        if (v == cancelButton) {
            showCancelDialog();
        }

        if (v == acceptButton) {

            // Accept shows the destination text and click start panel and hides the temp, accept,
            // pickup point and card panels.
            destinationText.setVisibility(View.VISIBLE);
            tempLayout.setVisibility(View.GONE);
            clickStartLayout.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
            pickupPointLayout.setVisibility(View.GONE);
            byCardLayout.setVisibility(View.GONE);
        }
        if(v==clickStartLayout){
            // No branch restores the panels hidden here, so within one activity instance the
            // stages move only forward.
            driverProfileLayout.setVisibility(View.GONE);
            locationHeader.setVisibility(View.GONE);
            carImageLayout.setVisibility(View.VISIBLE);
            goOnlineButton.setVisibility(View.VISIBLE);

        }

        if(v==goOnlineButton){
            // The bill screen opens on top, leaving this activity on the back stack.
            startActivity(new Intent(MapActivity.this, Bill_FactureActivity.class));
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored so the listeners and checkLocationPermission can use it. The listeners
        // are registered before the permission check, so they are in place when the my-location
        // layer is enabled.
        this.googleMap = googleMap;
        this.googleMap.setOnMyLocationButtonClickListener(myLocationClickListener);

        this.googleMap.setOnMyLocationChangeListener(locationListener);

        checkLocationPermission();
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // This sets an initial zoom floor of 11, which the two listeners later change to 15 or 12.
        this.googleMap.setMinZoomPreference(11.0F);
    }

    /**
     * If the permission is missing, this asks for it and returns. The answer arrives in
     * onRequestPermissionsResult, which calls this method again so the granted branch can run. The
     * null check covers the map field, which is set only in onMapReady.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request code must equal the case value in onRequestPermissionsResult, or the
            // answer is ignored.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        } else {
            if (googleMap != null) {
                // setMyLocationEnabled needs the location permission at runtime, so it is reached
                // only after checkSelfPermission reports it granted.
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Only the first result is checked. On denial, or on a cancelled request with an
                // empty array, nothing happens and the my-location layer stays off.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // This calls the check again rather than enabling the layer directly, so the
                    // enable call stays behind checkSelfPermission.
                    checkLocationPermission();
                }
            }
        }
    }

    public void showCancelDialog() {
        // Each cancel click builds a new Dialog and overwrites the field, so onDestroy can dismiss
        // only the most recent one.
        cancelDialog = new Dialog(this);
        cancelDialog.setContentView(R.layout.cancel_dialog);
        cancelDialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is closed along with the activity, rather than outliving its
        // window and being reported as leaked.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        super.onDestroy();
    }

}
