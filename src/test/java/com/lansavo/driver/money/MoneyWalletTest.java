package com.lansavo.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.WalletDetailActivity_Driver;
import com.lansavo.driver.WalletHistoryActivity_Driver;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Wallet history: the transactions from the server, signed and coloured by type; a row opens the
 * transaction's detail.
 */
@RunWith(LansavoTestRunner.class)
public class MoneyWalletTest {

    private static final int GREEN = 0xFF2E7D32;
    private static final int RED = 0xFFC62828;

    private static String price(double amount) {
        return DataManager.getInstance().priceFormat.format(amount) + " EUR";
    }

    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }

    @Test
    public void historyRowsAreSignedAndColouredAndOpenTheirDetail() {
        Provider provider = MoneySession.signIn();
        MoneyArea.addTransaction(provider, 2, 1, 25, "Added from card ****4242");
        MoneyArea.Transaction debit = MoneyArea.addTransaction(provider, 6, 2, 5.5, "Trip commission");
        debit.currentRate = 0.9;
        debit.toCurrencyCode = "USD";

        WalletHistoryActivity_Driver activity = Robolectric.buildActivity(WalletHistoryActivity_Driver.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvWalletData);
        Await.until("the history", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 20000);

        // Newest first.
        List<String> debitRow = Screen.texts(list.getChildAt(0));
        assertTrue(debitRow.toString(), debitRow.contains("Trip profit"));
        assertTrue(debitRow.toString(), debitRow.contains("ID 2"));
        TextView debitAmount = list.getChildAt(0).findViewById(R.id.tvTransactionAmount);
        assertEquals("-5.5 EUR", debitAmount.getText().toString());
        assertEquals(RED, debitAmount.getCurrentTextColor());
        TextView creditAmount = list.getChildAt(1).findViewById(R.id.tvTransactionAmount);
        assertEquals("+25.0 EUR", creditAmount.getText().toString());
        assertEquals(GREEN, creditAmount.getCurrentTextColor());
        assertTrue(Screen.texts(list.getChildAt(1)).contains("Added by card"));

        tap(list, list.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletDetailActivity_Driver.class.getName(), detail.getComponent().getClassName());
        WalletDetailActivity_Driver credit = Robolectric.buildActivity(WalletDetailActivity_Driver.class, detail).setup().get();
        List<String> texts = Screen.texts(credit);
        assertTrue(texts.toString(), texts.containsAll(List.of("Added by card", "ID 1", "Added amount", "+" + price(25),
                price(25), "Added from card ****4242")));
        assertEquals(View.GONE, credit.findViewById(R.id.tvCurrentRate).getVisibility());

        tap(list, list.getChildAt(0));
        WalletDetailActivity_Driver deducted = Robolectric.buildActivity(WalletDetailActivity_Driver.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        texts = Screen.texts(deducted);
        assertTrue(texts.toString(), texts.containsAll(List.of("Trip profit", "Deducted amount", "-" + price(5.5),
                price(19.5), "1EUR (" + new DecimalFormat("0.0000").format(0.9) + "USD)")));
        assertEquals(RED, ((TextView) deducted.findViewById(R.id.tvAmount)).getCurrentTextColor());
    }
}
