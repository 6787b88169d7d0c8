/*
 * Shows an earnings report for one day, or for one week when the fragment is created with the
 * boolean argument "weekly". onActivityCreated loads today's report and shows today's date.
 * Tapping the date opens a date picker, or the host's week dialog on the week tab. A picked date
 * goes through showTripDate and loadEarnings. loadEarnings posts the provider id, token and date
 * to the daily or weekly endpoint chosen by earningsCall. On success it refills the three shared
 * lists, rebuilds the three RecyclerView adapters over them and shows the total. The whole
 * fragment relies on its host being EarningActivity_Driver.
 */
package com.lansavo.driver.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.adapter.OrderAdapter;
import com.lansavo.driver.adapter.OrderEarningAdapter;
import com.lansavo.driver.adapter.ProviderAnalyticAdapter;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.Trip;
import com.lansavo.driver.data.model.SummaryItem;
import com.lansavo.driver.data.model.TextTriple;
import com.lansavo.driver.data.model.WeekItem;
import com.lansavo.driver.model.response.EarningsResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.WeekCalculator;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayEarningFragment extends Fragment implements View.OnClickListener {

    public MyFontTextView tripDateText;
    private MyTitleFontTextView tripTotalText;
    private RecyclerView orderEarningList;
    private RecyclerView providerAnalyticList;
    private RecyclerView ordersList;
    private LinearLayout dataLayout;
    /**
     * Filled by responseHandler.buildEarningsReport and handed to OrderEarningAdapter; the same
     * instance is cleared and refilled on each load rather than replaced.
     */
    private ArrayList<ArrayList<TextTriple>> groupedOrders;
    private ArrayList<SummaryItem> providerAnalytics;
    private List<Trip> orders;
    /**
     * Set once from today in onActivityCreated and used only as the date picker's starting date; a
     * later pick does not update them, so the picker always reopens on today.
     */
    private int day, month, year;
    private EarningActivity_Driver activity;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Calendar calendar;
    /**
     * Set by the argument "weekly": the week tab, which picks a week and loads that week's report.
     */
    private boolean weekly;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_day_earning, container, false);
        tripDateText = (MyFontTextView) rootView.findViewById(R.id.tvTripDate);
        tripTotalText = (MyTitleFontTextView) rootView.findViewById(R.id.tvTripTotal);
        orderEarningList = (RecyclerView) rootView.findViewById(R.id.rcvOrderEarning);
        providerAnalyticList = (RecyclerView) rootView.findViewById(R.id.rcvProviderAnalytic);
        ordersList = (RecyclerView) rootView.findViewById(R.id.rcvOrders);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.llData);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to EarningActivity_Driver. Its responseHandler,
        // sessionManager and appHelper are used throughout.
        activity = (EarningActivity_Driver) getActivity();
        // With no arguments bundle, or no "weekly" key, the fragment acts as the day tab.
        weekly = getArguments() != null && getArguments().getBoolean("weekly");
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = df.format(currentTime);
        System.out.println("Date  " + formattedDate);
        // The lists exist before the first request so the response callback can clear and refill
        // them.
        groupedOrders = new ArrayList<>();
        providerAnalytics = new ArrayList<>();
        orders = new ArrayList<>();
        // Today's earnings load as soon as the view is ready. The request date uses
        // responseHandler.dateFormat, not the "dd MMM yyyy" pattern above.
        loadEarnings(activity.responseHandler.dateFormat.format(new Date()));
        showTripDate(new Date());

        tripDateText.setOnClickListener(this);

        // Reloads the earnings for the day picked in the dialog
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Clearing first drops the time fields Calendar.getInstance filled in, so the
                // picked day is held at midnight; the label is updated before the request is sent.
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);
                showTripDate(calendar.getTime());
                loadEarnings(activity.responseHandler.dateFormat.format(calendar.getTime()));
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the date label is wired to this listener, so other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.tvTripDate:
                showDatePicker();
                break;
        }
    }

    /**
     * Called after every successful load, so a new adapter is bound to the refilled groupedOrders
     * each time; nested scrolling is off so the list scrolls with its parent.
     */
    private void setupOrderEarningList() {
        orderEarningList.setLayoutManager(new LinearLayoutManager(activity));
        OrderEarningAdapter orderEarningAdapter = new OrderEarningAdapter(groupedOrders);
        orderEarningList.setAdapter(orderEarningAdapter);
        orderEarningList.setNestedScrollingEnabled(false);
    }

    private void setupProviderAnalyticList() {

        // Two-column vertical grid. The decoration check stops a further divider from being
        // stacked on each reload, because the layout manager and adapter are replaced every time
        // but decorations would accumulate.
        providerAnalyticList.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        if (providerAnalyticList.getItemDecorationCount() == 0)
            providerAnalyticList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));
        ProviderAnalyticAdapter providerAnalyticAdapter = new ProviderAnalyticAdapter(providerAnalytics);
        providerAnalyticList.setAdapter(providerAnalyticAdapter);
        providerAnalyticList.setNestedScrollingEnabled(false);
    }

    private void setupOrdersList() {

        ordersList.setLayoutManager(new LinearLayoutManager(activity));
        // Same guard as the analytics grid: one vertical divider however many times the list is
        // rebuilt.
        if (ordersList.getItemDecorationCount() == 0)
            ordersList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        OrderAdapter orderAdapter = new OrderAdapter(activity, orders);
        ordersList.setAdapter(orderAdapter);
        ordersList.setNestedScrollingEnabled(false);

    }

    private void showDatePicker() {
        // On the week tab the host's week dialog gets this fragment instead of the day picker.
        if (weekly) {
            activity.showWeekDialog(this);
            return;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
        // Capping at the current moment keeps future days out of the picker.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    public void showTripDate(Date selectedDate) {
        if (weekly) {
            // The label joins the first two entries of the week's getWeekDates, taken as the range
            // start and end, with " - " between them.
            WeekItem week = new WeekCalculator().getWeekOf(selectedDate);
            tripDateText.setText(activity.responseHandler.dayMonthYearFormat.format(week.getWeekDates().get(0))
                    + " - " + activity.responseHandler.dayMonthYearFormat.format(week.getWeekDates().get(1)));
            return;
        }

        // The day number comes from dayFormat, so that pattern must give digits only, or
        // Integer.valueOf throws NumberFormatException; no separator is added before the month and
        // year text.
        tripDateText.setText(
                AppUtils.getDayWithSuffix(Integer.valueOf(activity.responseHandler.dayFormat.format(selectedDate)))
                        + activity.responseHandler.monthYearFormat.format(selectedDate)
        );
    }

    public void loadEarnings(String date) {
        // The dialog is shown before the body is built; it is hidden in the handled response
        // branch and in onFailure.
        AppUtils.showProgressDialog(activity, "", false, null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", activity.sessionManager.getProviderId());
            jsonObject.accumulate("token", activity.sessionManager.getSessionToken());
            jsonObject.accumulate("date", date);

            // A Retrofit service is created for each request; earningsCall picks the daily or
            // weekly endpoint for the same JSON body.
            earningsCall(ApiClient.getRetrofit(getActivity()).create(ProviderApi.class),
                    ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<EarningsResponse>() {
                        @Override
                        public void onResponse(Call<EarningsResponse> call, Response<EarningsResponse> response) {
                            // When checkResponse rejects the response, nothing below runs.
                            if (activity.responseHandler.checkResponse(response)) {
                                EarningsResponse earningsResponse = response.body();
                                if (earningsResponse.isSuccess()) {

                                    // Clearing before refilling keeps the previous date's rows out
                                    // of this report, since the lists are shared with the
                                    // adapters.
                                    groupedOrders.clear();
                                    providerAnalytics.clear();
                                    orders.clear();

                                    orders.addAll(earningsResponse.getOrders());

                                    NumberFormat currencyFormatter = activity.appHelper.getPriceFormat(activity.sessionManager.getCurrencyCode());
                                    // Fills groupedOrders and providerAnalytics from the response;
                                    // the last argument is true on the day tab and false on the
                                    // week tab.
                                    activity.responseHandler.buildEarningsReport(earningsResponse, groupedOrders, providerAnalytics, !weekly);

                                    // Adapters are built only after the lists are filled, so each
                                    // new adapter starts with the full data.
                                    setupOrderEarningList();
                                    setupProviderAnalyticList();
                                    setupOrdersList();
                                    // The total is formatted with the currency code held in the
                                    // session.
                                    tripTotalText.setText(currencyFormatter.format(earningsResponse.getOrderTotal().getTotalEarning()));
                                    dataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    AppUtils.showToast(earningsResponse.getMessage(), activity);
                                    // A failure flag from the server hides the whole data block
                                    // and shows the server's message; the lists keep whatever the
                                    // last success put in them.
                                    dataLayout.setVisibility(View.GONE);
                                }

                                AppUtils.hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<EarningsResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            // Network failures are logged under the host activity's class name and
                            // leave the current display as it was.
                            ErrorLogger.logThrowable(EarningActivity_Driver.class.getSimpleName(), t);
                        }
                    });
        } catch (JSONException e) {
            // Only the JSON building can throw here; in that case no request is sent.
            ErrorLogger.logException("DailyEarning", e);
        }
    }

    /**
     * The day's report, or on the week tab the report of the week holding the date.
     */
    private Call<EarningsResponse> earningsCall(ProviderApi api, RequestBody body) {
        return weekly ? api.getWeeklyEarningDetail(body) : api.getDailyEarningDetail(body);
    }
}
