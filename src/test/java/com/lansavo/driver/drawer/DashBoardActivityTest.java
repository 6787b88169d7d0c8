package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.driver.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(LansavoTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void showsWalletFromTheSessionAndOpensItsScreens() {
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setWalletAmount("42.50");
        Dash_BoardActivity dashboard = Robolectric.buildActivity(Dash_BoardActivity.class).setup().get();
        assertEquals("42.50", ((TextView) dashboard.findViewById(R.id.total_wallet)).getText().toString());

        int[] tiles = {R.id.ll_earning, R.id.ll_payment, R.id.ll_see_status};
        Class<?>[] screens = {EarningActivity_Driver.class, PaymentActivity_Driver.class, TripHistoryActivity_Driver.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        dashboard.findViewById(R.id.back_icon).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void walletWithoutBalanceShowsZero() {
        Dash_BoardActivity dashboard = Robolectric.buildActivity(Dash_BoardActivity.class).setup().get();
        assertEquals("00.00", ((TextView) dashboard.findViewById(R.id.total_wallet)).getText().toString());
    }
}
