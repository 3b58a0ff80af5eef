package com.cytavel.mapbundle.execute;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.MapCameraHelper;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.execute.location.LocationHandler;
import com.cytavel.mapbundle.execute.location.layer.LayerBase;
import com.cytavel.mapbundle.execute.route.RouteManager;
import com.cytavel.mapbundle.manager.MapDataManager;
import com.cytavel.mapbundle.manager.TabCoverManager;


/**
 * Stand-in for the host map framework's controller: binds a business module's location handler and
 * route manager to the home map, and passes their results to the tab's listeners.
 */
public abstract class MapController implements MapCallbacks {
    protected Context context;
    protected AMap aMap;
    protected CoverManager coverManager = new CoverManager();
    protected LocationHandler locationHandler;
    protected RouteManager routeManager;
    protected boolean cameraTracking;

    private MapDataManager.Callback callback;
    private TabCoverManager.ActivityResultListener activityResultListener;

    /** How a layer or route hands a result to the tab. */
    public interface ResultListener {
        void finish(int result);

        void finishWithIntent(int type, String tag, Intent intent);
    }

    /** Told when a route changed what the tab shows. */
    public interface ViewChangeListener {
        void onViewChanged();
    }

    protected ResultListener resultListener = new ResultListener() {
        @Override
        public void finish(int result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void finishWithIntent(int type, String tag, Intent intent) {
            if (activityResultListener != null) {
                activityResultListener.onActivityResult(type, tag, intent);
            }
        }
    };

    private final ViewChangeListener viewChangeListener = new ViewChangeListener() {
        @Override
        public void onViewChanged() {
            // The plain host has no map padding or overlay view to re-lay out.
        }
    };

    private final LayerBase.LayerCallback layerCallback = new LayerBase.LayerCallback() {
        @Override
        public boolean isLayerHidden(String tag) {
            // The tab's own mode hides the layer: near cars while it follows an order.
            return callback != null && callback.isTabEnabled(tag);
        }

        @Override
        public void notifyLayerChanged() {
            if (callback != null) {
                callback.stopRefresh();
            }
        }
    };

    public abstract LocationHandler createLocationHandler();

    public abstract RouteManager createRouteManager();

    /** Keeps the map, creates and attaches the location handler and route manager, turns marker clicks on. */
    public void attachMap(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
        locationHandler = createLocationHandler();
        routeManager = createRouteManager();
        if (locationHandler != null) {
            locationHandler.setCallback(layerCallback);
            locationHandler.attach(context, aMap);
        }
        if (routeManager != null) {
            routeManager.attach(context, aMap, resultListener, viewChangeListener);
        }
        enableMapClick();
    }

    protected void enableMapClick() {
        if (aMap == null) {
            return;
        }
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (routeManager == null) {
                    return false;
                }
                routeManager.handleMarkerClick(marker);
                return true;
            }
        });
    }

    public void registerListener(MapDataManager.Callback callback) {
        this.callback = callback;
    }

    public void registerListener(TabCoverManager.ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    /** The tab finished what the map showed: drops the route and selection, then reports the result. */
    public void finishWithResult(int result) {
        if (routeManager != null) {
            routeManager.clear();
        }
        resultListener.finish(result);
    }

    public void setCameraTracking(boolean tracking, String argument) {
        cameraTracking = tracking;
    }

    public void updateOrder(boolean tracking, String orderJson) {
        setCameraTracking(tracking, orderJson);
    }

    /** Starts the tab's refresh animation and has the location handler locate the point. */
    public void loadNearVehicles(LatLng center, String address, boolean manual) {
        if (callback != null) {
            callback.animateTarget(manual);
        }
        if (locationHandler != null) {
            locationHandler.locate(center, address);
        }
    }

    /** Centres the camera on the current location. */
    public void locate() {
        MapCameraHelper.animateToLatLng(LocationManager2.getInstance().getLatLng(), aMap);
    }

    /** Drops the tab's listeners and resets the layers. */
    public void release() {
        callback = null;
        activityResultListener = null;
        if (locationHandler != null) {
            locationHandler.reset();
        }
        if (routeManager != null) {
            routeManager.clear();
        }
    }
}
