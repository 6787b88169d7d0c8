/*
 * Holds one trip as Gson reads it, plus a headerDate that only the app sets, so one list can mix
 * trip rows and date rows. Every parsed field of a header row is null or 0.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A trip as listed in the history, the earnings orders and the trip status; a history header row
 * is a bare Trip that carries only its header date.
 */
public class Trip {

    @SerializedName("_id")
    private String id;

    @SerializedName("unique_id")
    private int uniqueId;

    @SerializedName("user_first_name")
    private String userFirstName;

    @SerializedName("user_last_name")
    private String userLastName;

    @SerializedName("user_picture")
    private String userPicture;

    /**
     * is_trip_completed and is_provider_rated are ints, not booleans; a missing key reads as 0.
     */
    @SerializedName("is_trip_completed")
    private int isTripCompleted;

    @SerializedName("is_provider_rated")
    private int isProviderRated;

    /**
     * Local time, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("trip_date")
    private String tripDate;

    /**
     * total and provider_income are separate amounts; the class never derives one from the other.
     */
    @SerializedName("total")
    private double total;

    @SerializedName("provider_income")
    private double providerIncome;

    /**
     * unit is carried as sent; TripFare documents 1 as kilometres for the same key.
     */
    @SerializedName("unit")
    private int unit;

    @SerializedName("total_time")
    private double totalTime;

    @SerializedName("total_distance")
    private double totalDistance;

    /**
     * Transient, so Gson neither reads nor writes it; it is set only on objects the app fills
     * itself.
     */
    private transient String headerDate;

    public String getId() {
        return id;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public int getIsTripCompleted() {
        return isTripCompleted;
    }

    public int getIsProviderRated() {
        return isProviderRated;
    }

    public String getTripDate() {
        return tripDate;
    }

    public double getTotal() {
        return total;
    }

    public double getProviderIncome() {
        return providerIncome;
    }

    public int getUnit() {
        return unit;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }
}
