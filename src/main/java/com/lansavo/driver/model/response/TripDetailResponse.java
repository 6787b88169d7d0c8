/*
 * Each part is filled from its own key and left null when that key is absent. Nothing here checks
 * that the parts belong together.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.CityType;
import com.lansavo.driver.data.model.TripFare;
import com.lansavo.driver.data.model.UserProfile;

import java.util.List;

/**
 * One finished trip: its fare, the route driven, the prices of its vehicle type and the rider.
 */
public class TripDetailResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("trip")
    private TripFare trip;

    /**
     * The route points, each [latitude, longitude].
     */
    @SerializedName("route")
    private List<List<Double>> route;

    @SerializedName("city_type")
    private CityType cityType;

    @SerializedName("user")
    private UserProfile user;

    public boolean isSuccess() {
        return success;
    }

    public TripFare getTrip() {
        return trip;
    }

    /**
     * The inner lists are returned as parsed: index 0 is latitude and index 1 is longitude.
     * Nothing checks that each inner list has two entries.
     */
    public List<List<Double>> getRoute() {
        return route;
    }

    public CityType getCityType() {
        return cityType;
    }

    public UserProfile getUser() {
        return user;
    }
}
