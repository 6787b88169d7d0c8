package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lansavo.driver.Await;
import com.lansavo.driver.BankDetailActivity_Driver;
import com.lansavo.driver.ContactUsActivity_Driver;
import com.lansavo.driver.DocumentActivity_Driver;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.SettingActivity_Driver;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.driver.activity.menu.MenuActivity;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.server.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(LansavoTestRunner.class)
public class MenuActivityTest {

    @Test
    public void showsTheProviderAndOpensEachRow() {
        DrawerSession.signIn(RuntimeEnvironment.getApplication());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        List<String> texts = Screen.texts(menu);
        assertTrue(texts.toString(), texts.contains("Anna Petit"));
        assertTrue(texts.toString(), texts.contains("+33-612345678"));

        int[] rows = {R.id.profil_layout, R.id.dashboard_layout, R.id.layout_setting, R.id.layout_document,
                R.id.layout_payment, R.id.layout_history, R.id.layout_earning, R.id.layout_bank_details,
                R.id.layout_contact_as};
        Class<?>[] screens = {ProfileActivity.class, Dash_BoardActivity.class, SettingActivity_Driver.class,
                DocumentActivity_Driver.class, PaymentActivity_Driver.class, TripHistoryActivity_Driver.class,
                EarningActivity_Driver.class, BankDetailActivity_Driver.class, ContactUsActivity_Driver.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAsksThenSignsOut() {
        Provider provider = DrawerSession.signIn(RuntimeEnvironment.getApplication());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        menu.findViewById(R.id.layout_logout).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(menu).contains(menu.getString(R.string.text_logout)));
        dialog.noButton.performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(provider.token);

        menu.findViewById(R.id.layout_logout).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        Await.until("signed out", () -> provider.token == null, 10000);
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Await.step();
            started = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
