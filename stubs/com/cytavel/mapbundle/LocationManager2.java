package com.cytavel.mapbundle;

import com.amap.api.maps.model.LatLng;
import com.cytavel.corebundle.net.server.AppServer;

/**
 * Stand-in for the host's location service: the device location and its reverse-geocoded city,
 * city code and ad code are plain held values (the server stand-in's data file sets them, loaded on
 * first use: the device knows where it is before any request).
 */
public class LocationManager2 {
    private static LocationManager2 instance;

    private LatLng latLng;
    private String city;
    private String cityCode;
    private String adCode;

    public static synchronized LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2();
        }
        return instance;
    }

    public synchronized void setLocation(LatLng latLng, String city, String cityCode, String adCode) {
        this.latLng = latLng;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public LatLng getLatLng() {
        if (latLng == null) {
            AppServer.get();
        }
        return latLng;
    }

    public String getCity() {
        return city;
    }

    public String getRegeocodeCityCode() {
        return cityCode;
    }

    public String getRegeocodeAdCode() {
        return adCode;
    }

    public String getCityCode2() {
        return cityCode;
    }

    public String getAdCode2() {
        return adCode;
    }
}
