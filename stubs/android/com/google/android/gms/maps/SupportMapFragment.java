// Stand-in for the Google Maps SDK (it needs the Google Play services app, absent here): a fragment holding one map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is a {@link MapView}.
 */
public class SupportMapFragment extends Fragment {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getMapView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        getMapView().getMapAsync(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMapView().onDestroy();
    }

    private MapView getMapView() {
        if (mapView == null) {
            mapView = new MapView(getActivity());
        }
        return mapView;
    }
}
