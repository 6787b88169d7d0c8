/*
 * Holds one wallet transaction that Gson reads from the server and that Android can pass between
 * components as a Parcelable. The parcel constructor and writeToParcel move the same ten fields in
 * the same order. That order is the only format the parcel has: the nth value written is read back
 * as the nth field.
 */
package com.lansavo.driver.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction. Transaction type 1 is a credit (in the to-currency), 2 a debit (in the
 * from-currency); created_at is UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
 */
public class WalletTransaction implements Parcelable {

    @SerializedName("unique_id")
    private int uniqueId;

    @SerializedName("wallet_status")
    private int walletStatus;

    @SerializedName("transaction_type")
    private int transactionType;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("wallet_description")
    private String description;

    /**
     * current_rate travels with the from and to currency codes; the class never converts
     * walletAmount by it.
     */
    @SerializedName("current_rate")
    private double currentRate;

    @SerializedName("from_currency_code")
    private String fromCurrencyCode;

    @SerializedName("to_currency_code")
    private String toCurrencyCode;

    @SerializedName("wallet_amount")
    private double walletAmount;

    @SerializedName("total_wallet_amount")
    private double totalWalletAmount;

    /**
     * Android uses CREATOR to rebuild the object from a parcel and to make typed arrays; it must
     * be public, static and named CREATOR.
     */
    public static final Creator<WalletTransaction> CREATOR = new Creator<WalletTransaction>() {
        @Override
        public WalletTransaction createFromParcel(Parcel in) {
            return new WalletTransaction(in);
        }

        @Override
        public WalletTransaction[] newArray(int size) {
            return new WalletTransaction[size];
        }
    };

    /**
     * Reads each field in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both methods, or later values are read into the wrong fields.
     */
    protected WalletTransaction(Parcel in) {
        uniqueId = in.readInt();
        walletStatus = in.readInt();
        transactionType = in.readInt();
        // readString gives back null when null was written, so a null createdAt or other string
        // survives the round trip as null.
        createdAt = in.readString();
        description = in.readString();
        currentRate = in.readDouble();
        fromCurrencyCode = in.readString();
        toCurrencyCode = in.readString();
        walletAmount = in.readDouble();
        totalWalletAmount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uniqueId);
        dest.writeInt(walletStatus);
        dest.writeInt(transactionType);
        dest.writeString(createdAt);
        dest.writeString(description);
        dest.writeDouble(currentRate);
        dest.writeString(fromCurrencyCode);
        dest.writeString(toCurrencyCode);
        dest.writeDouble(walletAmount);
        dest.writeDouble(totalWalletAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    public String getFromCurrencyCode() {
        return fromCurrencyCode;
    }

    public String getToCurrencyCode() {
        return toCurrencyCode;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public double getTotalWalletAmount() {
        return totalWalletAmount;
    }
}
