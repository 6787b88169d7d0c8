/*
 * Gson model for the get_provider_vehicle_list reply: the vehicle_list array becomes a list of
 * VehicleDetail, read together with the success flag through the getters.
 */
package com.lansavo.driver.model.response;

import com.lansavo.driver.data.model.VehicleDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehiclesResponse {
    
    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;
    
    @SerializedName("vehicle_list")
    private List<VehicleDetail> vehicleList;

    /**
     * Null when the reply has no vehicle_list key, since Gson leaves a missing field at its
     * default.
     */
    public List<VehicleDetail> getVehicleList() {
        return vehicleList;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "VehiclesResponse{" +
                "vehicle_list = '" + vehicleList + '\'' +
                ",success = '" + success + '\'' +
                "}";
    }
}
