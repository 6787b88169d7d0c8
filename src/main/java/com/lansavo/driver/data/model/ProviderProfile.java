/*
 * Holds a provider's public details as Gson reads them; they are read-only after parsing.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A provider as ProviderResponse carries it. Missing keys read as null and 0.
 */
public class ProviderProfile {

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("status")
    private String status;

    /**
     * Stays 0 when vehicle_id is missing. It is an int here, while VehicleDetail keeps its
     * vehicle_id as a string.
     */
    @SerializedName("vehicle_id")
    private int vehicleId;

    /**
     * Starts as an empty list, so an absent languages key still leaves getLanguages non-null. A
     * JSON null would replace the list with null.
     */
    @SerializedName("languages")
    private ArrayList<String> languages = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }
}
