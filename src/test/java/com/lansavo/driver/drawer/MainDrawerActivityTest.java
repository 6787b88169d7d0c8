package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lansavo.driver.AddVehicleDetailActivity_Driver;
import com.lansavo.driver.Await;
import com.lansavo.driver.BankDetailActivity_Driver;
import com.lansavo.driver.ContactUsActivity_Driver;
import com.lansavo.driver.DocumentActivity_Driver;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.ProfileActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.SettingActivity_Driver;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.map.MapActivity;
import com.lansavo.driver.activity.menu.MenuActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(LansavoTestRunner.class)
public class MainDrawerActivityTest {

    /** Taps a drawer row the way a finger does, through the list's touch listener. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Await.step();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent next(MainDrawerActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        DrawerSession.signIn(RuntimeEnvironment.getApplication());
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvDrawerMenu);

        Class<?>[] screens = {ProfileActivity_Driver.class, DocumentActivity_Driver.class,
                AddVehicleDetailActivity_Driver.class, PaymentActivity_Driver.class, BankDetailActivity_Driver.class,
                TripHistoryActivity_Driver.class, EarningActivity_Driver.class, SettingActivity_Driver.class,
                ContactUsActivity_Driver.class};
        for (int row = 0; row < screens.length; row++) {
            tapRow(list, row);
            Intent started = next(activity);
            assertEquals("row " + row, screens[row].getName(), started.getComponent().getClassName());
            if (row == 1) {
                assertTrue(started.getBooleanExtra("is_click_inside_drawer", false));
            }
            if (row == 2) {
                // No vehicle in the session: the vehicle screen adds one.
                assertTrue(started.getBooleanExtra("is_add_vehicle", false));
                assertNull(started.getStringExtra("vehicle_id"));
            }
        }

        // With the session's vehicle it opens that vehicle, in view mode.
        ProviderSession.getInstance().setVehicleId(7);
        tapRow(list, 2);
        Intent vehicle = next(activity);
        assertFalse(vehicle.getBooleanExtra("is_add_vehicle", true));
        assertEquals("7", vehicle.getStringExtra("vehicle_id"));

        activity.findViewById(R.id.ivToolbarIcon).performClick();
        assertEquals(MenuActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.btnMap).performClick();
        assertEquals(MapActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void logOutRowSignsOut() {
        Provider provider = DrawerSession.signIn(RuntimeEnvironment.getApplication());
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();

        tapRow((RecyclerView) activity.findViewById(R.id.rcvDrawerMenu), 9);

        Await.until("signed out", () -> provider.token == null, 10000);
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Await.step();
            started = next(activity);
        }
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertNull(SessionManager.getInstance(activity).getSessionToken());
    }

    @Test
    public void mainScreenFlagFollowsTheHomeAndBackAsksToExit() {
        DrawerSession.signIn(RuntimeEnvironment.getApplication());
        ActivityController<MainDrawerActivity> controller = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        SessionManager session = SessionManager.getInstance(controller.get());
        assertTrue(session.isMainScreenVisible());

        controller.get().onBackPressed();
        assertTrue(Screen.texts(controller.get()).contains(controller.get().getString(R.string.text_exit_caps)));

        controller.pause();
        assertFalse(session.isMainScreenVisible());
    }
}
