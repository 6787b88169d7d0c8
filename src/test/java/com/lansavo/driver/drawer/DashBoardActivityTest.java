package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;
import com.lansavo.server.TripArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(LansavoTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void showsTheSignedInWalletAndRatingAndOpensItsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Provider provider = Store.get().addProvider("anna@lansavo.example", "secret1", "Anna", "Petit");
        provider.wallet = 42.5;
        TripArea.addTrip(provider, "{user_rating: 4}");
        TripArea.addTrip(provider, "{user_rating: 5}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ext_email)).setText(provider.email);
        ((EditText) login.findViewById(R.id.ext_password)).setText(provider.password);
        login.findViewById(R.id.rr_login).performClick();
        Await.until("signed in", () -> shadowOf(app).getNextStartedActivity() != null, 10000);

        Dash_BoardActivity dashboard = Robolectric.buildActivity(Dash_BoardActivity.class).setup().get();
        assertEquals("42.5", ((TextView) dashboard.findViewById(R.id.total_wallet)).getText().toString());
        assertEquals("4.5", ((TextView) dashboard.findViewById(R.id.txt_rating)).getText().toString());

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
