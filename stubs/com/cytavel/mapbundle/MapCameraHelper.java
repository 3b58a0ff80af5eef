package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/** Stand-in for the host's camera helper: moves the map camera through CameraUpdateFactory. */
public class MapCameraHelper {

    public static void animateToLatLng(LatLng latLng, AMap aMap) {
        if (latLng != null && aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    public static void moveToLatLng(double lat, double lng, AMap aMap) {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        }
    }
}
