package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessView;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.MapCameraHelper;
import com.cytavel.mapbundle.manager.MapDataManager;

/**
 * Stand-in for the host's business-tab presenter base (bundlelibrary): context, the map the host
 * hands over (setMap, then onMapReady), strings, login refresh through MapDataManager, locate.
 */
public abstract class BusinessPresenter implements BusinessPresenterApi {

    protected Context context;
    protected AMap map;
    protected int tabType;
    private boolean destroyed;

    public BusinessPresenter(Context context, int tabType, BusinessView view) {
        this.context = context;
        this.tabType = tabType;
    }

    @Override
    public void setMap(AMap map) {
        this.map = map;
        if (map != null && !destroyed) {
            onMapReady();
        }
    }

    protected void onMapReady() {
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String formatString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    /** Loads the user's current order again (after login or when the tab starts). */
    @Override
    public void refreshOnLogin() {
        MapDataManager.load(context, this instanceof MapDataManager.Callback ? (MapDataManager.Callback) this : null);
    }

    /** Moves the camera to the device location. */
    public void locate() {
        LatLng latLng = LocationManager2.getInstance().getLatLng();
        if (map != null && latLng != null) {
            MapCameraHelper.animateToLatLng(latLng, map);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
