/*
 * Holds the full fare of one trip as Gson reads it from a finished-trip reply: the cost parts,
 * fees, payments by each means, addresses, locations and status flags. Every field is read-only
 * after parsing. Missing number keys read as 0, and missing strings and lists read as null, so
 * callers should guard the lists and addresses. Nothing here recomputes total or checks the parts
 * against it.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fare of a finished trip; unit 1 is kilometres, payment_mode 0 card and 1 cash.
 */
public class TripFare {

    /**
     * trip_type is an int code whose meanings are not defined in this class; trip_type_amount and
     * car_rental_id travel with it.
     */
    @SerializedName("trip_type")
    private int tripType;

    /**
     * is_fixed_fare and fixed_price are carried side by side; which one applies is decided outside
     * this class.
     */
    @SerializedName("is_fixed_fare")
    private boolean fixedFare;

    @SerializedName("fixed_price")
    private double fixedPrice;

    @SerializedName("trip_type_amount")
    private double tripTypeAmount;

    @SerializedName("car_rental_id")
    private String carRentalId;

    /**
     * With unit 1, totalDistance is in kilometres, so 3.5 shows as 3.5 km. Other values are not
     * named here.
     */
    @SerializedName("unit")
    private int unit;

    @SerializedName("distance_cost")
    private double distanceCost;

    @SerializedName("time_cost")
    private double timeCost;

    @SerializedName("waiting_time_cost")
    private double waitingTimeCost;

    @SerializedName("tax_fee")
    private double taxFee;

    @SerializedName("surge_fee")
    private double surgeFee;

    /**
     * surge_multiplier is carried next to surge_fee; the fee is not derived from it in this class.
     */
    @SerializedName("surge_multiplier")
    private double surgeMultiplier;

    @SerializedName("tip_amount")
    private double tipAmount;

    @SerializedName("toll_amount")
    private double tollAmount;

    /**
     * The user_* and provider_* fees are kept apart from taxFee, and nothing here adds them up.
     */
    @SerializedName("user_miscellaneous_fee")
    private double userMiscellaneousFee;

    @SerializedName("user_tax_fee")
    private double userTaxFee;

    @SerializedName("provider_miscellaneous_fee")
    private double providerMiscellaneousFee;

    @SerializedName("provider_tax_fee")
    private double providerTaxFee;

    /**
     * The referral, promo and wallet payments are separate amounts; the class never nets them
     * against total.
     */
    @SerializedName("referral_payment")
    private double referralPayment;

    @SerializedName("promo_payment")
    private double promoPayment;

    @SerializedName("wallet_payment")
    private double walletPayment;

    /**
     * Only 0 and 1 are named. A missing key reads 0, which would look like card.
     */
    @SerializedName("payment_mode")
    private int paymentMode;

    /**
     * remaining_payment, card_payment and cash_payment are carried as sent; no split is computed
     * here.
     */
    @SerializedName("remaining_payment")
    private double remainingPayment;

    @SerializedName("card_payment")
    private double cardPayment;

    @SerializedName("cash_payment")
    private double cashPayment;

    @SerializedName("invoice_number")
    private String invoiceNumber;

    /**
     * unique_id is an int, while invoice_number is a string.
     */
    @SerializedName("unique_id")
    private int uniqueId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("source_address")
    private String sourceAddress;

    @SerializedName("destination_address")
    private String destinationAddress;

    /**
     * A JSON array of two numbers, with index 0 the latitude and index 1 the longitude, for
     * example [12.97, 77.59]. It is null when the key is missing, so check before calling get(0).
     */
    @SerializedName("source_location")
    private List<Double> sourceLocation;

    /**
     * Same [latitude, longitude] layout as sourceLocation.
     */
    @SerializedName("destination_location")
    private List<Double> destinationLocation;

    @SerializedName("total_distance")
    private double totalDistance;

    @SerializedName("total_time")
    private double totalTime;

    /**
     * currency is a separate string; the double amounts carry no currency of their own.
     */
    @SerializedName("currency")
    private String currency;

    @SerializedName("total")
    private double total;

    @SerializedName("provider_income")
    private double providerIncome;

    /**
     * The is_* flags are ints with 1 for yes; isMinFareUsed 1 says the minimum fare was used.
     */
    @SerializedName("is_min_fare_used")
    private int isMinFareUsed;

    @SerializedName("is_provider_rated")
    private int isProviderRated;

    @SerializedName("is_trip_cancelled")
    private int isTripCancelled;

    @SerializedName("is_trip_completed")
    private int isTripCompleted;

    /**
     * is_cancellation_fee is read alongside is_trip_cancelled; the class never checks that one
     * implies the other.
     */
    @SerializedName("is_cancellation_fee")
    private int isCancellationFee;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    /**
     * ISO time in UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * [latitude, longitude].
     */
    public List<Double> getSourceLocation() {
        return sourceLocation;
    }

    public List<Double> getDestinationLocation() {
        return destinationLocation;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    /**
     * In minutes.
     */
    public double getTotalTime() {
        return totalTime;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotal() {
        return total;
    }

    public double getProviderIncome() {
        return providerIncome;
    }

    public int getIsMinFareUsed() {
        return isMinFareUsed;
    }

    public int getIsProviderRated() {
        return isProviderRated;
    }

    public int getIsTripCancelled() {
        return isTripCancelled;
    }

    public int getIsTripCompleted() {
        return isTripCompleted;
    }

    public int getIsCancellationFee() {
        return isCancellationFee;
    }

    public int getTripType() {
        return tripType;
    }

    public boolean isFixedFare() {
        return fixedFare;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public double getTripTypeAmount() {
        return tripTypeAmount;
    }

    public String getCarRentalId() {
        return carRentalId;
    }

    public int getUnit() {
        return unit;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public double getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public double getTaxFee() {
        return taxFee;
    }

    public double getSurgeFee() {
        return surgeFee;
    }

    public double getSurgeMultiplier() {
        return surgeMultiplier;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getTollAmount() {
        return tollAmount;
    }

    public double getUserMiscellaneousFee() {
        return userMiscellaneousFee;
    }

    public double getUserTaxFee() {
        return userTaxFee;
    }

    public double getProviderMiscellaneousFee() {
        return providerMiscellaneousFee;
    }

    public double getProviderTaxFee() {
        return providerTaxFee;
    }

    public double getReferralPayment() {
        return referralPayment;
    }

    public double getPromoPayment() {
        return promoPayment;
    }

    public double getWalletPayment() {
        return walletPayment;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public double getRemainingPayment() {
        return remainingPayment;
    }

    public double getCardPayment() {
        return cardPayment;
    }

    public double getCashPayment() {
        return cashPayment;
    }
}
