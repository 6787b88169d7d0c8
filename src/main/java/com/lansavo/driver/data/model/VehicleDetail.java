/*
 * Holds one vehicle as Gson reads it. Every field is a string, so passing_year, such as "2019",
 * needs parsing before any year comparison. Each field is null when its key is missing.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One of the provider's vehicles, as the vehicle list and detail replies give it.
 */
public class VehicleDetail {

    /**
     * vehicle_id is a string here, while ProviderProfile reads the same key as an int.
     */
    @SerializedName("vehicle_id")
    private String vehicleId;

    @SerializedName("vehicle_name")
    private String vehicleName;

    @SerializedName("model")
    private String model;

    @SerializedName("plate_no")
    private String plateNo;

    @SerializedName("color")
    private String color;

    @SerializedName("passing_year")
    private String passingYear;

    @SerializedName("type_image_url")
    private String typeImageUrl;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getModel() {
        return model;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getColor() {
        return color;
    }

    public String getPassingYear() {
        return passingYear;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }
}
