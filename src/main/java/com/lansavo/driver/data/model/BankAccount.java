/*
 * Holds a bank account that Gson fills from the server's JSON, mapping each snake_case key to its
 * field. It has only getters, so nothing here changes a parsed account.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The provider's stored bank account; the number holds only its last digits.
 */
public class BankAccount {

    @SerializedName("account_holder_name")
    private String accountHolderName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("routing_number")
    private String routingNumber;

    /**
     * Kept as the server's text; no value is checked or mapped to a constant here.
     */
    @SerializedName("account_holder_type")
    private String accountHolderType;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getAccountHolderType() {
        return accountHolderType;
    }
}
