/*
 * Checks that the dashboard shows the wallet and rating of the signed-in provider and that its
 * tiles start their screens. The provider is shaped on the test server first, then signIn puts it
 * in the session, and only then is the dashboard started. A start without sign-in shows the zero
 * wallet text.
 */
package com.lansavo.driver.drawer;

import static com.lansavo.driver.Screen.text;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.server.Provider;
import com.lansavo.server.TripArea;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The dashboard: wallet and rating from the session (zero without a balance); its tiles open their screens. */
@RunWith(LansavoTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void showsTheSignedInWalletAndRatingAndOpensItsScreens() {
        Provider provider = TestApp.provider();
        provider.wallet = 42.5;
        // Two trips rated 4 and 5 give the average 4.5 shown below.
        TripArea.addTrip(provider, "{user_rating: 4}");
        TripArea.addTrip(provider, "{user_rating: 5}");
        TestApp.signIn(provider);

        Dash_BoardActivity dashboard = start(Dash_BoardActivity.class);
        // A wallet of 42.5 is shown as plain 42.5, with no padding.
        assertEquals("42.5", text(dashboard, R.id.total_wallet));
        assertEquals("4.5", text(dashboard, R.id.txt_rating));
        tap(dashboard, R.id.ll_earning);
        opened(EarningActivity_Driver.class);
        tap(dashboard, R.id.ll_payment);
        opened(PaymentActivity_Driver.class);
        tap(dashboard, R.id.ll_see_status);
        opened(TripHistoryActivity_Driver.class);
        // The back icon finishes the dashboard instead of starting a screen.
        tap(dashboard, R.id.back_icon);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void walletWithoutBalanceShowsZero() {
        // Without sign-in there is no balance, and the wallet shows the fixed 00.00 text.
        assertEquals("00.00", text(start(Dash_BoardActivity.class), R.id.total_wallet));
    }
}
