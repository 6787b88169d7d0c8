/*
 * Shows the signed-in driver's past trips, fetched from the server through Retrofit and filtered
 * by an optional from/to date range picked in two date dialogs. Each response is sorted newest
 * first, then flattened into one list where a header row precedes the trips of each date; the
 * indices of those headers go into headerPositions. The adapter is built once with groupedTrips
 * and headerPositions, and later loads refill those same objects before notifying it. The date
 * pickers limit each other through shared state: the chosen to-date caps the from-picker, and
 * minDateMillis sets the to-picker's lower bound.
 */
package com.lansavo.driver;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.adapter.TripHistoryAdapter;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.data.model.Trip;
import com.lansavo.driver.model.response.TripHistoryResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class TripHistoryActivity_Driver extends BaseActivity {

    private TextView fromDateText, toDateText;
    private ImageView searchButton;
    private ArrayList<Trip> trips;

    /**
     * Only the to-date listener and the refresh action write this calendar, so it holds either the
     * picked to-date at midnight or the time of the last refresh.
     */
    private Calendar calendar;
    private String selectedDate;
    /**
     * Captured once in onCreate, so both pickers always open on the day the activity was created,
     * not on the last picked date.
     */
    private int day, month, year;
    private LinearLayout fromDateLayout, toDateLayout;
    private MyTitleFontTextView noItemText;
    private RecyclerView historyRecyclerView;
    private TripHistoryAdapter adapter;
    /**
     * The same list object is cleared and refilled by groupByDate and shared with the adapter, so
     * notifyDataSetChanged sees new rows without a new adapter.
     */
    private ArrayList<Trip> groupedTrips;
    /**
     * Indices into groupedTrips that hold header rows rather than trips; a TreeSet keeps them
     * ascending and unique.
     */
    private TreeSet<Integer> headerPositions;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Set by the picker listeners and left true afterwards; the refresh action does not reset
     * them.
     */
    private boolean fromDateSet, toDateSet;
    private long minDateMillis;
    private ArrayList<Date> uniqueDates;
    public FileUtils fileUtils;

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_history_driver);

        initToolbar();
        showTitle(getResources().getString(R.string.text_history));

        // The refresh icon clears the range and reloads history with empty from and to strings,
        // the same request the screen makes on first load.
        setLeftIcon(new BitmapDrawable(getResources(), AppUtils.getBitmapFromDrawable(this, R.drawable.refresh)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateText.setText(getResources().getString(R.string.text_from));
                toDateText.setText(getResources().getString(R.string.text_to));
                // Because toDateSet stays true, the from-picker will then be capped at this moment
                // rather than at the old to-date.
                calendar.setTimeInMillis(System.currentTimeMillis());
                // With fromDateSet still true, the to-picker will use 0, the epoch, as its lower
                // bound.
                minDateMillis = 0;
                fetchHistory("", "");
            }
        });
        fileUtils = new FileUtils(this);
        noItemText = (MyTitleFontTextView) findViewById(R.id.tvNoItemHistory);
        /*---View Binding----*/
        fromDateLayout = (LinearLayout) findViewById(R.id.rlFromDate);
        toDateLayout = (LinearLayout) findViewById(R.id.rlToDate);
        // The activity itself is the click listener for all three views; onClick dispatches by
        // view id.
        fromDateLayout.setOnClickListener(this);
        toDateLayout.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.ivSearchHistory);
        searchButton.setOnClickListener(this);
        fromDateText = (TextView) findViewById(R.id.tvFromDate);
        toDateText = (TextView) findViewById(R.id.tvToDate);

        /*---RecyclerViews---*/
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_recycler_view);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        trips = new ArrayList<>();
        groupedTrips = new ArrayList<>();
        headerPositions = new TreeSet<>();
        uniqueDates = new ArrayList<>();

        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Month is zero-based, so it is shifted by one, and no zero padding is applied:
                // month index 2 and day 5 give "<year>-3-5". This text is what the search button
                // later sends.
                selectedDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;

                // clear() zeroes the time fields, so the stored millis are the start of the picked
                // day. minDateMillis therefore lets the to-date picker allow that same day.
                // A calendar of its own keeps the shared one on the to-date that caps this picker.
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);

                fromDateText.setText(selectedDate);
                minDateMillis = calendar.getTimeInMillis();
                fromDateSet = true;
            }
        };

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                selectedDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;

                // Only this listener writes the shared calendar, so it holds the picked to-date.
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);

                toDateText.setText(selectedDate);
                toDateSet = true;
            }
        };

        fetchHistory("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkListener(this);
        setProviderListener(this);
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchHistory:
                // A search is sent only when neither label still shows its placeholder text;
                // otherwise the toast names whichever date is missing, or both.
                if (!TextUtils.equals(fromDateText.getText().toString(), getResources().getString(R.string.text_from))
                        && !TextUtils.equals(toDateText.getText().toString(), getResources().getString(R.string.text_to))) {
                    fetchHistory(fromDateText.getText().toString(), toDateText.getText().toString());
                } else if (TextUtils.equals(fromDateText.getText().toString(), getResources().getString(R.string.text_from))
                        && TextUtils.equals(toDateText.getText().toString(), getResources().getString(R.string.text_to))) {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_select_valid_date), TripHistoryActivity_Driver.this);
                } else if (TextUtils.equals(fromDateText.getText().toString(), getResources().getString(R.string.text_from))) {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_select_from_date), TripHistoryActivity_Driver.this);
                } else {
                    AppUtils.showToast(getResources().getString(R.string.msg_plz_select_to_date), TripHistoryActivity_Driver.this);
                }
                break;
            case R.id.rlFromDate:
                showFromDatePicker();
                break;
            case R.id.rlToDate:
                showToDatePicker();
                break;
        }
    }


    /**
     * The progress dialog is shown as not cancelable before the request is built, and each
     * successful branch or failure below hides it.
     */
    private void fetchHistory(String fromDate, String toDate) {
        final JSONObject jsonParams = new JSONObject();
        AppUtils.showProgressDialog(TripHistoryActivity_Driver.this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        try {
            jsonParams.put("provider_id", sessionManager.getProviderId());
            jsonParams.put("token", sessionManager.getSessionToken());
            // accumulate on a key not yet present stores the value as put would, so each date goes
            // in as a plain string.
            jsonParams.accumulate("start_date", fromDate);
            jsonParams.accumulate("end_date", toDate);
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .getTripHistory(ApiClient.createJsonBody(jsonParams))
                    .enqueue(new Callback<TripHistoryResponse>() {
                        @Override
                        public void onResponse(Call<TripHistoryResponse> call, Response<TripHistoryResponse> response) {
                            if (responseHandler.checkResponse(response)) {
                                // Trips are cleared whenever checkResponse passes, even when
                                // isSuccess is false; in that case groupedTrips keeps the previous
                                // rows, but the list is hidden.
                                trips.clear();

                                if (response.body().isSuccess()) {
                                    trips.clear();
                                    trips.addAll(response.body().getTrips());

                                /*---group Lists according to date----*/
                                    groupedTrips = groupByDate(trips);

                                    // The adapter is created on the first successful load only;
                                    // later loads just notify it.
                                    if (adapter == null) {
                                        adapter = new TripHistoryAdapter(TripHistoryActivity_Driver.this, groupedTrips, headerPositions);
                                        historyRecyclerView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Visibility follows the raw trip count, overriding the call
                                    // groupByDate already made from the grouped list.
                                    updateListVisibility(trips.size() > 0);
                                    AppUtils.hideProgressDialog();
                                } else {
                                    updateListVisibility(false);
                                    AppUtils.hideProgressDialog();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TripHistoryResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            // On a network failure the previous rows stay as they were; only the
                            // error is logged.
                            ErrorLogger.logThrowable(TripHistoryActivity_Driver.class.getSimpleName(), t);
                        }
                    });
        } catch (JSONException e) {
            ErrorLogger.logException("TripHistoryActivity_Driver", e);
        }
    }

    /**
     * Sorts the given list in place, collects each distinct parsed date in first-seen order, then
     * for each date appends a header Trip and scans the whole list for matching trips. For sorted
     * trips A and B on day d1 and C on d2, the result is [header d1, A, B, header d2, C] and
     * headerPositions is {0, 3}. Cost grows as distinct dates times trips, with one parse per
     * pair.
     */
    private ArrayList<Trip> groupByDate(ArrayList<Trip> listTrips) {
        groupedTrips.clear();
        uniqueDates.clear();
        headerPositions.clear();
        try {
            // Grouping parses with dateFormat, while sorting and header text use dateTimeFormat;
            // two trips fall under one header only when dateFormat parses them to the same Date.
            SimpleDateFormat simpleDateFormat = responseHandler.dateFormat;
            Date checkedDate;
            Date selectedTripDate;
            Calendar cal = Calendar.getInstance();

            Collections.sort(listTrips, new Comparator<Trip>() {
                @Override
                public int compare(Trip trip1, Trip trip2) {
                    return compareDates(trip1.getTripDate(), trip2.getTripDate());
                }
            });

            // HashSet.add returns false for a Date equal to one already seen, so uniqueDates keeps
            // each value once, in the sorted order.
            HashSet<Date> set = new HashSet<>();
            for (int i = 0; i < listTrips.size(); i++) {
                if (set.add(simpleDateFormat.parse(listTrips.get(i).getTripDate())))
                    uniqueDates.add(simpleDateFormat.parse(listTrips.get(i).getTripDate()));
            }

            for (int i = 0; i < uniqueDates.size(); i++) {
                checkedDate = uniqueDates.get(i);
                cal.setTime(checkedDate);

                Trip trip = new Trip();
                trip.setHeaderDate(responseHandler.dateTimeFormat.format(uniqueDates.get(i)));
                groupedTrips.add(trip);
                // The header's index is the list size minus one right after adding it, which is
                // the row the adapter must draw as a header.
                headerPositions.add(groupedTrips.size() - 1);

                for (int j = 0; j < listTrips.size(); j++) {
                    Calendar selCal = Calendar.getInstance();
                    selectedTripDate = simpleDateFormat.parse(listTrips.get(j).getTripDate());
                    selCal.setTime(selectedTripDate);
                    if (cal.getTime().compareTo(selCal.getTime()) == 0) {
                        groupedTrips.add(listTrips.get(j));
                    }
                }
            }

        } catch (ParseException e) {
            // A ParseException stops grouping at that point; the rows added so far are kept and
            // returned.
            ErrorLogger.logException(TripHistoryActivity_Driver.class.getSimpleName(), e);
        }
        updateListVisibility(!groupedTrips.isEmpty());
        return groupedTrips;
    }

    // Newest dates first
    private int compareDates(String trip1, String trip2) {
        try {
            // The arguments are parsed in swapped order, so a later date compares as smaller. If
            // trip1 is the 10th and trip2 the 9th, date1 is the 9th, the result is negative, and
            // trip1 sorts first. An unparsable date yields 0 and is treated as equal.
            SimpleDateFormat simpleDateFormat = responseHandler.dateTimeFormat;
            Date date1 = simpleDateFormat.parse(trip2);
            Date date2 = simpleDateFormat.parse(trip1);
            return date1.compareTo(date2);
        } catch (ParseException e) {
            ErrorLogger.logException(TripHistoryActivity_Driver.class.getSimpleName(), e);
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void showFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, fromDateListener, year, month, day);
        if (toDateSet) {
            // Once a to-date is picked, the from-picker cannot go past midnight of that day;
            // otherwise it is capped at now.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.show();
    }

    private void showToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, toDateListener, year, month, day);
        if (fromDateSet) {
            // The to-picker never allows a future day; its lower bound is the start of the picked
            // from-day, so the same day stays selectable.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(minDateMillis);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Exactly one of the empty-state text and the list is visible at a time.
     */
    private void updateListVisibility(boolean isVisible) {
        if (isVisible) {
            noItemText.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }
    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }
}
