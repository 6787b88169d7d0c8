package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

public class VehicleDetail {

    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
