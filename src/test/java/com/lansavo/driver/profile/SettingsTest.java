/*
 * Checks the driver's settings screen, reached from row 7 of the main drawer's menu. The switches
 * write straight to the SessionManager. The speaking-language list is preselected from the
 * provider's stored ids and sent to the server on Save. Picking an app language stores its code
 * and restarts through the splash screen. The private helpers find the screen from the drawer,
 * wait for the six language rows, and read which rows are ticked; they assume every row is laid
 * out as a CheckBox.
 */
package com.lansavo.driver.profile;

import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static com.lansavo.driver.TestApp.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.SettingActivity_Driver;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.activity.SplashActivity;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Settings: the switches, the speaking languages, and the app's language. */
@RunWith(LansavoTestRunner.class)
public class SettingsTest {

    /**
     * The switches are stored; the provider's languages come preselected; none ticked is refused; Save
     * sends the choice, and Settings opened again from the drawer ticks what was saved.
     */
    @Test
    public void switchesAndSpeakingLanguages() {
        Provider provider = TestApp.provider();
        // Ids "2" and "4" show as the rows Français and Deutsch. Together with the ids "1" and "4"
        // saved below, this gives the rule id = row position + 1 for rows 0, 1 and 3.
        provider.languages = List.of("2", "4");
        signIn(provider);
        MainDrawerActivity home = start(MainDrawerActivity.class);
        SettingActivity_Driver screen = settingsFrom(home);
        RecyclerView list = languages(screen);

        ((SwitchCompat) screen.findViewById(R.id.switchHeatMap)).setChecked(true);
        ((SwitchCompat) screen.findViewById(R.id.switchRequestSound)).setChecked(false);
        SessionManager session = SessionManager.getInstance(screen);
        // Toggling a switch is stored at once, with no Save needed.
        assertTrue(session.isHeatMapOn());
        assertFalse(session.isRequestSoundOn());

        assertEquals(List.of("Français", "Deutsch"), checked(list));
        // Rows 1 and 3 untick the two preselected languages, leaving none ticked.
        tap(row(list, 1));
        tap(row(list, 3));
        tap(screen, R.id.btnToolBar);
        assertEquals(screen.getString(R.string.msg_plz_select_at_one_language), Screen.latestToast());
        // Having none ticked is refused by a toast alone; no wait dialog opens, so no request was
        // sent.
        assertTrue(Screen.showingDialogs().isEmpty());

        // Ticks rows 0 and 3 (English and Deutsch), which the server must store as ids "1" and
        // "4".
        tap(row(list, 0));
        tap(row(list, 3));
        tap(screen, R.id.btnToolBar);
        Await.equal(List.of("1", "4"), () -> provider.languages);
        Await.until("the screen closed", screen::isFinishing);
        // Settings opened again from the same drawer must show the saved choice ticked, not the
        // choice it first showed.
        assertEquals(List.of("English", "Deutsch"), checked(languages(settingsFrom(home))));
    }

    /** A save answered with an HTTP error, then one with no reply, each closes its wait; the screen stays. */
    @Test
    public void aFailedSaveClosesItsWaitAndTheScreenStays() {
        Provider provider = TestApp.provider();
        provider.languages = List.of("2");
        signIn(provider);
        SettingActivity_Driver screen = settingsFrom(start(MainDrawerActivity.class));
        // Waits for the six rows, so that Save sends a loaded list.
        languages(screen);

        Store.get().fail("update_provider_setting", 500);
        tap(screen, R.id.btnToolBar);
        // The toast is msg_error_with_code filled in with the server's status, here 500.
        Await.equal(screen.getString(R.string.msg_error_with_code, 500), Screen::latestToast);
        assertTrue(Screen.showingDialogs().isEmpty());

        // Code 0 makes the request fail without an HTTP status, so only the wait closing is
        // checked.
        Store.get().fail("update_provider_setting", 0);
        tap(screen, R.id.btnToolBar);
        Await.until("the wait is over", () -> Screen.showingDialogs().isEmpty());
        assertFalse(screen.isFinishing());
    }

    /**
     * Picking another app language stores it and restarts through the splash in that locale: the
     * settings, opened again from the drawer, read in French after Français and in English after English.
     */
    @Test
    public void appLanguageRestartsInNewLocale() {
        signIn();
        SettingActivity_Driver screen = start(SettingActivity_Driver.class);
        assertTrue(Screen.texts(screen).contains("English"));

        tap(screen, R.id.tvLanguage);
        RecyclerView languages = Screen.dialog().findViewById(R.id.rcvCountryCode);
        // Row 0 of the language dialog is Français and row 1 is English.
        tapRow(languages, 0);   // Français

        assertEquals("fr", SessionManager.getInstance(screen).getLanguageCode());
        assertTrue(screen.isFinishing());
        // Builds the splash from the intent the finished screen fired, so the restart is followed
        // just as the app would run it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, TestApp.opened(SplashActivity.class)).create().get();
        assertEquals("fr", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Everything from here runs under the French locale the splash applied.
        screen = settingsFromTheDrawer();
        assertTrue(Screen.texts(screen).containsAll(List.of("Paramètres", "Enregistrer", "Langue", "Français", "Langues parlées", "Version de l'application")));

        tap(screen, R.id.tvLanguage);
        tapRow(Screen.dialog().findViewById(R.id.rcvCountryCode), 1);   // English
        assertTrue(screen.isFinishing());
        // The splash is only created here; the English texts below show its locale took effect.
        Robolectric.buildActivity(SplashActivity.class, TestApp.opened(SplashActivity.class)).create();
        screen = settingsFromTheDrawer();
        assertTrue(Screen.texts(screen).containsAll(List.of("Settings", "Save", "Language", "English", "Languages you speak", "App version")));
    }

    /** After the splash: the main drawer it opens, then the drawer's settings row. */
    private static SettingActivity_Driver settingsFromTheDrawer() {
        return settingsFrom(follow(MainDrawerActivity.class));
    }

    private static SettingActivity_Driver settingsFrom(MainDrawerActivity home) {
        // Row 7 of the drawer menu is Settings; the screen it opens is taken from the fired
        // intent.
        tapRow(home.findViewById(R.id.rcvDrawerMenu), 7);
        return follow(SettingActivity_Driver.class);
    }

    private static RecyclerView languages(SettingActivity_Driver screen) {
        RecyclerView list = screen.findViewById(R.id.rcvSpeakingLanguage);
        // Waits until all six language rows are laid out, because checked reads them by position.
        Await.until("languages listed", () -> list.getChildCount() == 6);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null if the adapter position has no laid-out row, and then fails with an
        // exception.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> checked(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Walks the laid-out children but reads them by adapter position, which relies on all six
        // rows being on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) row(list, i);
            if (box.isChecked()) {
                names.add(box.getText().toString());
            }
        }
        return names;
    }
}
