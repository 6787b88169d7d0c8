/*
 * Holds a country as Gson reads it, with its cities and the limits that phone number input can be
 * checked against. It only returns parsed values.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A country with its phone code and lengths; also the element of raw/countrycodes.
 */
public class Country {

    @SerializedName("_id")
    private String id;

    @SerializedName("countryname")
    private String countryName;

    @SerializedName("countryphonecode")
    private String countryPhoneCode;

    /**
     * Both lengths stay 0 when their keys are missing, so a check such as length >= min would then
     * pass any input.
     */
    @SerializedName("phone_number_length")
    private int phoneNumberLength;

    @SerializedName("phone_number_min_length")
    private int phoneNumberMinLength;

    /**
     * Null, not empty, when city_list is absent, so callers must check before looping.
     */
    @SerializedName("city_list")
    private ArrayList<City> cityList;

    public String getId() {
        return id;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public int getPhoneNumberLength() {
        return phoneNumberLength;
    }

    public int getPhoneNumberMinLength() {
        return phoneNumberMinLength;
    }

    public ArrayList<City> getCityList() {
        return cityList;
    }
}
