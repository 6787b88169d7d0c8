/*
 * Holds the pricing of one vehicle type in a city as Gson reads it. Every price is a double that
 * stays 0 when its key is missing, so an absent price looks the same as a free one. Nothing here
 * computes a fare; callers combine the fields.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle type of a city with its prices.
 */
public class CityType {

    @SerializedName("_id")
    private String id;

    @SerializedName("typename")
    private String typeName;

    @SerializedName("base_price")
    private double basePrice;

    /**
     * base_price_time and base_price_distance travel with base_price; how they apply is left to
     * callers.
     */
    @SerializedName("base_price_time")
    private double basePriceTime;

    @SerializedName("base_price_distance")
    private double basePriceDistance;

    @SerializedName("price_per_unit_distance")
    private double pricePerUnitDistance;

    /**
     * Mapped from price_for_total_time, despite the per-unit field name.
     */
    @SerializedName("price_for_total_time")
    private double pricePerUnitTime;

    @SerializedName("waiting_time_price")
    private double waitingTimePrice;

    /**
     * tax, user_tax and provider_tax are three separate values; nothing here adds them or relates
     * one to another.
     */
    @SerializedName("tax")
    private double tax;

    @SerializedName("user_tax")
    private double userTax;

    @SerializedName("provider_tax")
    private double providerTax;

    /**
     * min_fare is only carried here; no floor is applied in this class.
     */
    @SerializedName("min_fare")
    private double minFare;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getBasePriceTime() {
        return basePriceTime;
    }

    public double getBasePriceDistance() {
        return basePriceDistance;
    }

    public double getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public double getPricePerUnitTime() {
        return pricePerUnitTime;
    }

    public double getWaitingTimePrice() {
        return waitingTimePrice;
    }

    public double getTax() {
        return tax;
    }

    public double getUserTax() {
        return userTax;
    }

    public double getProviderTax() {
        return providerTax;
    }

    public double getMinFare() {
        return minFare;
    }
}
