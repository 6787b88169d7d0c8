/*
 * Tests the main drawer home through its menu list, toolbar buttons and lifecycle. Most tests sign
 * in, start MainDrawerActivity, tap rows of rcvDrawerMenu by adapter position and read the intent
 * each row starts. The vehicle tests show that the vehicle row's extras depend on whether a
 * vehicle is known, whether it came from login or from the add screen. Other tests follow the
 * session's main-screen flag through pause, and the DrawerAdapter's dots and bank-row visibility
 * after notifyDataSetChanged.
 */
package com.lansavo.driver.drawer;

import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.pickPicture;
import static com.lansavo.driver.TestApp.picture;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static com.lansavo.driver.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.lansavo.driver.TestApp;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.activity.map.MapActivity;
import com.lansavo.driver.activity.menu.MenuActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.adapter.DrawerAdapter;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.DocsArea;
import com.lansavo.server.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main drawer: its rows and buttons, the vehicle row, log out, the main-screen flag, and the rows' dots. */
@RunWith(LansavoTestRunner.class)
public class MainDrawerActivityTest {

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        signIn();
        MainDrawerActivity home = start(MainDrawerActivity.class);
        RecyclerView list = home.findViewById(R.id.rcvDrawerMenu);

        // Order matters: entry i is the screen that row i must open. Row 9, log out, is tested
        // separately.
        Class<?>[] screens = {ProfileActivity_Driver.class, DocumentActivity_Driver.class,
                AddVehicleDetailActivity_Driver.class, PaymentActivity_Driver.class, BankDetailActivity_Driver.class,
                TripHistoryActivity_Driver.class, EarningActivity_Driver.class, SettingActivity_Driver.class,
                ContactUsActivity_Driver.class};
        for (int row = 0; row < screens.length; row++) {
            tapRow(list, row);
            // Each pass reads the intent started by its own tap.
            Intent started = TestApp.nextScreen();
            assertEquals("row " + row, screens[row].getName(), started.getComponent().getClassName());
            // The documents row tells its screen that it was opened from the drawer.
            if (row == 1) {
                assertTrue(started.getBooleanExtra("is_click_inside_drawer", false));
            }
            // The vehicle row is at position 2.
            if (row == 2) {
                // No vehicle in the session: the vehicle screen adds one.
                assertTrue(started.getBooleanExtra("is_add_vehicle", false));
                assertNull(started.getStringExtra("vehicle_id"));
            }
        }

        // The toolbar icon opens the menu, and the map button opens the map.
        tap(home, R.id.ivToolbarIcon);
        opened(MenuActivity.class);
        tap(home, R.id.btnMap);
        opened(MapActivity.class);
    }

    /** Right after sign-in, the vehicle row opens the vehicle the server holds, in view mode. */
    @Test
    public void afterSignInTheVehicleRowOpensTheProvidersVehicle() {
        Provider provider = TestApp.provider();
        // Before logging in, the provider has documents marked as uploaded and one vehicle on the
        // server.
        provider.isDocumentUploaded = 1;
        DocsArea.Vehicle car = DocsArea.addVehicle(provider, "Clio", "Renault", "AB-123-CD", "Blue", "2019");
        // Logs in through the real form instead of signIn, so the session is filled by the login
        // flow itself.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ext_email, provider.email);
        type(login, R.id.ext_password, TestApp.PASSWORD);
        tap(login, R.id.rr_login);
        MainDrawerActivity home = follow(MainDrawerActivity.class);

        tapRow(home.findViewById(R.id.rcvDrawerMenu), 2);
        Intent vehicle = opened(AddVehicleDetailActivity_Driver.class);
        // The default of true means this passes only if the extra is explicitly set to false.
        assertFalse(vehicle.getBooleanExtra("is_add_vehicle", true));
        // The vehicle id travels as the string form of the server's numeric id.
        assertEquals(String.valueOf(car.id), vehicle.getStringExtra("vehicle_id"));
    }

    /** A vehicle added from the vehicle row is the one the row opens next. */
    @Test
    public void afterAddingAVehicleTheVehicleRowOpensIt() {
        Provider provider = signIn();
        MainDrawerActivity home = start(MainDrawerActivity.class);
        RecyclerView list = home.findViewById(R.id.rcvDrawerMenu);
        tapRow(list, 2);
        AddVehicleDetailActivity_Driver add = follow(AddVehicleDetailActivity_Driver.class);
        type(add, R.id.edtVehicleName, "Model 3");
        type(add, R.id.edtVehicleModel, "Tesla");
        type(add, R.id.edtVehiclePlateNo, "EV-001-AA");
        type(add, R.id.edtVehicleColor, "White");
        // All four document slots get a picture before saving.
        for (int slot : new int[] {R.id.tvselect_document, R.id.tvselect_document2, R.id.tvselect_document3, R.id.tvselect_document4}) {
            pickPicture(add, slot, picture("document.png", 10, 10));
        }
        // The toolbar icon saves, and the screen finishes once the vehicle has been added.
        tap(add, R.id.ivToolbarIcon);
        Await.until("the vehicle added", add::isFinishing);

        // Tapping the same list again, the row now carries the id of the vehicle just stored on
        // the server.
        tapRow(list, 2);
        assertEquals(String.valueOf(DocsArea.vehicles(provider).get(0).id), opened(AddVehicleDetailActivity_Driver.class).getStringExtra("vehicle_id"));
    }

    @Test
    public void logOutRowSignsOut() {
        Provider provider = signIn();
        MainDrawerActivity home = start(MainDrawerActivity.class);

        // Row 9, just past the nine screen rows, is log out.
        tapRow(home.findViewById(R.id.rcvDrawerMenu), 9);
        opened(LoginActivity.class);
        // Signing out clears the token both on the server and in the session.
        assertNull(provider.token);
        assertNull(SessionManager.getInstance(home).getSessionToken());
    }

    @Test
    public void mainScreenFlagFollowsTheHomeAndBackAsksToExit() {
        signIn();
        // Built with a controller instead of start, so the test can drive pause itself.
        ActivityController<MainDrawerActivity> controller = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        SessionManager session = SessionManager.getInstance(controller.get());
        assertTrue(session.isMainScreenVisible());

        // Back does not leave at once; it shows the exit prompt text.
        controller.get().onBackPressed();
        assertTrue(Screen.texts(controller.get()).contains(controller.get().getString(R.string.text_exit_caps)));

        // Pausing clears the flag that was set while the home was resumed.
        controller.pause();
        assertFalse(session.isMainScreenVisible());
    }

    /** A flagged title shows a dot, except the bank row, which the flag hides; it comes back at the drawer's width. */
    @Test
    public void dotsShowAndAFlaggedBankRowIsHidden() {
        signIn();
        MainDrawerActivity home = start(MainDrawerActivity.class);
        RecyclerView list = home.findViewById(R.id.rcvDrawerMenu);
        DrawerAdapter adapter = (DrawerAdapter) list.getAdapter();

        // Dots are keyed by the row's title string, not by its position.
        adapter.addDot(home.getString(R.string.text_Document));
        adapter.addDot(home.getString(R.string.text_bank_detail));
        adapter.notifyDataSetChanged();
        // The step lets the RecyclerView rebind before the rows are read.
        Await.step();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ivDot).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ivDot).getVisibility());
        // A flagged bank row gets no dot; it is hidden by GONE visibility together with zero
        // height.
        assertEquals(View.GONE, row(list, 4).getVisibility());
        assertEquals(0, row(list, 4).getLayoutParams().height);

        adapter.removeDot(home.getString(R.string.text_bank_detail));
        adapter.notifyDataSetChanged();
        Await.step();
        View bank = row(list, 4);
        assertEquals(View.VISIBLE, bank.getVisibility());
        // Once unflagged, the bank row is visible again, its width is the menu_img_width
        // dimension, and its dot stays off.
        assertEquals(home.getResources().getDimensionPixelOffset(R.dimen.menu_img_width), bank.getLayoutParams().width);
        assertEquals(View.GONE, bank.findViewById(R.id.ivDot).getVisibility());
    }

    /**
     * Returns the bound view at an adapter position. findViewHolderForAdapterPosition gives null
     * for a row that is not laid out, so this only works for rows on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
