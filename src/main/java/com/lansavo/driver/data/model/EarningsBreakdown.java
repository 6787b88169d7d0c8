/*
 * Holds the summed earnings of one period as Gson reads them. Each field maps a total_* key, and a
 * missing key leaves 0, so a period with no data shows all zeros. Nothing is summed here, and the
 * class never checks how the parts relate to totalEarning.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Earnings totals of a day or a week.
 */
public class EarningsBreakdown {

    /**
     * Several field names differ from their keys. servicePrice reads total_service_fees, adminPaid
     * reads total_transferred_amount and paidInWallet reads total_paid_in_wallet_payment, so
     * search by key when tracing a value.
     */
    @SerializedName("total_service_fees")
    private double servicePrice;

    @SerializedName("total_provider_surge_fees")
    private double surgePrice;

    @SerializedName("total_provider_miscellaneous_fee")
    private double miscellaneousFees;

    @SerializedName("total_toll_amount")
    private double toll;

    @SerializedName("total_tip_amount")
    private double tip;

    @SerializedName("total_provider_have_cash")
    private double providerHaveCash;

    @SerializedName("total_deduct_wallet_amount")
    private double deductWalletAmount;

    @SerializedName("total_added_wallet_amount")
    private double addedWalletAmount;

    @SerializedName("total_earning")
    private double totalEarning;

    @SerializedName("total_paid_in_wallet_payment")
    private double paidInWallet;

    @SerializedName("total_transferred_amount")
    private double adminPaid;

    /**
     * Read from total_pay_to_provider and kept apart from adminPaid, which holds
     * total_transferred_amount.
     */
    @SerializedName("total_pay_to_provider")
    private double payToProvider;

    public double getServicePrice() {
        return servicePrice;
    }

    public double getSurgePrice() {
        return surgePrice;
    }

    public double getMiscellaneousFees() {
        return miscellaneousFees;
    }

    public double getToll() {
        return toll;
    }

    public double getTip() {
        return tip;
    }

    public double getProviderHaveCash() {
        return providerHaveCash;
    }

    public double getDeductWalletAmount() {
        return deductWalletAmount;
    }

    public double getAddedWalletAmount() {
        return addedWalletAmount;
    }

    public double getTotalEarning() {
        return totalEarning;
    }

    public double getPaidInWallet() {
        return paidInWallet;
    }

    public double getAdminPaid() {
        return adminPaid;
    }

    public double getPayToProvider() {
        return payToProvider;
    }
}
