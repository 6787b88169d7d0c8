/*
 * A single Gson-filled list with no success flag. countries is null when the reply lacks the key,
 * so callers check it before iterating.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.Country;

import java.util.List;

/**
 * The countries the service runs in, each with its cities (get_country_city_list).
 */
public class ProfileCountriesResponse {

    @SerializedName("countries")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
