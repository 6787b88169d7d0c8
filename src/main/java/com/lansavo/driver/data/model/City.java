/*
 * Holds one city as it appears in a country's city_list, with its server id, name and code. All of
 * them are read-only after parsing.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A city of a country.
 */
public class City {

    @SerializedName("_id")
    private String id;

    @SerializedName("cityname")
    private String cityName;

    @SerializedName("citycode")
    private String cityCode;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
