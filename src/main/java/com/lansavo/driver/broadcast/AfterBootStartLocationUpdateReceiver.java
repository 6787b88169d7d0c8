/*
 * Restarts the location update service after the device boots, but only when the stored session
 * token is non-empty.
 */
package com.lansavo.driver.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lansavo.driver.TaasaiUpdateService;
import com.lansavo.driver.utils.SessionManager;

public class AfterBootStartLocationUpdateReceiver extends BroadcastReceiver {

    public SessionManager session;

    @Override
    public void onReceive(Context context, Intent intent) {

        session = SessionManager.getInstance(context);

        if (!TextUtils.isEmpty(session.getSessionToken())) {

            // Any other action delivered to this receiver is ignored.
            if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {

                Intent startServiceIntent = new Intent(context, TaasaiUpdateService.class);

                // From Android 8.0 a background start must use startForegroundService, and the
                // started service then has to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startServiceIntent);
                } else {
                    context.startService(startServiceIntent);
                }
            }
        }
    }
}
