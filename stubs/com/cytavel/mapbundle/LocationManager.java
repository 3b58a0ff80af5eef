package com.cytavel.mapbundle;

/** Stand-in for the host's older location service: it hands on to LocationManager2. */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public String getCityCode() {
        return LocationManager2.getInstance().getRegeocodeCityCode();
    }

    public String getCity() {
        return LocationManager2.getInstance().getCity();
    }

    public String getAdCode() {
        return LocationManager2.getInstance().getRegeocodeAdCode();
    }
}
