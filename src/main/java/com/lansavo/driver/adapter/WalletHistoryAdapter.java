/*
 * Shows a driver's wallet transactions in a RecyclerView, one row per WalletTransaction in the
 * list passed to the constructor. onCreateViewHolder inflates item_wallet_history into a
 * WalletViewHolder that caches the row's views. onBindViewHolder then fills them from the
 * transaction at that position: the creation time, parsed as UTC and shown as a date and a time,
 * an id label, a status text and a signed, coloured amount. The date formats come from the shared
 * DataManager singleton, so their settings are shared with every other user of it.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavo.driver.R;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.WalletTransaction;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.ErrorLogger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletViewHolder> {

    /**
     * The caller's list is held by reference, so later changes to it appear only after the adapter
     * is notified.
     */
    private ArrayList<WalletTransaction> transactions;
    /**
     * Used while binding to resolve strings and colours; getStatusText depends on it too.
     */
    private Context context;

    @Override
    public void onBindViewHolder(WalletViewHolder holder, int position) {
        bindWalletItem(holder, position);
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public WalletHistoryAdapter(Context context, ArrayList<WalletTransaction> transactions) {

        this.transactions = transactions;
        this.context = context;

    }

    public WalletViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history, parent, false);
        return new WalletViewHolder(itemView);
    }

    public void bindWalletItem(WalletViewHolder holder, int position) {

        WalletTransaction  walletTransaction = transactions.get(position);
        try {

            // The parse format belongs to the shared DataManager, so its zone is forced to UTC
            // before every parse. createdAt is therefore read as UTC, and the two display formats
            // render that instant in whatever zone they carry.
            DataManager.getInstance().isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A createdAt that does not fit the format throws ParseException, which skips every
            // step below, so id, status and amount are not set for this row.
            Date date = DataManager.getInstance().isoUtcFormat.parse(walletTransaction.getCreatedAt());
            holder.dateView.setText(DataManager.getInstance().dayMonthYearFormat.format(date));
            holder.timeView.setText(DataManager.getInstance().shortTimeFormat.format(date));

            // If R.string.text_id resolves to "ID" and the unique id is 42, the row shows "ID 42".
            holder.withdrawalIdView.setText(context.getResources().getString(R.string.text_id) + " " + walletTransaction.getUniqueId());
            holder.statusView.setText(getStatusText(walletTransaction.getWalletStatus()));

            // Only types 1 and 2 touch the amount view; any other type leaves its text and colour
            // as they were last set on this recycled holder.
            switch (walletTransaction.getTransactionType()) {

                case 1: // Credit
                    holder.statusIconView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.color_app_wallet_added,null));
                    holder.amountView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.color_app_wallet_added,null));
                    // Credits show the target currency, e.g. an amount of 25 with code USD reads
                    // "+25 USD".
                    holder.amountView.setText("+" + walletTransaction.getWalletAmount() + " " + walletTransaction.getToCurrencyCode());
                    break;
                case 2: // Debit
                    holder.statusIconView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.color_app_wallet_deduct,null));
                    holder.amountView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.color_app_wallet_deduct,null));
                    // Debits show the source currency instead, e.g. an amount of 10 with code EUR
                    // reads "-10 EUR".
                    holder.amountView.setText("-" + walletTransaction.getWalletAmount() + " " + walletTransaction.getFromCurrencyCode());
                    break;
            }

        } catch (ParseException e) {
            // The failure is only logged, not rethrown, so binding continues for the other rows.
            ErrorLogger.logException(WalletHistoryAdapter.class.getName(), e);
        }
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    /**
     * Maps a wallet status code to a localized label. Codes 1, 2, 3 and 6 have strings; any other
     * code, such as 4 or 5, returns the literal "NA".
     */
    private String getStatusText(int status) {

        String message = "NA";

        switch (status) {

            case 1:
                message = context.getResources().getString(R.string.text_wallet_status_added_by_admin);
                break;
            case 2:
                message = context.getResources().getString(R.string.text_wallet_status_added_by_card);
                break;
            case 3:
                message = context.getResources().getString(R.string.text_wallet_status_added_by_referral);
                break;
            case 6:
                message = context.getResources().getString(R.string.text_wallet_status_order_profit);
                break;

        }

        return message;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding never searches the
     * layout again.
     */
    protected class WalletViewHolder extends RecyclerView.ViewHolder {

        MyFontTextView dateView;
        MyFontTextView timeView;
        MyFontTextView withdrawalIdView;
        MyTitleFontTextView amountView;
        MyTitleFontTextView statusView;
        View statusIconView;

        public WalletViewHolder(View itemView) {
            super(itemView);

            withdrawalIdView = itemView.findViewById(R.id.tvWithdrawalID);
            amountView = itemView.findViewById(R.id.tvTransactionAmount);
            dateView = itemView.findViewById(R.id.tvTransactionDate);
            statusView = itemView.findViewById(R.id.tvTransactionState);
            timeView = itemView.findViewById(R.id.tvTransactionTime);
            statusIconView = itemView.findViewById(R.id.ivWalletStatus);

             }
    }


}
