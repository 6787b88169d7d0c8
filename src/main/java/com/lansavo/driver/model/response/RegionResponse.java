/*
 * Each list is null when its key is missing from the reply, so callers read the list their path
 * returns and check it for null. errorCode reads 0 when its key is absent.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.City;
import com.lansavo.driver.data.model.CityType;
import java.util.List;

/**
 * The vehicle types of a place, for both type list paths.
 */
public class RegionResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("city_list")
    private List<City> cityList;

    @SerializedName("citytypes")
    private List<CityType> cityTypes;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<CityType> getCityTypes() {
        return cityTypes;
    }
}
