/*
 * A Gson reply with a flag, an error code and the transaction list. When keys are missing the list
 * is null and errorCode reads 0, so callers check success first and then check the list for null.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.WalletTransaction;

import java.util.List;

/**
 * The reply of "get_wallet_history": the provider's wallet transactions, newest first.
 */
public class WalletHistoryResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("wallet_history")
    private List<WalletTransaction> walletHistory;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<WalletTransaction> getWalletHistory() {
        return walletHistory;
    }
}
