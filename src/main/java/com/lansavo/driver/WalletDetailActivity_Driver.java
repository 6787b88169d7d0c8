/*
 * Shows one wallet transaction that arrives as a Parcelable under the "BUNDLE" intent extra.
 * onCreate looks up every view and then calls loadDetails. loadDetails fills the title from the
 * status code and the amount and running total from the transaction type. It also fills the ID,
 * the created-at date and time, the description and, when the rate is not exactly 1, the exchange
 * rate. The other methods handle back navigation with a slide animation and answer the base
 * activity's network, GPS and provider callbacks.
 */
package com.lansavo.driver;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.WalletTransaction;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.ErrorLogger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class WalletDetailActivity_Driver extends BaseActivity
{

    /**
     * Assigned in loadDetails before showAmount runs, because showAmount reads its amounts and
     * currency codes from this field.
     */
    private WalletTransaction walletTransaction;

    private MyTitleFontTextView tvTotalWalletAmount, tvAmount, tvCurrentRate;
    private MyFontTextView tvWithdrawalID, tvTransactionDate, tvTransactionTime, tvDescription, tvTagCurrentRate,
            tvAmountTag;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail_driver);

        initToolbar();

        tvTotalWalletAmount = findViewById(R.id.tvTotalWalletAmount);
        tvAmount = findViewById(R.id.tvAmount);
        tvWithdrawalID = findViewById(R.id.tvWithdrawalID);
        tvTransactionDate = findViewById(R.id.tvTransactionDate);
        tvTransactionTime = findViewById(R.id.tvTransactionTime);
        tvCurrentRate = findViewById(R.id.tvCurrentRate);
        tvDescription = findViewById(R.id.tvDescription);
        tvTagCurrentRate = findViewById(R.id.tvTagCurrentRate);
        tvAmountTag = findViewById(R.id.tvAmountTag);

        // Must come after every findViewById call, since loadDetails writes to all of these views.
        loadDetails();
    }

    @Override
    public void onBackNavigation()
    {
        onBackPressed();
    }

    private void loadDetails()
    {
        // With no extras, no field is filled and the views keep their layout defaults.
        if (getIntent().getExtras() != null)
        {
            walletTransaction = getIntent().getExtras().getParcelable("BUNDLE");

            showTitle(getStatusText(walletTransaction.getWalletStatus()));
            showAmount(walletTransaction.getTransactionType());
            tvWithdrawalID.setText(getResources().getString(R.string.text_id) + " " + walletTransaction.getUniqueId());

            try
            {
                // Sets UTC on the shared isoUtcFormat so the created-at string is read as UTC.
                // The setting stays on that shared instance. dateFormat and timeFormat then render
                // the parsed instant in their own zone.
                DataManager.getInstance().isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = DataManager.getInstance().isoUtcFormat.parse(walletTransaction.getCreatedAt());
                System.out.println("Date Parse " + date);
                tvTransactionDate.setText(DataManager.getInstance().dateFormat.format(date));
                tvTransactionTime.setText(DataManager.getInstance().timeFormat.format(date));
            } catch (ParseException e)
            {
                // On a ParseException the date and time views keep their previous text, and the
                // error is only logged.
                ErrorLogger.logException(WalletDetailActivity_Driver.class.getName(), e);
            }

            tvDescription.setText(walletTransaction.getDescription());

            // The comparison is exact, so only a rate of exactly 1 hides the rate label and value.
            // Any other rate is shown to four decimals: a rate of 0.5 with codes USD and EUR gives
            // "1USD (0.5000EUR)".
            if (walletTransaction.getCurrentRate() == 1)
            {
                tvTagCurrentRate.setVisibility(View.GONE);
                tvCurrentRate.setVisibility(View.GONE);
            } else
            {
                DecimalFormat df = new DecimalFormat("0.0000");
                tvTagCurrentRate.setVisibility(View.VISIBLE);
                tvCurrentRate.setVisibility(View.VISIBLE);
                tvCurrentRate.setText("1" + walletTransaction.getFromCurrencyCode() + " (" +
                        df.format(walletTransaction.getCurrentRate()) + walletTransaction.getToCurrencyCode() + ")");
            }

        }
    }


    /**
     * Chooses colour, tag text, sign and currency code from the transaction type. Type 1 gives "+"
     * with the to-currency code, and type 2 gives "-" with the from-currency code. The running
     * total uses the same code as the amount. Any other type leaves the amount, tag and total
     * views unchanged.
     */
    private void showAmount(final int transactionType)
    {
        switch (transactionType)
        {
            case 1:
                //Added
                tvAmount.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_app_wallet_added, null));
                tvAmountTag.setText(getResources().getString(R.string.text_added_amount));
                tvAmount.setText(("+" + responseHandler.priceFormat.format(walletTransaction.getWalletAmount())) + " " + walletTransaction.getToCurrencyCode());
                tvTotalWalletAmount.setText(responseHandler.priceFormat.format(walletTransaction.getTotalWalletAmount()) + " " + walletTransaction.getToCurrencyCode());
                break;

            case 2:
                //Deducted
                tvAmount.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_app_wallet_deduct, null));
                tvAmountTag.setText(getResources().getString(R.string.text_deducted_amount));
                tvAmount.setText(("-" + responseHandler.priceFormat.format(walletTransaction.getWalletAmount())) + " " + walletTransaction.getFromCurrencyCode());
                tvTotalWalletAmount.setText(responseHandler.priceFormat.format(walletTransaction.getTotalWalletAmount()) + " " + walletTransaction.getFromCurrencyCode());
                break;
        }
    }

    /**
     * Maps a wallet status code to a title string. Only 1, 2, 3 and 6 have entries, and every
     * other code, including 4 and 5, returns "NA".
     */
    private String getStatusText(final int status)
    {
        String strMsg = "NA";
        switch (status)
        {
            case 1:
                strMsg = getResources().getString(R.string.text_wallet_status_added_by_admin);
                break;

            case 2:
                strMsg = getResources().getString(R.string.text_wallet_status_added_by_card);
                break;

            case 3:
                strMsg = getResources().getString(R.string.text_wallet_status_added_by_referral);
                break;

            case 6:
                strMsg = getResources().getString(R.string.text_wallet_status_order_profit);
                break;
        }

        return strMsg;
    }

    /**
     * Plays the slide-in-left and slide-out-right pair, the reverse of the pair
     * WalletHistoryActivity_Driver uses when it opens this screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    protected boolean isInputValid()
    {
        return false;
    }


    /**
     * Provider approval callbacks are routed to goOnline and goOffline.
     */
    @Override
    public void onProviderApproved()
    {
        goOnline();
    }

    @Override
    public void onProviderDeclined()
    {
        goOffline();
    }

    /**
     * Shows the internet dialog while disconnected and dismisses it once the connection returns.
     */
    @Override
    public void onNetworkChanged(boolean isConnected)
    {
        if (isConnected)
        {
            dismissInternetDialog();
        } else
        {
            showInternetDialog();
        }
    }

    /**
     * Shows the GPS dialog while GPS is off and dismisses it when GPS is turned on.
     */
    @Override
    public void onGpsChanged(boolean isTurnOn)
    {
        if (isTurnOn)
        {
            dismissGpsDialog();
        } else
        {
            showGpsDialog();
        }
    }
}
