/*
 * Turns ConnectivityManager callbacks into onNetworkChanged calls for one listener that can be
 * replaced. The single process-wide instance registers its callback only once and keeps it. From
 * Android 7.0 it tracks the default network, and before that any network with internet capability.
 * Each change is posted to the main thread, and the listener is read when the post runs, so
 * whichever listener is set at that moment hears it.
 */
package com.lansavo.driver.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lansavo.driver.listeners.NetworkListener;

/**
 * Watches the default network (Android 5.0 and later) and tells the current listener through
 * onNetworkChanged(boolean), on the main thread.
 */
@TargetApi(21)
public class NetworkMonitor {

    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot make two
     * instances.
     */
    private static NetworkMonitor instance;

    /**
     * Network callbacks come on a ConnectivityManager thread; this Handler moves every
     * notification to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NetworkListener networkListener;
    /**
     * Set only after a registration succeeds, so a call made when no ConnectivityManager was
     * available can be retried later.
     */
    private boolean registered;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Only available or lost is passed on; the Network object and its capabilities are
            // dropped.
            notifyListener(true);
        }

        @Override
        public void onLost(Network network) {
            notifyListener(false);
        }
    };

    private NetworkMonitor() {
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null)
            instance = new NetworkMonitor();
        return instance;
    }

    /**
     * Registers the callback once for the app; later calls do nothing.
     */
    public synchronized void registerNetworkCallback(Context context) {
        if (registered)
            return;
        // The application context is used so the registration does not keep an activity alive.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            manager.registerNetworkCallback(request, networkCallback);
        }
        registered = true;
    }

    /**
     * The listener that gets the changes from now on; null stops them.
     */
    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    private void notifyListener(final boolean isConnected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so the null check and the call use the same listener
                // even if setNetworkListener runs meanwhile.
                NetworkListener listener = networkListener;
                if (listener != null)
                    listener.onNetworkChanged(isConnected);
            }
        });
    }
}
