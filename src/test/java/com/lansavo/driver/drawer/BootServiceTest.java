/*
 * Follows the boot path. A boot broadcast is sent twice, first with no session token and then with
 * one, and the shadow application's queue of started services shows whether the update service was
 * asked to start. The started intent is then used to build and run that service, so its foreground
 * notification and channel can be checked.
 */
package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.TaasaiUpdateService;
import com.lansavo.driver.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After boot, a signed-in app starts its update service, in the foreground. */
@RunWith(LansavoTestRunner.class)
public class BootServiceTest {

    @Test
    public void afterBootASignedInAppStartsItsForegroundService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Await.step();
        // getNextStartedService takes the entry off the queue, so the later read sees only the
        // start caused by the second broadcast.
        assertNull("signed out: no service", shadowOf(app).getNextStartedService());

        // A session token alone is enough for the receiver to count the app as signed in.
        SessionManager.getInstance(app).setSessionToken("token-1");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Await.step();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TaasaiUpdateService.class.getName(), started.getComponent().getClassName());

        // create and startCommand run the service through its start lifecycle, which is where it
        // goes to the foreground.
        TaasaiUpdateService service = Robolectric.buildService(TaasaiUpdateService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel named by the notification must have been registered with the
        // NotificationManager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }
}
