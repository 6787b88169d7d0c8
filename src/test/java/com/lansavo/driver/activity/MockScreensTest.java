package com.lansavo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.bill.Bill_FactureActivity;
import com.lansavo.driver.activity.contacts.Emergency_ContactsActivity;
import com.lansavo.driver.activity.discuss.DiscussActivity;
import com.lansavo.driver.activity.documents.DocumentsActivity;
import com.lansavo.driver.activity.feedback.FeedbackActivity;
import com.lansavo.driver.activity.gains.GainsActivity;
import com.lansavo.driver.activity.history.Detail_History_RaceActivity;
import com.lansavo.driver.activity.history.Details_History_Rase_TripActivity;
import com.lansavo.driver.activity.payment.Add_PaymentActivity;
import com.lansavo.driver.activity.setting.SettingActivity;
import com.lansavo.driver.activity.support.SupportActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mock screens reached from the map's go-online button, walked as a driver taps through them.
 */
@RunWith(LansavoTestRunner.class)
public class MockScreensTest {

    @Test
    public void billOpensGainsWithDayAndWeekTabs() {
        Activity bill = Robolectric.setupActivity(Bill_FactureActivity.class);
        assertTrue(Screen.texts(bill).contains("Facture"));
        GainsActivity gains = tap(bill, R.id.rr_payment_layout, GainsActivity.class, R.string.gains);

        TabLayout tabs = gains.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Journée", tabs.getTabAt(0).getText().toString());
        assertEquals("Semaine", tabs.getTabAt(1).getText().toString());
        assertTrue(Screen.texts(gains).contains("Gains de la journée"));

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) gains.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Screen.texts(gains).contains("Gains de la semaine"));

        tap(gains, R.id.paint);
        assertEquals(DocumentsActivity.class.getName(), shadowOf(gains).getNextStartedActivity().getComponent().getClassName());

        tap(bill, R.id.back_icon);
        assertTrue(bill.isFinishing());
    }

    @Test
    public void raceHistoryLeadsToTripDetailThenPayment() {
        Detail_History_RaceActivity races = Robolectric.setupActivity(Detail_History_RaceActivity.class);
        assertEquals(4, Collections.frequency(Screen.texts(races), "Course terminée"));
        Details_History_Rase_TripActivity trip = tap(races, R.id.today, Details_History_Rase_TripActivity.class,
                R.string.detail_of_the_race_trip_history);
        assertEquals(1, Collections.frequency(Screen.texts(trip), "Trajet"));
        tap(trip, R.id.see_more);
        assertEquals(Add_PaymentActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emergencyContactsLeadThroughFeedbackDiscussAndSettingsToSupport() {
        Activity screen = Robolectric.setupActivity(Emergency_ContactsActivity.class);
        assertTrue(Screen.texts(screen).contains("Contacts d'urgence"));
        screen = tap(screen, R.id.add_contacts, FeedbackActivity.class, R.string.feedback);
        screen = tap(screen, R.id.submit, DiscussActivity.class, R.string.discuss);
        screen = tap(screen, R.id.rr_send, SettingActivity.class, R.string.account_setting);
        SupportActivity support = tap(screen, R.id.txt_sauvegaeder, SupportActivity.class, R.string.support);

        tap(support, R.id.back_icon);
        assertTrue(support.isFinishing());
    }

    /** Taps the view and opens the screen it starts, which must be expected and show its title. */
    private static <T extends Activity> T tap(Activity from, int viewId, Class<T> expected, int title) {
        tap(from, viewId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        List<String> shown = Screen.texts(next);
        assertTrue(shown.toString(), shown.contains(next.getString(title)));
        return next;
    }

    private static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }
}
