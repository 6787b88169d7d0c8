/*
 * Walks a chain of screens from the bill to support, each reached by tapping one view on the
 * screen before it. next() taps the view, takes the intent the app started, checks its type,
 * starts that screen and checks one text on it, then records the screen in walked. At the end each
 * recorded screen's back icon is tapped and that screen must be finishing. The screens stay open
 * while the walk goes on, so all of them are still there for the back checks.
 */
package com.lansavo.driver.activity;

import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lansavo.driver.Await;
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
import com.lansavo.driver.activity.manageVehicles.Manage_VehiclesActivity;
import com.lansavo.driver.activity.payment.Add_PaymentActivity;
import com.lansavo.driver.activity.setting.SettingActivity;
import com.lansavo.driver.activity.support.SupportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The mock screens (no server call) that the map's go-online button leads to, walked as a driver
 * taps through them from the bill to support; then each one's back button closes it.
 */
@RunWith(LansavoTestRunner.class)
public class MockScreensTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Activity> walked = new ArrayList<>();

    @Test
    public void billLeadsThroughEachMockScreenToSupportAndEachGoesBack() {
        Activity bill = start(Bill_FactureActivity.class);
        walked.add(bill);
        // Some texts are checked as literals and others through string resources, each as the
        // screen shows it.
        assertTrue(Screen.texts(bill).contains("Facture"));

        GainsActivity gains = next(bill, R.id.rr_payment_layout, GainsActivity.class, "Gains de la journée");
        TabLayout tabs = gains.findViewById(R.id.tabLayout);
        // The two tab titles are joined with a space and compared as one string.
        assertEquals("Journée Semaine", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // The step lets the ViewPager follow the tab selection before its current item is read.
        Await.step();
        assertEquals(1, ((ViewPager) gains.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Screen.texts(gains).contains("Gains de la semaine"));

        Activity screen = next(gains, R.id.paint, DocumentsActivity.class, "Télécharger");
        screen = next(screen, R.id.btn_download, Manage_VehiclesActivity.class, "Gérer les véhicules");
        screen = next(screen, R.id.save_icon, Detail_History_RaceActivity.class, "Course terminée");
        // Tapping the save icon on the vehicles screen also shows this toast.
        assertEquals("Enregistrer terminé", Screen.latestToast());
        // The text appears exactly four times on the history screen.
        assertEquals(4, Collections.frequency(Screen.texts(screen), "Course terminée"));
        screen = next(screen, R.id.today, Details_History_Rase_TripActivity.class, "Trajet");
        screen = next(screen, R.id.see_more, Add_PaymentActivity.class, "Statut du paiement");
        screen = next(screen, R.id.add_new_card, Emergency_ContactsActivity.class, "Contacts d'urgence");
        screen = next(screen, R.id.add_contacts, FeedbackActivity.class, screen.getString(R.string.feedback));
        screen = next(screen, R.id.submit, DiscussActivity.class, screen.getString(R.string.discuss));
        screen = next(screen, R.id.rr_send, SettingActivity.class, screen.getString(R.string.account_setting));
        next(screen, R.id.txt_sauvegaeder, SupportActivity.class, screen.getString(R.string.support));

        // Each screen is checked on its own, since its back icon closes only that screen.
        for (Activity each : walked) {
            tap(each, R.id.back_icon);
            assertTrue(each.getClass().getSimpleName(), each.isFinishing());
        }
    }

    /** Taps the view and opens the screen it starts, which must be of this type and show the text. */
    private <T extends Activity> T next(Activity from, int viewId, Class<T> type, String shows) {
        // The tap has to start a screen of the given type, which opened() then takes from the
        // queue.
        tap(from, viewId);
        T next = start(type, opened(type));
        List<String> texts = Screen.texts(next);
        // On failure, the texts the screen did show appear in the report.
        assertTrue(texts.toString(), texts.contains(shows));
        walked.add(next);
        return next;
    }
}
