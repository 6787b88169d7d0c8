/*
 * Drives the payments screen, which loads the provider's cards, payment gateway and wallet balance
 * from the stub server. Each test seeds the server-side provider and cards before the screen
 * opens, because the list is read only at load. Later server-side changes reach the screen only
 * through its own calls. Helpers lay out the card list so row views exist, render the ticks as a
 * string, and format prices as the app does. The tests cover choosing the default card, deleting
 * cards, a refused choice, failed calls, a pending payment that blocks a delete, and wallet
 * top-ups.
 */
package com.lansavo.driver.money;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Payments: the cards, gateways and balance from the server; choosing and deleting cards; wallet
 * top-ups and their rules.
 */
@RunWith(LansavoTestRunner.class)
public class PaymentsTest {

    /**
     * Returns only once the load's wait dialog has closed.
     */
    private static PaymentActivity_Driver open() {
        PaymentActivity_Driver screen = TestApp.start(PaymentActivity_Driver.class);
        Await.until("loaded", () -> Screen.showingDialogs().isEmpty());
        return screen;
    }

    /**
     * Measuring and laying out the list at 1000 by 2000 makes it create views for rows that fit.
     * Without this, findViewByPosition returns null.
     */
    private static View row(PaymentActivity_Driver screen, int index) {
        RecyclerView list = screen.findViewById(R.id.card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /** For each row: whether it shows the tick. */
    private static String ticks(PaymentActivity_Driver screen) {
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < ((RecyclerView) screen.findViewById(R.id.card_recycler_view)).getAdapter().getItemCount(); i++) {
            ticks.append(row(screen, i).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE ? "x" : "-");
        }
        return ticks.toString();
    }

    /** A balance as the app shows it: its price format, then the currency. */
    private static String price(double amount) {
        // Uses the app's own price format, so the expected text matches the screen whatever
        // decimals that format keeps.
        return DataManager.getInstance().priceFormat.format(amount) + " EUR";
    }

    @Test
    public void cardsGatewaysAndBalanceShowAndATapMovesTheTick() {
        Provider provider = signIn();
        // The first card added becomes the default, as the "x-" below shows.
        provider.wallet = 12.5;
        MoneyArea.addCard(provider, "4242", "Visa");
        MoneyArea.Card second = MoneyArea.addCard(provider, "4444", "MasterCard");
        PaymentActivity_Driver screen = open();

        assertEquals(price(12.5), text(screen, R.id.tvWalletAmount));
        assertEquals("Stripe", ((Spinner) screen.findViewById(R.id.spinnerPaymentGateWay)).getSelectedItem());
        // Each card shows as four stars and its last four digits.
        assertEquals("****4242", Screen.text(row(screen, 0), R.id.tvCardNo));
        assertEquals("****4444", Screen.text(row(screen, 1), R.id.tvCardNo));
        assertEquals("x-", ticks(screen));

        // Tapping a row's card area sends the choice. The wait ends when the server marks the
        // second card default and the wait dialog is gone.
        tap(row(screen, 1).findViewById(R.id.llCreditCard));
        Await.until("the second card default", () -> second.isDefault && Screen.showingDialogs().isEmpty());
        assertEquals("-x", ticks(screen));
    }

    /** The server refuses a card it no longer has: its message shows and the tick stays. */
    @Test
    public void aRefusedChoiceShowsTheServersErrorAndKeepsTheTick() {
        Provider provider = signIn();
        MoneyArea.addCard(provider, "1111", "Visa");
        MoneyArea.Card gone = MoneyArea.addCard(provider, "2222", "Visa");
        PaymentActivity_Driver screen = open();
        // Removed on the server after the screen loaded, so the row is still shown but the server
        // no longer knows the card.
        MoneyArea.cards(provider).remove(gone);

        tap(row(screen, 1).findViewById(R.id.llCreditCard));
        Await.equal("This card was not found.", Screen::latestToast);
        assertTrue(Screen.showingDialogs().isEmpty());
        assertEquals("x-", ticks(screen));
    }

    /** With the network down, each call's wait closes and the screen stays as it was. */
    @Test
    public void eachFailedCallClosesItsWait() {
        Provider provider = signIn();
        provider.wallet = 12.5;
        MoneyArea.addCard(provider, "1111", "Visa");
        MoneyArea.addCard(provider, "2222", "Visa");
        PaymentActivity_Driver screen = open();
        // All four calls fail before any tap; "cards" is the list load, checked by the final open.
        for (String path : new String[] {"card_selection", "delete_card", "add_wallet_amount", "cards"}) {
            Store.get().fail(path, 0);
        }

        tap(row(screen, 1).findViewById(R.id.llCreditCard));
        Await.until("the choice's wait closed", () -> Screen.showingDialogs().isEmpty());
        tap(row(screen, 1).findViewById(R.id.ivDelete));
        tap(Screen.dialog(), R.id.btnYes);
        Await.until("the delete's wait closed", () -> Screen.showingDialogs().isEmpty());
        assertEquals("x-", ticks(screen));
        // The first tap reveals the amount field and the second sends the top-up.
        tap(screen, R.id.tvSubmitWalletAmount);
        type(screen, R.id.etWalletAmount, "25");
        tap(screen, R.id.tvSubmitWalletAmount);
        Await.until("the top-up's wait closed", () -> Screen.showingDialogs().isEmpty());
        // Nothing changed on the server: both cards remain and the balance is still 12.5.
        assertEquals(2, MoneyArea.cards(provider).size());
        assertEquals(12.5, provider.wallet, 0);

        // open returns only if the failed list load still closes its wait.
        open();
    }

    @Test
    public void deletingTheDefaultCardMakesTheFirstRemainingOneDefault() {
        Provider provider = signIn();
        MoneyArea.Card first = MoneyArea.addCard(provider, "1111", "Visa");
        MoneyArea.addCard(provider, "2222", "Visa");
        MoneyArea.Card third = MoneyArea.addCard(provider, "3333", "Visa");
        // The default is moved to the third card, so the ticks read "--x".
        first.isDefault = false;
        third.isDefault = true;
        PaymentActivity_Driver screen = open();
        assertEquals("--x", ticks(screen));

        // Deleting the default card of three leaves two, and the first of them becomes the
        // default.
        tap(row(screen, 2).findViewById(R.id.ivDelete));
        Dialog confirm = Screen.dialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("Delete card"));
        tap(confirm, R.id.btnYes);

        Await.until("the first card default", () -> first.isDefault && Screen.showingDialogs().isEmpty());
        assertEquals(2, MoneyArea.cards(provider).size());
        assertEquals("x-", ticks(screen));
    }

    /** A payment still pending on a card being deleted offers to mail the admin, and the card stays. */
    @Test
    public void aPendingPaymentOnADeletedCardOffersToMailTheAdmin() {
        Provider provider = signIn();
        MoneyArea.addCard(provider, "1111", "Visa").pending = 25;
        // Registers a mail compose activity that handles mailto view intents, so the app's mail
        // intent resolves.
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, mailto);
        PaymentActivity_Driver screen = open();

        tap(row(screen, 0).findViewById(R.id.ivDelete));
        tap(Screen.dialog(), R.id.btnYes);
        // After the delete is confirmed, the server's pending amount brings up a second dialog.
        // Its yes starts a mailto view intent to the admin and closes the dialog.
        Dialog pending = Await.untilShowing("A payment on this card is still pending. Please contact the admin.");
        tap(pending, R.id.btnYes);

        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.getDataString(), sent.getDataString().startsWith("mailto:admin@lansavo.example?"));
        assertFalse(pending.isShowing());
        assertEquals(1, MoneyArea.cards(provider).size());
    }

    @Test
    public void aTopUpChargesTheDefaultCardAndShowsTheNewBalance() {
        Provider provider = signIn();
        provider.wallet = 10;
        // This card is charged successfully, unlike the unpaid charge in the next test.
        MoneyArea.addCard(provider, "4242", "Visa").pays = true;
        PaymentActivity_Driver screen = open();

        // The first tap turns the label to "Submit" and shows the amount field.
        tap(screen, R.id.tvSubmitWalletAmount);
        assertEquals("Submit", text(screen, R.id.tvSubmitWalletAmount));
        type(screen, R.id.etWalletAmount, "25");
        tap(screen, R.id.tvSubmitWalletAmount);

        // The balance goes from 10 to 35 after a 25 top-up.
        Await.equal(price(35), () -> text(screen, R.id.tvWalletAmount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvWalletAmount).getVisibility());
        // After the top-up the label is back to "Add", the toast gives the amount with two
        // decimals, and one history entry is recorded.
        assertEquals("Add", text(screen, R.id.tvSubmitWalletAmount));
        assertEquals("25.00 EUR added to your wallet.", Screen.latestToast());
        assertEquals(1, MoneyArea.history(provider).size());
    }

    /** A top-up needs a card, then an amount above zero; billing answers unpaid, and the card is not charged. */
    @Test
    public void aTopUpNeedsACardAValidAmountAndAPaidCharge() {
        Provider provider = signIn();
        PaymentActivity_Driver screen = open();
        tap(screen, R.id.tvSubmitWalletAmount);
        type(screen, R.id.etWalletAmount, "25");
        tap(screen, R.id.tvSubmitWalletAmount);
        // With no card on file the amount is never checked; the card is required first.
        assertEquals("Please add a credit card first.", Screen.latestToast());

        MoneyArea.Card card = MoneyArea.addCard(provider, "4242", "Visa");
        // A new screen is opened because the first one loaded before the card existed.
        PaymentActivity_Driver again = open();
        tap(again, R.id.tvSubmitWalletAmount);
        // Empty text, zero and a lone dot are each refused with the same toast, and the wallet
        // stays at 0.
        for (String wrong : new String[] {"", "0", "."}) {
            type(again, R.id.etWalletAmount, wrong);
            tap(again, R.id.tvSubmitWalletAmount);
            assertEquals(wrong, "Please enter a valid amount.", Screen.latestToast());
        }
        assertEquals(0, provider.wallet, 0);

        // This card is not set to pay, so the charge comes back unpaid. The balance stays 0, the
        // card records 25 as pending and no history entry is made.
        type(again, R.id.etWalletAmount, "25");
        tap(again, R.id.tvSubmitWalletAmount);
        Await.equal("The payment was not made: the card was not charged.", Screen::latestToast);
        assertEquals(price(0), text(again, R.id.tvWalletAmount));
        assertEquals(25, card.pending, 0);
        assertTrue(MoneyArea.history(provider).isEmpty());
    }
}
