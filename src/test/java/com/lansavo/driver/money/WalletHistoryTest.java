/*
 * Drives the wallet history list and its detail screen with transactions seeded on the stub
 * server. The list shows the newest first, and each row's amount is signed and coloured by whether
 * it credits or debits. Tapping a row opens a detail screen with the amount, the balance after it,
 * the description and, for a debit with a rate, the conversion line. A second test makes the
 * history load fail and checks that its wait closes.
 */
package com.lansavo.driver.money;

import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.WalletDetailActivity_Driver;
import com.lansavo.driver.WalletHistoryActivity_Driver;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Wallet history: the transactions from the server, newest first, signed and coloured by type; a
 * row opens the transaction's detail.
 */
@RunWith(LansavoTestRunner.class)
public class WalletHistoryTest {

    /**
     * Expected text colours of debit and credit amounts, compared as ARGB ints from
     * getCurrentTextColor.
     */
    private static final int GREEN = 0xFF2E7D32;
    private static final int RED = 0xFFC62828;

    /**
     * The app's price format, so expected detail texts match the screen.
     */
    private static String price(double amount) {
        return DataManager.getInstance().priceFormat.format(amount) + " EUR";
    }

    @Test
    public void historyRowsAreSignedAndColouredAndOpenTheirDetail() {
        Provider provider = TestApp.signIn();
        // The second argument is shown as the transaction's ID: this credit as "ID 1", the debit
        // below as "ID 2". Row titles such as "Trip profit" differ from the description text.
        MoneyArea.addTransaction(provider, 2, 1, 25, "Added from card ****4242");
        MoneyArea.Transaction debit = MoneyArea.addTransaction(provider, 6, 2, 5.5, "Trip commission");
        // The rate and target currency feed the detail's conversion line; the credit has none, so
        // its line is hidden.
        debit.currentRate = 0.9;
        debit.toCurrencyCode = "USD";

        WalletHistoryActivity_Driver screen = TestApp.start(WalletHistoryActivity_Driver.class);
        RecyclerView list = screen.findViewById(R.id.rcvWalletData);
        // Waits for both the adapter count and the laid-out children, so the rows can be read.
        Await.until("the history", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // The debit was added last and is row 0, newest first.
        List<String> debitRow = Screen.texts(list.getChildAt(0));
        assertTrue(debitRow.toString(), debitRow.containsAll(List.of("Trip profit", "ID 2")));
        TextView debitAmount = list.getChildAt(0).findViewById(R.id.tvTransactionAmount);
        // List amounts use the plain number text ("-5.5", "+25.0"), not the price format the
        // detail screen uses.
        assertEquals("-5.5 EUR", debitAmount.getText().toString());
        assertEquals(RED, debitAmount.getCurrentTextColor());
        TextView creditAmount = list.getChildAt(1).findViewById(R.id.tvTransactionAmount);
        assertEquals("+25.0 EUR", creditAmount.getText().toString());
        assertEquals(GREEN, creditAmount.getCurrentTextColor());
        assertTrue(Screen.texts(list.getChildAt(1)).contains("Added by card"));

        tapRow(list, 1);
        WalletDetailActivity_Driver credit = follow(WalletDetailActivity_Driver.class);
        List<String> texts = Screen.texts(credit);
        assertTrue(texts.toString(), texts.containsAll(List.of("Added by card", "ID 1", "Added amount", "+" + price(25),
                price(25), "Added from card ****4242")));
        assertEquals(View.GONE, credit.findViewById(R.id.tvCurrentRate).getVisibility());

        tapRow(list, 0);
        WalletDetailActivity_Driver deducted = follow(WalletDetailActivity_Driver.class);
        texts = Screen.texts(deducted);
        // The balance after the debit is 19.5, from 25 minus 5.5. The rate is shown with four
        // decimals through DecimalFormat, so the separator follows the same locale as the app.
        assertTrue(texts.toString(), texts.containsAll(List.of("Trip profit", "Deducted amount", "-" + price(5.5),
                price(19.5), "1EUR (" + new DecimalFormat("0.0000").format(0.9) + "USD)")));
        assertEquals(RED, ((TextView) deducted.findViewById(R.id.tvAmount)).getCurrentTextColor());
    }

    @Test
    public void aFailedLoadClosesItsWait() {
        TestApp.signIn();
        // With the history load failing, the screen's wait still closes.
        Store.get().fail("get_wallet_history", 0);
        TestApp.start(WalletHistoryActivity_Driver.class);
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
    }
}
