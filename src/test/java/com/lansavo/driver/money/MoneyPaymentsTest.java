package com.lansavo.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Payments: the cards, gateways and balance from the server; choosing and deleting cards; wallet
 * top-ups and their rules.
 */
@RunWith(LansavoTestRunner.class)
public class MoneyPaymentsTest {

    private static final long WAIT = 20000;

    private PaymentActivity_Driver open() {
        PaymentActivity_Driver activity = Robolectric.buildActivity(PaymentActivity_Driver.class).setup().get();
        Await.until("loaded", () -> Screen.showingDialogs().isEmpty(), WAIT);
        return activity;
    }

    private static RecyclerView cardList(PaymentActivity_Driver activity) {
        return activity.findViewById(R.id.card_recycler_view);
    }

    private static View row(PaymentActivity_Driver activity, int index) {
        RecyclerView list = cardList(activity);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /** For each row: whether it shows the tick. */
    private static String ticks(PaymentActivity_Driver activity) {
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < cardList(activity).getAdapter().getItemCount(); i++) {
            ticks.append(row(activity, i).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE ? "x" : "-");
        }
        return ticks.toString();
    }

    /** A balance as the app shows it: its price format, then the currency. */
    private static String price(double amount) {
        return DataManager.getInstance().priceFormat.format(amount) + " EUR";
    }

    private static String text(PaymentActivity_Driver activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsGatewaysAndBalanceShowAndATapMovesTheTick() {
        Provider provider = MoneySession.signIn();
        provider.wallet = 12.5;
        MoneyArea.addCard(provider, "4242", "Visa");
        MoneyArea.Card second = MoneyArea.addCard(provider, "4444", "MasterCard");

        PaymentActivity_Driver activity = open();

        assertEquals(price(12.5), text(activity, R.id.tvWalletAmount));
        assertEquals("Stripe", ((Spinner) activity.findViewById(R.id.spinnerPaymentGateWay)).getSelectedItem());
        assertEquals("****4242", ((TextView) row(activity, 0).findViewById(R.id.tvCardNo)).getText().toString());
        assertEquals("****4444", ((TextView) row(activity, 1).findViewById(R.id.tvCardNo)).getText().toString());
        assertEquals("x-", ticks(activity));

        row(activity, 1).findViewById(R.id.llCreditCard).performClick();
        Await.until("the second card default", () -> second.isDefault && Screen.showingDialogs().isEmpty(), WAIT);
        assertEquals("-x", ticks(activity));
    }

    @Test
    public void deletingTheDefaultCardMakesTheFirstRemainingOneDefault() {
        Provider provider = MoneySession.signIn();
        MoneyArea.Card first = MoneyArea.addCard(provider, "1111", "Visa");
        MoneyArea.addCard(provider, "2222", "Visa");
        MoneyArea.Card third = MoneyArea.addCard(provider, "3333", "Visa");
        first.isDefault = false;
        third.isDefault = true;
        PaymentActivity_Driver activity = open();
        assertEquals("--x", ticks(activity));

        row(activity, 2).findViewById(R.id.ivDelete).performClick();
        Dialog confirm = Screen.showingDialogs().get(0);
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("Delete card"));
        confirm.findViewById(R.id.btnYes).performClick();

        Await.until("the first card default", () -> first.isDefault && Screen.showingDialogs().isEmpty(), WAIT);
        assertEquals(2, MoneyArea.cards(provider).size());
        assertEquals(2, cardList(activity).getAdapter().getItemCount());
        assertEquals("x-", ticks(activity));
    }

    @Test
    public void aTopUpChargesTheDefaultCardAndShowsTheNewBalance() {
        Provider provider = MoneySession.signIn();
        provider.wallet = 10;
        MoneyArea.addCard(provider, "4242", "Visa").pays = true;
        PaymentActivity_Driver activity = open();

        View add = activity.findViewById(R.id.tvSubmitWalletAmount);
        add.performClick();
        assertEquals("Submit", text(activity, R.id.tvSubmitWalletAmount));
        ((TextView) activity.findViewById(R.id.etWalletAmount)).setText("25");
        add.performClick();

        Await.until("the new balance", () -> text(activity, R.id.tvWalletAmount).equals(price(35)), WAIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvWalletAmount).getVisibility());
        assertEquals("Add", text(activity, R.id.tvSubmitWalletAmount));
        assertEquals("25.00 EUR added to your wallet.", Screen.latestToast());
        assertEquals(1, MoneyArea.history(provider).size());
    }

    @Test
    public void aTopUpNeedsACardAValidAmountAndAPaidCharge() {
        Provider provider = MoneySession.signIn();
        PaymentActivity_Driver activity = open();
        View add = activity.findViewById(R.id.tvSubmitWalletAmount);
        TextView amount = activity.findViewById(R.id.etWalletAmount);
        add.performClick();
        amount.setText("25");
        add.performClick();
        assertEquals("Please add a credit card first.", Screen.latestToast());

        MoneyArea.Card card = MoneyArea.addCard(provider, "4242", "Visa");
        activity = open();
        add = activity.findViewById(R.id.tvSubmitWalletAmount);
        amount = activity.findViewById(R.id.etWalletAmount);
        add.performClick();
        for (String wrong : new String[] {"", "0", "."}) {
            amount.setText(wrong);
            add.performClick();
            assertEquals(wrong, "Please enter a valid amount.", Screen.latestToast());
        }
        assertEquals(0, Store.get().provider(provider.id).wallet, 0);

        // Billing answers unpaid: the card was not made to pay.
        amount.setText("25");
        add.performClick();
        Await.until("refused", () -> "The payment was not made: the card was not charged.".equals(Screen.latestToast()), WAIT);
        assertEquals(price(0), text(activity, R.id.tvWalletAmount));
        assertEquals(25, card.pending, 0);
        assertTrue(MoneyArea.history(provider).isEmpty());
    }

    @Test
    public void aRefusedChoiceShowsTheServersErrorAndKeepsTheTick() {
        Provider provider = MoneySession.signIn();
        MoneyArea.addCard(provider, "1111", "Visa");
        MoneyArea.Card gone = MoneyArea.addCard(provider, "2222", "Visa");
        PaymentActivity_Driver activity = open();
        MoneyArea.cards(provider).remove(gone);

        row(activity, 1).findViewById(R.id.llCreditCard).performClick();
        Await.until("refused", () -> "This card was not found.".equals(Screen.latestToast()), WAIT);
        assertTrue(Screen.showingDialogs().isEmpty());
        assertEquals("x-", ticks(activity));
    }

    @Test
    public void aPendingPaymentOnADeletedCardOffersToMailTheAdmin() {
        Provider provider = MoneySession.signIn();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setAdminEmail("admin@lansavo.example");
        MoneyArea.addCard(provider, "1111", "Visa").pending = 25;
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, mailto);
        PaymentActivity_Driver activity = open();

        row(activity, 0).findViewById(R.id.ivDelete).performClick();
        Screen.showingDialogs().get(0).findViewById(R.id.btnYes).performClick();
        Await.until("the pending-payment dialog", () -> Screen.texts(activity).contains("Payment pending"), WAIT);
        List<Dialog> dialogs = Screen.showingDialogs();
        Dialog pending = dialogs.get(dialogs.size() - 1);
        assertTrue(Screen.texts(pending.getWindow().getDecorView())
                .contains("A payment on this card is still pending. Please contact the admin."));
        pending.findViewById(R.id.btnYes).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.getDataString(), sent.getDataString().startsWith("mailto:admin@lansavo.example?"));
        assertFalse(pending.isShowing());
        assertEquals(1, MoneyArea.cards(provider).size());
    }
}
