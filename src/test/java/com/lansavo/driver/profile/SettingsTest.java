package com.lansavo.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.SettingActivity_Driver;
import com.lansavo.driver.activity.SplashActivity;
import com.lansavo.driver.components.LanguageDialog;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(LansavoTestRunner.class)
public class SettingsTest {

    /** The switches are stored; the provider's languages come preselected; Save sends the choice. */
    @Test
    public void switchesAndSpeakingLanguages() throws Exception {
        Provider provider = SignedInDriver.signUp();
        provider.languages = Arrays.asList("2", "4");
        SessionManager session = SignedInDriver.signIn(provider);
        ActivityController<SettingActivity_Driver> controller = Robolectric.buildActivity(SettingActivity_Driver.class).setup();
        SettingActivity_Driver screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rcvSpeakingLanguage);
        Await.until("languages listed", () -> list.getAdapter() != null && list.getChildCount() == 6, 10000);

        ((SwitchCompat) screen.findViewById(R.id.switchHeatMap)).setChecked(true);
        ((SwitchCompat) screen.findViewById(R.id.switchRequestSound)).setChecked(false);
        assertTrue(session.isHeatMapOn());
        assertFalse(session.isRequestSoundOn());

        assertEquals(Arrays.asList("Français", "Deutsch"), checked(list));
        row(list, 1).performClick();   // Français off
        row(list, 0).performClick();   // English on
        screen.findViewById(R.id.btnToolBar).performClick();
        Await.until("the choice saved", () -> provider.languages.equals(Arrays.asList("1", "4")), 10000);
        Await.until("the screen closed", screen::isFinishing, 5000);
    }

    /** With no language ticked, Save only shows the toast. */
    @Test
    public void noLanguageChosen() throws Exception {
        Provider provider = SignedInDriver.signUp();
        provider.languages = Arrays.asList("3");
        SignedInDriver.signIn(provider);
        SettingActivity_Driver screen = Robolectric.buildActivity(SettingActivity_Driver.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcvSpeakingLanguage);
        Await.until("languages listed", () -> list.getChildCount() == 6, 10000);

        row(list, 2).performClick();
        screen.findViewById(R.id.btnToolBar).performClick();
        Await.idleFor(300);
        assertEquals(screen.getString(R.string.msg_plz_select_at_one_language), Screen.latestToast());
        assertEquals(Arrays.asList("3"), provider.languages);
        assertFalse(screen.isFinishing());
    }

    /** Picking another app language stores it and restarts through the splash in that locale. */
    @Test
    public void appLanguageRestartsInNewLocale() throws Exception {
        SessionManager session = SignedInDriver.signIn(SignedInDriver.signUp());
        SettingActivity_Driver screen = Robolectric.buildActivity(SettingActivity_Driver.class).setup().get();
        assertTrue(Screen.texts(screen).contains("English"));

        screen.findViewById(R.id.tvLanguage).performClick();
        LanguageDialog dialog = (LanguageDialog) Screen.showingDialogs().get(Screen.showingDialogs().size() - 1);
        RecyclerView languages = dialog.findViewById(R.id.rcvCountryCode);
        Await.until("languages shown", () -> languages.getChildCount() == 2, 5000);
        tap(languages, languages.getChildAt(0));   // Français

        assertEquals("fr", session.getLanguageCode());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).create().get();
        Locale locale = splash.getResources().getConfiguration().getLocales().get(0);
        assertEquals("fr", locale.getLanguage());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static java.util.List<String> checked(RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) row(list, i);
            if (box.isChecked()) {
                names.add(box.getText().toString());
            }
        }
        return names;
    }

    /** A finger tap on a row: down then up at its centre. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
