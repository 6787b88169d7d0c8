/*
 * The trip list reply: a success flag and trips, which is null when the key is absent. It uses the
 * same Trip item type as EarningsResponse's trips.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.Trip;

import java.util.ArrayList;

public class TripHistoryResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("trips")
    private ArrayList<Trip> trips;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Trip> getTrips() {
        return trips;
    }
}
