/*
 * Checks that the contact screen shows the admin e-mail and phone set in the stub server's
 * settings, and that tapping them starts a SENDTO mail intent and a DIAL intent with the matching
 * URIs. It ends by making activity starts fail when nothing resolves, so the mail tap shows its
 * no-app toast instead.
 */
package com.lansavo.driver.profile;

import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lansavo.driver.ContactUsActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Contact us: the admin's e-mail and phone from the settings reply; taps start the mail and dial intents. */
@RunWith(LansavoTestRunner.class)
public class ContactUsTest {

    @Test
    public void showsAdminContactsAndStartsMailAndDial() {
        // Set before sign-in and before the screen starts, so the screen gets these values.
        Store.get().settings().adminEmail = "help@lansavo.example";
        Store.get().settings().adminPhone = "+33123456789";
        TestApp.signIn();
        ContactUsActivity_Driver screen = TestApp.start(ContactUsActivity_Driver.class);
        assertTrue(Screen.texts(screen).containsAll(List.of("help@lansavo.example", "+33123456789")));

        // The intent is read from the shadow activity, which records it without starting anything.
        tap(screen, R.id.etAdminEmail);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@lansavo.example", mail.getDataString());

        tap(screen, R.id.etAdminPhoneNo);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33123456789", dial.getDataString());

        // With no e-mail app, the tap tells so.
        shadowOf(screen.getApplication()).checkActivities(true);
        tap(screen, R.id.etAdminEmail);
        assertEquals(screen.getString(R.string.text_no_email_app), Screen.latestToast());
    }
}
