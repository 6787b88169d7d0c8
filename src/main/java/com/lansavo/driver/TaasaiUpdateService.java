/*
 * Runs as a started, unbound service. From API 26 it posts a low-importance notification on its
 * own channel and promotes itself to the foreground. On older versions it stays an ordinary
 * background service with no notification. START_STICKY asks the system to recreate it after it is
 * killed.
 */
package com.lansavo.driver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * The service that AfterBootStartLocationUpdateReceiver starts after the device boots while a
 * provider is signed in. From Android 8 it runs in the foreground, with a notification on its own
 * channel.
 */
public class TaasaiUpdateService extends Service {

    /**
     * Channel id for the notification; one channel is reused on every start.
     */
    private static final String CHANNEL_ID = "driver_updates";
    /**
     * A fixed id, so repeated starts update the same notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists is allowed by the platform, so this runs on
            // every start without error.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_driver)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.msg_driver_service_running))
                    .build());
        }
        // START_STICKY makes the system restart the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }
}
