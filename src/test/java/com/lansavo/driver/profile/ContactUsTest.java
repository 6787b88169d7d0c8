package com.lansavo.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lansavo.driver.ContactUsActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(LansavoTestRunner.class)
public class ContactUsTest {

    /** The admin's e-mail and phone from the settings reply; taps start the mail and dial intents. */
    @Test
    public void showsAdminContactsAndStartsMailAndDial() throws Exception {
        Store.get().settings().adminEmail = "help@lansavo.example";
        Store.get().settings().adminPhone = "+33123456789";
        SignedInDriver.signIn(SignedInDriver.signUp());
        ContactUsActivity_Driver screen = Robolectric.buildActivity(ContactUsActivity_Driver.class).setup().get();
        assertTrue(Screen.texts(screen).containsAll(java.util.Arrays.asList("help@lansavo.example", "+33123456789")));

        screen.findViewById(R.id.etAdminEmail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@lansavo.example", mail.getDataString());

        screen.findViewById(R.id.etAdminPhoneNo).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33123456789", dial.getDataString());
    }

    /** With no e-mail app, the tap tells so. */
    @Test
    public void noMailApp() throws Exception {
        SignedInDriver.signIn(SignedInDriver.signUp());
        ContactUsActivity_Driver screen = Robolectric.buildActivity(ContactUsActivity_Driver.class).setup().get();
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.etAdminEmail).performClick();
        assertEquals(screen.getString(R.string.text_no_email_app), Screen.latestToast());
    }
}
