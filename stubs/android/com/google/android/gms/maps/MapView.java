// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a view holding one map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that holds one {@link GoogleMap}. The map is handed out on the main thread as soon as
 * it runs, after the caller returns.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour of land on a map, so that the map's place shows.
        setBackgroundColor(0xffe8e4d8);
        map = new GoogleMap(context);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing here; the Maps SDK's MapView needs them forwarded to run.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Stops the location updates the map asked for.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
