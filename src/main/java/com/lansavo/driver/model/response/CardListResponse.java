/*
 * One Gson reply carries both lists and the balance. The balance is a double under the key wallet,
 * and its currency code arrives separately, so formatting it needs both values.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.CardItem;
import com.lansavo.driver.data.model.PaymentGateway;

import java.util.List;

/**
 * The reply of "cards": the provider's cards, the payment gateways and the wallet balance.
 */
public class CardListResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("cards")
    private List<CardItem> cards;

    @SerializedName("payment_gateways")
    private List<PaymentGateway> gateways;

    /**
     * A missing wallet key leaves 0.0 rather than null, so an absent balance looks the same as an
     * empty wallet.
     */
    @SerializedName("wallet")
    private double balance;

    @SerializedName("wallet_currency_code")
    private String currency;

    public boolean isSuccess() {
        return success;
    }

    public List<CardItem> getCards() {
        return cards;
    }

    public List<PaymentGateway> getGateways() {
        return gateways;
    }

    public double getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }
}
