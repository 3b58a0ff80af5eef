package com.cytavel.mapbundle.execute.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cytavel.mapbundle.execute.MapController;

/** Stand-in for the host map framework's route manager: what the controller asks of it. */
public interface RouteManager {

    interface DistanceCallback {
        void onResult(String distance, String minute);
    }

    void attach(Context context, AMap aMap, MapController.ResultListener resultListener,
            MapController.ViewChangeListener viewChangeListener);

    /** A user's tap on a map marker. */
    void handleMarkerClick(Marker marker);

    void clear();
}
