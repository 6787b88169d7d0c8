/*
 * Tests the side menu after sign-in. The header shows the provider's name, phone and stored
 * picture, each row starts its screen, and log out goes through a ConfirmDialog. In the first
 * test, two parallel arrays pair each row id with the screen it must open, in the same order.
 */
package com.lansavo.driver.drawer;

import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import com.lansavo.driver.TestApp;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.dashboard.Dash_BoardActivity;
import com.lansavo.driver.activity.menu.MenuActivity;
import com.lansavo.driver.activity.profile.ProfileActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.server.Provider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The side menu: the provider from the session, a row per screen, and log out after asking. */
@RunWith(LansavoTestRunner.class)
public class MenuActivityTest {

    @Test
    public void showsTheProviderAndOpensEachRow() {
        Provider provider = TestApp.provider();
        // A picture is stored for the provider so the header has one to load; the wait below
        // covers the async load.
        provider.picture = TestApp.storedPicture("anna.png", 8, 8);
        signIn(provider);
        MenuActivity menu = start(MenuActivity.class);
        List<String> texts = Screen.texts(menu);
        // The phone appears as the country code and the number joined by a dash.
        assertTrue(texts.toString(), texts.contains("Anna Martin") && texts.contains("+33-612345678"));
        Await.until("the picture shown", () -> Screen.showsPicture(menu, R.id.profile_icon));

        int[] rows = {R.id.profil_layout, R.id.dashboard_layout, R.id.layout_setting, R.id.layout_document,
                R.id.layout_payment, R.id.layout_history, R.id.layout_earning, R.id.layout_bank_details,
                R.id.layout_contact_as};
        List<Class<? extends Activity>> screens = List.of(ProfileActivity.class, Dash_BoardActivity.class, SettingActivity_Driver.class,
                DocumentActivity_Driver.class, PaymentActivity_Driver.class, TripHistoryActivity_Driver.class,
                EarningActivity_Driver.class, BankDetailActivity_Driver.class, ContactUsActivity_Driver.class);
        // rows[i] must open screens.get(i), so a new row needs an entry in both lists at the same
        // index.
        for (int i = 0; i < rows.length; i++) {
            tap(menu, rows[i]);
            opened(screens.get(i));
        }
    }

    @Test
    public void logoutAsksThenSignsOut() {
        Provider provider = signIn();
        MenuActivity menu = start(MenuActivity.class);

        tap(menu, R.id.layout_logout);
        ConfirmDialog dialog = (ConfirmDialog) Screen.dialog();
        assertTrue(Screen.texts(menu).contains(menu.getString(R.string.text_logout)));
        // Answering no closes the dialog and leaves the server token in place.
        tap(dialog.noButton);
        assertFalse(dialog.isShowing());
        assertNotNull(provider.token);

        // A second tap asks again; answering yes signs out, reaching the login screen and clearing
        // the server token.
        tap(menu, R.id.layout_logout);
        tap(((ConfirmDialog) Screen.dialog()).yesButton);
        opened(LoginActivity.class);
        assertNull(provider.token);
    }
}
