/*
 * Holds the request counts and ratios of one period as Gson reads them. Each count is an int and
 * each ratio a double. All are read straight from the server, and nothing is derived here.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request counts and ratios of a day or a week; total_online_time is in seconds.
 */
public class ProviderStatistics {

    /**
     * A double of seconds; for example 5400 is 1.5 hours, so convert it before showing hours and
     * minutes.
     */
    @SerializedName("total_online_time")
    private double totalOnlineTime;

    /**
     * Read from total_requests, although the field is named receivedRequests.
     */
    @SerializedName("total_requests")
    private int receivedRequests;

    @SerializedName("accepted_requests")
    private int acceptedRequests;

    /**
     * The ratios come ready-made. The class never divides counts, so a ratio and its count
     * disagree only if the server sends them that way.
     */
    @SerializedName("acception_ratio")
    private double acceptedRatio;

    @SerializedName("completed_requests")
    private int completedRequests;

    @SerializedName("completed_ratio")
    private double completedRatio;

    @SerializedName("rejected_requests")
    private int rejectedRequests;

    @SerializedName("rejection_ratio")
    private double rejectedRatio;

    @SerializedName("cancelled_requests")
    private int cancelledRequests;

    @SerializedName("cancellation_ratio")
    private double cancelledRatio;

    public double getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public int getReceivedRequests() {
        return receivedRequests;
    }

    public int getAcceptedRequests() {
        return acceptedRequests;
    }

    public double getAcceptedRatio() {
        return acceptedRatio;
    }

    public int getCompletedRequests() {
        return completedRequests;
    }

    public double getCompletedRatio() {
        return completedRatio;
    }

    public int getRejectedRequests() {
        return rejectedRequests;
    }

    public double getRejectedRatio() {
        return rejectedRatio;
    }

    public int getCancelledRequests() {
        return cancelledRequests;
    }

    public double getCancelledRatio() {
        return cancelledRatio;
    }
}
