/*
 * Shows one past trip to the driver. It fetches the trip's details from the server, fills the
 * summary labels, draws pickup and drop markers plus the recorded route on a map, and offers an
 * invoice dialog and a rating dialog. The detail request starts only from initMap, which runs once
 * the map is ready, so the map exists before the response places markers and the polyline. On a
 * successful response, bindTripDetails creates the polyline, drawTripRoute adds points to it, and
 * only then are the trip and fare settings kept for the invoice. Feedback goes out as a second
 * request, which hides the rate entry when the server accepts it.
 */
package com.lansavo.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lansavo.driver.activity.Invoice_Download_drivr;
import com.lansavo.driver.adapter.InvoiceAdapter;
import com.lansavo.driver.components.CustomEventMapView;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.components.MyFontTextViewMedium;
import com.lansavo.driver.fragment.FeedbackFragment;
import com.bumptech.glide.Glide;
import com.lansavo.driver.data.model.CityType;
import com.lansavo.driver.data.model.UserProfile;
import com.lansavo.driver.data.model.Trip;
import com.lansavo.driver.data.model.TripFare;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.TripDetailResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;

import retrofit2.Call;
import retrofit2.Response;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the map-ready callback. Through BaseActivity it is also the click, network
 * and provider listener for its views and dialogs.
 */
public class TripHistoryDetailActivity_Driver extends BaseActivity
        implements OnMapReadyCallback {
    /**
     * Label built from the intent's integer "unit" extra and appended to the distance on the main
     * screen.
     */
    private String unitLabel;
    /**
     * Polyline options created in bindTripDetails, filled by drawTripRoute and added to the map by
     * fitCameraToRoute.
     */
    private PolylineOptions routeLine;
    /**
     * Kept so that a second tap while the dialog is showing opens nothing new, and so
     * submitFeedback can dismiss it.
     */
    private Dialog feedbackDialog;
    private TextView costText;
    private TextView tripTimeText;
    private TextView distanceText; // km / miles
    private TextView destText;
    private TextView dateText;
    private TextView createTimeText;
    private TextView sourceText;    // pickup address
    private TextView clientNameText;
    private TextView earningText;
    private TextView tripNumberText;
    private ImageView photoImage;
    private ImageView fullScreenImage;
    private MyFontTextView driverNameText;   // dialog client name
    /**
     * Assigned only in showFeedbackDialog, so the submit branch in onClick reads it after a dialog
     * has been built.
     */
    private RatingBar ratingBar;             // dialog rating bar
    private MyFontEdittextView commentEdit;
    private MyFontButton submitButton;
    /**
     * Currency formatter for the session's currency code, used for cost, earnings, minimum fare
     * and the fare breakdown rows.
     */
    private NumberFormat priceFormat;
    /**
     * Read from the "trip_id" extra and sent both when fetching details and when submitting
     * feedback.
     */
    private String tripId;
    private GoogleMap map;
    private CustomEventMapView mapView;
    private LinearLayout rateLayout;
    private LinearLayout detailsLayout;
    private LinearLayout routeLayout;
    private FrameLayout mapFrame;
    private Trip tripModel;
    /**
     * Trip record from the last successful detail response, and null until then. The invoice
     * dialog fills its fields only when both this and fareSettings are set.
     */
    private TripFare trip;
    /**
     * Fare settings of the trip's city type, read for the minimum-fare note and the fare
     * breakdown.
     */
    private CityType fareSettings;
    /**
     * Each marker is created on first use and then only moved, so repeated calls to
     * showPickupAndDrop do not stack markers.
     */
    private Marker pickupMarker, dropMarker;
    /**
     * Points the camera must fit. showPickupAndDrop refills it with exactly the pickup and the
     * drop.
     */
    private ArrayList<LatLng> routePoints;
    /**
     * Static flag set back to false whenever the map camera stops moving.
     */
    private static boolean ignoreMapTap;

    /**
     * Always reports input as not valid.
     */
    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history_detail_driver);
        tripModel = new Trip();
        initToolbar();
        showTitle(getResources().getString(R.string.text_trip_history_detail));

        // Without extras, tripId and unitLabel stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tripId = extras.getString("trip_id");
            // The integer unit code from the intent is turned into a display label by AppUtils.
            unitLabel = AppUtils.getDistanceUnit(this, extras.getInt("unit"));
        }
        priceFormat = appHelper.getPriceFormat(sessionManager.getCurrencyCode());
        mapFrame = findViewById(R.id.mapFrameLayout);
        mapView = findViewById(R.id.mapView);
        // The map loads asynchronously; onMapReady later calls initMap, which is what starts the
        // detail request.
        mapView.getMapAsync(this);
        costText = findViewById(R.id.tvHistoryDetailCost);
        destText = findViewById(R.id.tvFareDest);
        tripTimeText = findViewById(R.id.tvHistoryDetailTripTime);
        distanceText = findViewById(R.id.tvHistoryDetailDistance);
        createTimeText = findViewById(R.id.tvHistoryTripCreateTime);
        sourceText = findViewById(R.id.tvFareSrc);
        dateText = findViewById(R.id.tvHistoryDetailDate);
        clientNameText = findViewById(R.id.tvHistoryDetailClientName);
        photoImage = findViewById(R.id.ivHistoryDetailPhotoDialog);
        earningText = findViewById(R.id.tvProviderEarning);
        tripNumberText = findViewById(R.id.tvHistoryTripNumber);
        rateLayout = findViewById(R.id.llHistoryRate);
        detailsLayout = findViewById(R.id.llDetails);
        routeLayout = findViewById(R.id.llFromAndTo);
        fullScreenImage = findViewById(R.id.ivFullScreen);
        // Created here, before any callback, so showPickupAndDrop can clear and reuse it.
        routePoints = new ArrayList<>();
        // set click listener
        rateLayout.setOnClickListener(this);
        fullScreenImage.setOnClickListener(this);
        // MapView needs the activity's lifecycle calls forwarded to it. This call creates the map
        // view, and onResume, onPause and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Sets up map UI and listeners, then starts the detail request. Because of this order,
     * everything the response draws on the map happens only after the map is available.
     */
    private void initMap() {
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Returning true consumes the marker tap, so the map neither centers on the marker nor
        // opens its info window with the pickup or drop title.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            boolean allowTap = true;

            @Override
            public boolean onMarkerClick(Marker marker) {
                return allowTap;
            }
        });

        // Clears the static ignoreMapTap flag each time the camera comes to rest, including after
        // the route-fitting animation.
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                ignoreMapTap = false;
            }
        });
        // Started here rather than in onCreate so that the response never reaches a null map.
        fetchTripDetail(tripId);
    }

    /**
     * Places or moves the two markers, then fits the camera to both positions. A null position
     * skips only its own marker.
     */
    private void showPickupAndDrop(LatLng pickup, LatLng drop) {
        // Cleared first so the bounds cover only this pickup and drop, not points left from an
        // earlier call.
        routePoints.clear();
        if (pickup != null) {
            if (pickupMarker == null) {
                // The drawable is converted to a Bitmap because marker icons take a bitmap
                // descriptor.
                BitmapDescriptor markerIcon =
                        BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.pickup_icon, null)));
                pickupMarker = map.addMarker(new MarkerOptions()
                        .position(pickup).title(getResources().getString(R.string.text_pick_up_loc)).icon(markerIcon));
            } else {
                pickupMarker.setPosition(pickup);
            }
        }

        if (drop != null) {
            if (dropMarker == null) {
                BitmapDescriptor markerIcon =
                        BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.destination_icon, null)));
                dropMarker = map.addMarker(new MarkerOptions()
                        .position(drop).title(getResources().getString(R.string.text_drop_location)).icon(markerIcon));
            } else {
                dropMarker.setPosition(drop);
            }
        }
        // Both positions are added after the marker work, which gives fitCameraToRoute a two-point
        // list.
        routePoints.add(pickup);
        routePoints.add(drop);
        // Passing false selects an animated camera move rather than an instant jump.
        fitCameraToRoute(false, routePoints);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before initMap, which uses the map at once.
        map = googleMap;
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for network and provider status callbacks on every resume.
        setNetworkListener(this);
        setProviderListener(this);
        // Forwarded so the map view resumes along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initRouteLine() {
        routeLine = new PolylineOptions();
        routeLine.color(ResourcesCompat.getColor(getResources(), R.color.color_app_red_path, null));
        routeLine.width(15);
    }

    private void attachRouteLine() {
        // Adds the line with the points it holds at this moment, so drawTripRoute must add every
        // route point before fitCameraToRoute calls this.
        map.addPolyline(routeLine);
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    /**
     * Fetch trip details from server.
     *
     * @param id {@link String} tripId
     */
    private void fetchTripDetail(String id) {
        // Shows a non-cancelable progress dialog while the detail request runs.
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_detail_history), false, null);
        // The request body carries the provider id, the session token and the trip to load.
        JSONObject params = new JSONObject();
        try {
            params.put("provider_id", sessionManager.getProviderId());
            params.put("token", sessionManager.getSessionToken());
            params.put("trip_id", id);
            ProviderApi retrofitApi =
                    ApiClient.getRetrofit(getApplicationContext())
                            .create(ProviderApi.class);
            // enqueue runs the call in the background, and Retrofit delivers the callbacks on the
            // Android main thread, where the views are updated.
            retrofit2.Call<TripDetailResponse> call = retrofitApi.getTripDetail(ApiClient.createJsonBody(params));
            call.enqueue(new retrofit2.Callback<TripDetailResponse>() {
                @Override
                public void onResponse(Call<TripDetailResponse> call, Response<TripDetailResponse> response) {
                    // Only the isSuccess() flag decides whether the screen is filled. When it is false,
                    // the progress indicator is hidden and the screen stays empty.
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            // Order matters here. bindTripDetails creates routeLine, then
                            // drawTripRoute adds points to it and fits the camera, which attaches
                            // the line.
                            bindTripDetails(response.body());
                            showClientInfo(response.body().getUser());
                            drawTripRoute(response.body());
                            // Kept after drawing. The invoice button installed by bindTripDetails
                            // reads these only when tapped, and by then they are already set.
                            fareSettings = response.body().getCityType();
                            trip = response.body().getTrip();
                            AppUtils.hideProgressDialog();
                        } else {
                            AppUtils.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TripDetailResponse> call, Throwable t) {
                    // A network failure only hides the progress dialog and logs the error. The
                    // screen stays unfilled and there is no retry.
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(TripHistoryDetailActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("TripHistoryDetailActivity_Driver", e);
        }
    }

    /**
     * Shared click handler for the rate row, the expand icon and the feedback dialog's submit
     * button, all of which register this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llHistoryRate:
                showFeedbackDialog();
                break;
            case R.id.ivFullScreen:
                // toggle details view
                ErrorLogger.logInfo(className, "on click expand");
                toggleDetails();
                break;
            case R.id.btnDialogSubmitFeedback:
                // A rating of 0 means no star was chosen. For example, 3.5 stars sends the
                // request, while 0 shows a toast asking for a rating.
                if (ratingBar.getRating() != 0.0f)
                    submitFeedback();
                else
                    AppUtils.showToast(getResources().getString(R.string.msg_give_ratting), this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide transition for leaving, applied after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Formats the date one day before now with the same dateFormat that setDateLabel compares
     * against, so a plain string match detects yesterday. Calendar.add rolls correctly across
     * month and year boundaries.
     */
    private String yesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return responseHandler.dateFormat.format(calendar.getTime());
    }

    /**
     * Expects a string in responseHandler.dateFormat. Today and yesterday are matched by comparing
     * formatted strings. Any other date shows the day with its suffix plus month and year. If parsing
     * fails, the label keeps its previous text.
     */
    private void setDateLabel(String date) {
        // Today and yesterday are both computed at call time, so the label follows the device
        // clock.
        Date today = new Date();

        if (date.equals(responseHandler.dateFormat.format(today)))
            dateText.setText(getResources().getString(R.string.text_today));
        else if (date.equals(yesterdayDate()))
            dateText.setText(getResources().getString(R.string.text_yesterday));
        else {
            // format the date
            try {
                Date d = responseHandler.dateFormat.parse(date);
                // dayFormat yields the day of the month as text, which is parsed to an int for the
                // suffix helper. trim removes surrounding whitespace from the helper's result.
                String dow = AppUtils.getDayWithSuffix(Integer.valueOf(responseHandler.dayFormat.format(d))).trim();
                dateText.setText(dow + " " + responseHandler.monthYearFormat.format(d));
            } catch (ParseException e) {
                ErrorLogger.logException("TripHistoryDetailActivity_Driver", e);
            }
        }
    }


    /**
     * A new dialog is built on each tap. Distance here uses the trip's own unit from getUnit(), not the
     * unitLabel passed in the intent.
     */
    private void showInvoiceDialog() {
        // show dialog
        Dialog invoiceDialog = new Dialog(this);
        // With no title bar, the invoice layout fills the whole dialog.
        invoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invoiceDialog.setContentView(R.layout.fragment_invoice);

        ImageView paymentImage = invoiceDialog.findViewById(R.id.ivPaymentImage);
        TextView paymentModeText = invoiceDialog.findViewById(R.id.tvPaymentWith);
        TextView invoiceNoText = invoiceDialog.findViewById(R.id.tvInvoiceNumber);
        MyFontTextViewMedium tripTypeText = invoiceDialog.findViewById(R.id.tvInvoiceTripType);
        MyFontTextView minFareLabel = invoiceDialog.findViewById(R.id.tvInvoiceMinFareApplied);
        MyFontButton doneButton = invoiceDialog.findViewById(R.id.btnInvoiceDone);
        MyFontButton InvoiceDownload = invoiceDialog.findViewById(R.id.btn_invoicedownload);
        // Made visible on this screen. The button opens the download activity, passing the trip's
        // invoice number as "invoice_id".
        InvoiceDownload.setVisibility(View.VISIBLE);
        InvoiceDownload.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // trip is already set whenever this can be tapped, since the invoice button only
                // appears during a successful response, which stores trip before returning.
                Intent i = new Intent(TripHistoryDetailActivity_Driver.this, Invoice_Download_drivr.class);
                i.putExtra("invoice_id", trip.getInvoiceNumber());
                startActivity(i);
            }
        });
        TextView invoiceDistanceText = invoiceDialog.findViewById(R.id.tvInvoiceDistance);
        TextView invoiceTripTimeText = invoiceDialog.findViewById(R.id.tvInvoiceTripTime);
        RecyclerView invoiceItemView = invoiceDialog.findViewById(R.id.rcvInvoice);
        // Uses a linear layout manager, and nested scrolling is turned off so the fare list does
        // not scroll on its own inside its parent.
        invoiceItemView.setLayoutManager(new LinearLayoutManager(this));
        invoiceItemView.setNestedScrollingEnabled(false);
        TextView invoiceTotalText = invoiceDialog.findViewById(R.id.tvInvoiceTotal);
        TextView invoiceInGiven = invoiceDialog.findViewById(R.id.tvTotalText);
        // The total and its caption start hidden and are shown again only when trip and fare
        // settings are loaded. The done button stays hidden.
        invoiceInGiven.setVisibility(View.GONE);
        invoiceTotalText.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);

        LinearLayout invoiceInfo = invoiceDialog.findViewById(R.id.llInvoiceInfo);
        invoiceInfo.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_white, null));
        // setElevation exists only from API 21 on. Setting it to 0 flattens the white info panel,
        // while older devices keep the layout as it is.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invoiceInfo.setElevation(0.0f);
        }
        // Without both values, the dialog opens with only its static layout and the download
        // button.
        if (trip != null && fareSettings != null) {
            String distUnit = AppUtils.getDistanceUnit(this, trip.getUnit());

            // The minimum-fare note appears only when getIsMinFareUsed() is 1 and getTripType() is 0.
            if (trip.getIsMinFareUsed() == 1 && trip.getTripType() == 0) {
                minFareLabel.setVisibility(View.VISIBLE);
                // Joins the start-minimum-fare text, the minimum fare formatted with priceFormat
                // and the applied text, with single spaces between them.
                minFareLabel.setText(getResources().getString(R.string.start_min_fare) + " " + priceFormat.format(fareSettings.getMinFare())
                        + " " + getResources().getString(R.string.text_applied));
            }

            // Only getPaymentMode() == 1 counts as cash. Any other value is shown as card.
            if (trip.getPaymentMode() == 1) {
                paymentImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.cash));
                paymentModeText.setText(getResources().getString(R.string.text_payment_with_cash));
            } else {
                paymentImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.card));
                paymentModeText.setText(getResources().getString(R.string.text_payment_with_card));
            }

            invoiceNoText.setText(trip.getInvoiceNumber());
            invoiceDistanceText.setText(trip.getTotalDistance() + " " + distUnit);
            invoiceTripTimeText.setText(trip.getTotalTime() + " " + getResources().getString(R.string.text_unit_mins));
            // The total uses the trip's own currency string and raw total rather than priceFormat,
            // unlike costText on the main screen.
            invoiceTotalText.setText(trip.getCurrency() + " " + trip.getTotal());

            invoiceTotalText.setVisibility(View.VISIBLE);
            invoiceInGiven.setVisibility(View.VISIBLE);

            // Values 11, 12 and 13 get their own labels. All other values fall back to the
            // fixed-price label when isFixedFare() is true, or hide the label.
            switch (trip.getTripType()) {
                case 11:
                    tripTypeText.setVisibility(View.VISIBLE);
                    tripTypeText.setText(getResources().getString(R.string.text_airport_trip));
                    break;
                case 12:
                    tripTypeText.setVisibility(View.VISIBLE);
                    tripTypeText.setText(getResources().getString(R.string.text_zone_trip));
                    break;
                case 13:
                    tripTypeText.setVisibility(View.VISIBLE);
                    tripTypeText.setText(getResources().getString(R.string.text_city_trip));
                    break;
                default:
                    if (trip.isFixedFare()) {
                        tripTypeText.setVisibility(View.VISIBLE);
                        tripTypeText.setText(getResources().getString(R.string.text_fixed_price));
                    } else {
                        tripTypeText.setVisibility(View.GONE);
                    }
                    break;
            }

            if (invoiceItemView != null) {
                // The rows come from responseHandler.buildFareBreakdown using the trip, the fare
                // settings and priceFormat. A new adapter is built for each dialog.
                InvoiceAdapter invoiceAdapter = new InvoiceAdapter(responseHandler.buildFareBreakdown(this, trip, fareSettings, priceFormat));
                invoiceItemView.setAdapter(invoiceAdapter);
                invoiceAdapter.notifyDataSetChanged();
            }
        }

        // Widens the dialog window to the full screen width before showing it.
        WindowManager.LayoutParams lp = invoiceDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        invoiceDialog.getWindow().setAttributes(lp);
        invoiceDialog.show();
    }

    /**
     * Losing connectivity shows BaseActivity's internet dialog, and regaining it dismisses that
     * dialog.
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean gpsOn) {
        if (gpsOn)
            dismissGpsDialog();
        else
            showGpsDialog();
    }

    /**
     * Provider approval or decline switches the driver online or offline, even while this history
     * screen is open.
     */
    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    /**
     * Show feedback dialog.
     */
    private void showFeedbackDialog() {
        // Returns early only while an earlier dialog is still showing. A dismissed dialog is
        // replaced by a newly built one.
        if (feedbackDialog != null)
            if (feedbackDialog.isShowing())
                return;
        // show dialog
        feedbackDialog = new Dialog(this);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.dialog_feedback_history);
        // These fields are rebound for every new dialog, so onClick and submitFeedback read the
        // views of the latest one. The name shown is copied from the main screen's client label as
        // it currently reads.
        driverNameText = feedbackDialog.findViewById(R.id.tvDriverNameDialog);
        ratingBar = feedbackDialog.findViewById(R.id.feedbackDialogRatingBar);
        commentEdit = feedbackDialog.findViewById(R.id.etDialogComment);
        submitButton = feedbackDialog.findViewById(R.id.btnDialogSubmitFeedback);
        // set click listener

        submitButton.setOnClickListener(this);


        // set data
        driverNameText.setText(clientNameText.getText().toString());

        WindowManager.LayoutParams lp = feedbackDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background lets the layout's own shape show through.
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        feedbackDialog.getWindow().setAttributes(lp);
        feedbackDialog.show();
    }

    /**
     * Submit feedback for the trip.
     */
    public void submitFeedback() {
        // Shows a non-cancelable progress dialog while the rating is sent.
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        JSONObject params = new JSONObject();
        try {
            params.put("provider_id", sessionManager.getProviderId());
            params.put("trip_id", tripId);
            // The comment is sent as typed, even if empty. The rating goes out as the RatingBar's
            // float value, for example 4.0.
            params.put("review", commentEdit.getText().toString());
            params.put("token", sessionManager.getSessionToken());
            params.put("rating", ratingBar.getRating());
            ProviderApi retrofitApi =
                    ApiClient.getRetrofit(getApplicationContext())
                            .create(ProviderApi.class);
            retrofit2.Call<ApiResponse> call = retrofitApi.giveRating(ApiClient.createJsonBody(params));
            call.enqueue(new retrofit2.Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // handle response validation
                    if (DataManager.getInstance().checkResponse(response)) {
                        // Once the response passes DataManager's check, the dialog closes in both
                        // outcomes. On success, the rate row is hidden so the trip cannot be rated
                        // again from this screen; otherwise the server's message is shown as a
                        // toast.
                        AppUtils.hideProgressDialog();
                        feedbackDialog.dismiss();
                        if (response.body().isSuccess()) {
                            AppUtils.showToast(getResources().getString(R.string.text_succesfully_rated), TripHistoryDetailActivity_Driver.this);
                            rateLayout.setVisibility(View.GONE);
                        } else
                            AppUtils.showToast(response.body().getMessage(), TripHistoryDetailActivity_Driver.this);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(FeedbackFragment.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("FeedbackFragment", e);
        }
    }

    /**
     * Builds bounds over every point in data and moves the camera to show them all; force chooses
     * an instant move, otherwise the move is animated. An empty list does nothing, and the route
     * line is then not attached either.
     */
    private void fitCameraToRoute(boolean force, ArrayList<LatLng> data) {
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        CameraUpdate cameraUpdate;
        int markersCount = data.size();
        if (markersCount > 0) {
            for (int i = 0; i < markersCount; ++i)
                latLngBounds.include(data.get(i));
            // Screens above 240 dpi get 180 pixels of padding around the bounds, and lower
            // densities get none. For example, a 320 dpi screen is padded by 180 and a 240 dpi
            // screen by 0.
            if (getResources().getDisplayMetrics().densityDpi > 240) {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 180);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 0);
            }
            if (force)
                map.moveCamera(cameraUpdate);
            else
                map.animateCamera(cameraUpdate);
            // Attached after the camera update, by which time drawTripRoute has added every route
            // point. Each call adds another polyline to the map.
            attachRouteLine();
        }
    }

    /**
     * The route panel's visibility decides the state, and both panels switch together, so they
     * stay in step on every tap of the expand icon.
     */
    private void toggleDetails() {
        if (routeLayout.getVisibility() == View.VISIBLE) {
            detailsLayout.setVisibility(View.GONE);
            routeLayout.setVisibility(View.GONE);
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
            routeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the first and last names with a single space.
     */
    private void showClientInfo(UserProfile client) {
        clientNameText.setText(client.getFirstName() + " " + client.getLastName());
        // The profile's picture path is appended to a server base URL taken from a system
        // property, with a built-in default. Glide loads a 200 by 200 version and shows the
        // ellipse placeholder until it arrives.
        Glide.with(this).load(System.getProperty("lansavo.server.url", "https://www.rideapp.example/") + client.getPicture())
                .placeholder(R.drawable.ellipse)
                .override(200, 200)
                .into(photoImage);
    }

    /**
     * Each route entry is read as [latitude, longitude] by index, so every inner list needs at
     * least two values. getSourceLocation() and getDestinationLocation() follow the same layout for pickup and drop.
     */
    private void drawTripRoute(TripDetailResponse tripDetailResponse) {
        int index;
        List<Double> latLngDouble;
        // A null route skips the line points only; the markers are still placed from the trip's
        // source and destination.
        if (tripDetailResponse.getRoute() != null) {
            List<List<Double>> latLongsDouble = tripDetailResponse.getRoute();
            int count = latLongsDouble.size();
            for (index = 0; index < count; index++) {
                latLngDouble = latLongsDouble.get(index);
                // For example, an entry [10.0, 20.0] becomes latitude 10.0 and longitude 20.0 on
                // the line.
                LatLng newCoOrdinates = new LatLng(latLngDouble.get(0), latLngDouble.get(1));
                routeLine.add(newCoOrdinates);
            }
        }
        TripFare trip = tripDetailResponse.getTrip();

        // Pickup and drop come from the trip record, not from the first and last route points.
        showPickupAndDrop(new LatLng(trip.getSourceLocation().get(0), trip.getSourceLocation().get(1)),
                new LatLng(trip.getDestinationLocation().get(0), trip.getDestinationLocation().get(1)));
    }

    private void bindTripDetails(TripDetailResponse tripDetailResponse) {
        TripFare trip = tripDetailResponse.getTrip();

        // Must run before drawTripRoute, which adds its points to the line created here.
        initRouteLine();

        costText.setText(priceFormat.format(trip.getTotal()));
        destText.setText(trip.getDestinationAddress());
        sourceText.setText(trip.getSourceAddress());
        tripTimeText.setText(trip.getTotalTime() + " " + getResources().getString(R.string.text_unit_mins));
        System.out.println("Trip km:::::" + trip.getTotalDistance());
        distanceText.setText(trip.getTotalDistance() + " " + unitLabel);
        earningText.setText(priceFormat.format(trip.getProviderIncome()));
        // Defaults to the current time, so if createdAt fails to parse, the labels show the
        // current time and "today".
        Date created = new Date();
        try {
            created = responseHandler.isoUtcFormat.parse(trip.getCreatedAt());
        } catch (ParseException e) {
            ErrorLogger.logException(TripHistoryDetailActivity_Driver.class.getSimpleName(), e);
        }
        createTimeText.setText(responseHandler.shortTimeFormat.format(created));

        // Formatting through dateFormat lets setDateLabel compare plain strings against today and
        // yesterday and reparse the value for other days.
        setDateLabel(responseHandler.dateFormat.format(created));
        // The trip-number text is followed directly by the unique id, with no space added here.
        tripNumberText.setText(getResources().getString(R.string.text_trip_number) + trip.getUniqueId());

        // The rate entry is offered only when getIsProviderRated() and getIsTripCancelled() are both 0.
        if (trip.getIsProviderRated() == 0 && trip.getIsTripCancelled() == 0)
            rateLayout.setVisibility(View.VISIBLE);
        else
            rateLayout.setVisibility(View.GONE);

        // Both branches install the same invoice button, so it appears when either getIsTripCompleted() or getIsCancellationFee() is
        // 1, and neither button is added otherwise.
        if (trip.getIsTripCompleted() == 1) {
            // The toolbar's right button builds a new invoice dialog on every tap.
            setRightButton(getResources().getString(R.string.text_invoice), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInvoiceDialog();
                }
            });
        } else if (trip.getIsCancellationFee() == 1) {
            setRightButton(getResources().getString(R.string.text_invoice), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInvoiceDialog();
                }
            });
        }
    }
}
