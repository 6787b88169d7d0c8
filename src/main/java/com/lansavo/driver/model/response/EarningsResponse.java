/*
 * Gson fills either the day objects or the week objects, and the others stay null when their keys
 * are absent. getOrderTotal relies on this to return the right totals without being told which
 * period the reply covers.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.EarningsBreakdown;
import com.lansavo.driver.data.model.ProviderStatistics;
import com.lansavo.driver.data.model.Trip;

import java.util.ArrayList;

/**
 * Daily and weekly earnings share this reply.
 */
public class EarningsResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * The finished trips of the day or week, newest first.
     */
    @SerializedName("trips")
    private ArrayList<Trip> orders;

    @SerializedName("provider_day_earning")
    private EarningsBreakdown dayEarnings;

    @SerializedName("provider_week_earning")
    private EarningsBreakdown weekEarnings;

    /**
     * The analytics have no combining getter like getOrderTotal, so callers choose the day or the
     * week object themselves.
     */
    @SerializedName("provider_daily_analytic")
    private ProviderStatistics dayStatistics;

    @SerializedName("provider_weekly_analytic")
    private ProviderStatistics weekStatistics;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Trip> getOrders() {
        return orders;
    }

    /**
     * The totals of the period the reply is for: the day's, else the week's.
     */
    public EarningsBreakdown getOrderTotal() {
        // The day totals win when both are present, and the result is null when neither is. For a
        // weekly reply with no provider_day_earning key, dayEarnings is null and weekEarnings is
        // returned.
        return dayEarnings != null ? dayEarnings : weekEarnings;
    }

    public EarningsBreakdown getDayEarnings() {
        return dayEarnings;
    }

    public EarningsBreakdown getWeekEarnings() {
        return weekEarnings;
    }

    public ProviderStatistics getDayStatistics() {
        return dayStatistics;
    }

    public ProviderStatistics getWeekStatistics() {
        return weekStatistics;
    }
}
