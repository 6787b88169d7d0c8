/*
 * Runs the signed-in home: a toolbar whose left icon opens a navigation drawer, a home panel with
 * map and chat buttons, and a frame (contain_frame) for a fragment shown over the home. Every
 * resume posts the provider id and session token to the trip-status endpoint, and showTripStatus
 * copies the returned trip into the shared ProviderSession. A trip in progress stores its id as
 * the chat room and reveals the chat button. A finished trip the provider has not rated stores its
 * id as the trip id and replaces the home with FeedbackFragment. goToMainScreen removes that
 * fragment and starts the check again. Back presses go first to an open drawer, then to a
 * registered OnBackPressedListener, and otherwise to the exit dialog.
 */
package com.lansavo.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansavo.driver.activity.map.MapActivity;
import com.lansavo.driver.activity.menu.MenuActivity;
import com.lansavo.driver.adapter.DrawerAdapter;
import com.lansavo.driver.data.model.Trip;
import com.lansavo.driver.fragment.FeedbackFragment;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.model.response.TripStatusResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in home: the toolbar, a drawer of the provider's screens and a container for the
 * fragments shown over the home. The home opens the map. On each return it asks the server for
 * the provider's trip: a trip in progress offers the chat with its rider; a finished trip not yet
 * rated is kept in currentTrip and FeedbackFragment asks for the rating.
 */
public class MainDrawerActivity extends BaseActivity {

    /**
     * The trip being rated or driven: its rider's name and picture, time and distance.
     */
    public ProviderSession currentTrip;
    /**
     * The drawer that both the toolbar toggle and onBackNavigation open, and that onBackPressed
     * closes.
     */
    private DrawerLayout drawerLayout;
    /**
     * The home panel, hidden while FeedbackFragment fills contain_frame and shown again by
     * showHome.
     */
    private View homeLayout;
    private TextView tripStatusText;
    private View chatButton;
    /**
     * One listener at a time; while it is non-null it receives every back press the drawer does
     * not use, and passing null restores the exit dialog.
     */
    private OnBackPressedListener onBackPressedListener;

    /**
     * Takes the back key from the activity while a fragment needs it.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        // currentTrip is the process-wide ProviderSession instance, so the trip details written
        // here are visible to other screens that read the session.
        currentTrip = ProviderSession.getInstance();
        initToolbar();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // syncState after registering the toggle makes the toolbar icon match the drawer's current
        // open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.text_drawer_open, R.string.text_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        final RecyclerView drawerList = (RecyclerView) findViewById(R.id.rcvDrawerMenu);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new DrawerAdapter(this));
        drawerList.addOnItemTouchListener(new ItemClickListener(this, drawerList, new ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                // The drawer closes before the target opens, so it is already shut when the user
                // returns.
                drawerLayout.closeDrawer(GravityCompat.START);
                openDrawerItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        homeLayout = findViewById(R.id.llHome);
        tripStatusText = (TextView) findViewById(R.id.tvTripStatus);
        chatButton = findViewById(R.id.btnChat);
        // The chat button starts hidden in effect until showTripStatus finds a trip in progress;
        // this activity's onClick handles both buttons.
        chatButton.setOnClickListener(this);
        findViewById(R.id.btnMap).setOnClickListener(this);
        showHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visible flag is set here and cleared in onPause, so it is true only between resume
        // and pause of this screen.
        sessionManager.setMainScreenVisible(true);
        // The trip is fetched on every resume, so returning from any drawer screen refreshes the
        // chat button and may bring up the rating.
        checkTripStatus();
    }

    @Override
    protected void onPause() {
        sessionManager.setMainScreenVisible(false);
        super.onPause();
    }

    /**
     * Rows in the order of the array drawer_menu_item.
     */
    private void openDrawerItem(int position) {
        // Positions with no case do nothing; position 9 signs out instead of opening a screen.
        switch (position) {
            case 0:
                openScreen(new Intent(this, ProfileActivity_Driver.class));
                break;
            case 1:
                openDocuments(true);
                break;
            case 2:
                // The session's vehicle opens in view mode; without one the screen adds a vehicle.
                Intent vehicleIntent = new Intent(this, AddVehicleDetailActivity_Driver.class);
                int vehicleId = ProviderSession.getInstance().getVehicleId();
                // Example: vehicle id 0 sends is_add_vehicle true and a null vehicle_id; id 57
                // sends false and the string "57".
                vehicleIntent.putExtra("is_add_vehicle", vehicleId == 0);
                vehicleIntent.putExtra("vehicle_id", vehicleId == 0 ? null : String.valueOf(vehicleId));
                openScreen(vehicleIntent);
                break;
            case 3:
                openScreen(new Intent(this, PaymentActivity_Driver.class));
                break;
            case 4:
                openScreen(new Intent(this, BankDetailActivity_Driver.class));
                break;
            case 5:
                openScreen(new Intent(this, TripHistoryActivity_Driver.class));
                break;
            case 6:
                openScreen(new Intent(this, EarningActivity_Driver.class));
                break;
            case 7:
                openScreen(new Intent(this, SettingActivity_Driver.class));
                break;
            case 8:
                openScreen(new Intent(this, ContactUsActivity_Driver.class));
                break;
            case 9:
                logout();
                break;
        }
    }

    private void openScreen(Intent intent) {
        startActivity(intent);
        // The slide animation must be set right after startActivity to apply to that transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        // ivToolbarIcon reaches here because showHome passes this activity as the left icon's
        // click listener.
        switch (v.getId()) {
            case R.id.ivToolbarIcon:
                openScreen(new Intent(this, MenuActivity.class));
                break;
            case R.id.btnChat:
                openScreen(new Intent(this, ChatActivity_Driver.class));
                break;
            case R.id.btnMap:
                openScreen(new Intent(this, MapActivity.class));
                break;
        }
    }

    private void showHome() {
        setToolbarBackground(false, R.color.color_app_theme, 0);
        showTitle(getString(R.string.app_name));
        setLeftIcon(AppCompatResources.getDrawable(this, R.drawable.ic_toolbar_menu), this);
        homeLayout.setVisibility(View.VISIBLE);
    }

    private void checkTripStatus() {
        // The request body carries only provider_id and token; if building the JSON fails, no
        // request is sent and the screen keeps its previous trip state.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());
        } catch (JSONException e) {
            ErrorLogger.logException(className, e);
            return;
        }
        ApiClient.getRetrofit(this).create(ProviderApi.class).getTripStatus(ApiClient.createJsonBody(jsonObject))
                .enqueue(new Callback<TripStatusResponse>() {
                    @Override
                    public void onResponse(Call<TripStatusResponse> call, Response<TripStatusResponse> response) {
                        // When checkResponse rejects the reply nothing changes on screen; a reply
                        // with success false shows a toast for its error code instead.
                        if (responseHandler.checkResponse(response)) {
                            if (response.body().isSuccess()) {
                                showTripStatus(response.body().getTrip());
                            } else {
                                AppUtils.showErrorToast(response.body().getErrorCode(), MainDrawerActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TripStatusResponse> call, Throwable t) {
                        // A network failure is only logged, so the chat button and status text
                        // stay as they were.
                        ErrorLogger.logThrowable(className, t);
                    }
                });
    }

    /**
     * A trip in progress: its id is the chat room, and the home offers the chat. A finished trip
     * not yet rated: its id is the trip to rate, and the rating is asked.
     */
    private void showTripStatus(Trip trip) {
        // A trip counts as in progress only when it exists and its completed flag is 0; a null
        // trip is treated as no trip.
        boolean inProgress = trip != null && trip.getIsTripCompleted() == 0;
        chatButton.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // The text is reset to "no trip" before any early return, so a null trip or a finishing
        // activity leaves that text and a hidden chat button.
        tripStatusText.setText(R.string.text_no_trip);
        if (trip == null || isFinishing()) {
            return;
        }
        // The rider's name, picture, time, distance and unit are copied for both in-progress and
        // finished trips before the branch below.
        currentTrip.setFirstName(trip.getUserFirstName());
        currentTrip.setLastName(trip.getUserLastName());
        currentTrip.setProfileImage(trip.getUserPicture());
        currentTrip.setTotalTime(trip.getTotalTime());
        currentTrip.setDistance(trip.getTotalDistance());
        currentTrip.setUnit(trip.getUnit());
        if (inProgress) {
            sessionManager.setChatRoomId(trip.getId());
            tripStatusText.setText(getString(R.string.text_trip_in_progress,
                    trip.getUserFirstName() + " " + trip.getUserLastName()));
        } else if (trip.getIsProviderRated() == 0) {
            sessionManager.setTripId(trip.getId());
            showFeedback();
        }
    }

    private void showFeedback() {
        // If any fragment already fills contain_frame, nothing is added, so repeated resumes do
        // not stack FeedbackFragment instances.
        if (getSupportFragmentManager().findFragmentById(R.id.contain_frame) != null) {
            return;
        }
        homeLayout.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the transaction run even when the reply arrives after the
        // activity saved its state, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contain_frame, new FeedbackFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Leaves the fragment shown and returns to the home, which asks for the trip again.
     */
    public void goToMainScreen() {
        // Whatever fragment holds contain_frame is removed, not only FeedbackFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contain_frame);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        showHome();
        // The trip is fetched again, so a trip still unrated on the server brings the feedback
        // back.
        checkTripStatus();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // A drawer that is open absorbs the back press before any fragment listener or the exit
        // dialog sees it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else {
            showExitDialog(this);
        }
    }

    @Override
    public void onBackNavigation() {
        // The toolbar's navigation action opens the drawer here instead of going back.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    /**
     * This screen ignores network, GPS and provider-status callbacks and does not register for
     * them in onResume.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    public void onGpsChanged(boolean isEnabled) {

    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }
}
