package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.BankAccount;

/**
 * The reply of "get_bank_detail": the stored bank account, when there is one.
 */
public class BankAccountResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("bank_detail")
    private BankAccount bankAccount;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }
}
