package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.MapCameraHelper;
import com.cytavel.mapbundle.manager.MapDataManager;

/**
 * Stand-in for the host's business-tab presenter base (bundlelibrary): context, the map the host
 * hands over (setMap, then onMapReady), strings, login refresh through MapDataManager, locate.
 */
public abstract class BusinessPresenter extends BasePresenter implements BusinessPresenterApi {

    protected AMap map;
    protected int tabType;

    public BusinessPresenter(Context context, int tabType, BusinessView view) {
        super(context, view);
        this.tabType = tabType;
    }

    @Override
    public void setMap(AMap map) {
        this.map = map;
        if (map != null && !isDestroy()) {
            onMapReady();
        }
    }

    protected void onMapReady() {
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
}
