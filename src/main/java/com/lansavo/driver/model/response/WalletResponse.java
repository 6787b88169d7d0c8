/*
 * After a top-up the reply carries the new balance as a double, with its currency code beside it.
 * balance reads 0.0 whenever the wallet key is missing, which looks like an empty wallet, so check
 * success before showing it.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of "add_wallet_amount": the new wallet balance and the server's message.
 */
public class WalletResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("wallet")
    private double balance;

    @SerializedName("wallet_currency_code")
    private String currency;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public double getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }
}
