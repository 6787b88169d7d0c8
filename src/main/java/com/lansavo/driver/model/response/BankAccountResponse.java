/*
 * A reply with two fields. bankAccount stays null when the JSON has no bank_detail key, so callers
 * check it as well as success.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.BankAccount;

/**
 * The reply of "get_bank_detail": the stored bank account, when there is one.
 */
public class BankAccountResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("bank_detail")
    private BankAccount bankAccount;

    public boolean isSuccess() {
        return success;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }
}
