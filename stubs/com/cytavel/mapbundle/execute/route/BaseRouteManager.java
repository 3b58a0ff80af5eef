package com.cytavel.mapbundle.execute.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.BaseMarkerItem;
import com.cytavel.mapbundle.execute.MapController;

/**
 * Stand-in for the host map framework's route manager: marker selection, and a plain walking route
 * (a straight line from the held location; no route service) drawn as routeOverlay.
 */
public abstract class BaseRouteManager implements RouteManager {
    /** Walking pace, about 4.8 km/h. */
    private static final double WALK_METRES_PER_MINUTE = 80;

    protected Context context;
    protected AMap aMap;
    protected CoverManager markerManager;
    protected Polyline routeOverlay;
    protected MapController.ResultListener resultListener;
    protected MapController.ViewChangeListener viewChangeListener;

    private BaseMarkerItem selectedMarker;

    public BaseRouteManager(CoverManager coverManager) {
        this.markerManager = coverManager;
    }

    @Override
    public void attach(Context context, AMap aMap, MapController.ResultListener resultListener,
            MapController.ViewChangeListener viewChangeListener) {
        this.context = context;
        this.aMap = aMap;
        this.resultListener = resultListener;
        this.viewChangeListener = viewChangeListener;
    }

    /** Hands the tap to onMarkerClick(title, object), then the tapped cover becomes the selected one. */
    @Override
    public void handleMarkerClick(Marker marker) {
        onMarkerClick(marker.getTitle(), marker.getObject());
        BaseMarkerItem item = markerManager.findMarker(marker);
        if (item != null && item != selectedMarker) {
            if (selectedMarker != null) {
                selectedMarker.setSelected(false);
            }
            selectedMarker = item;
            item.setSelected(true);
        }
    }

    public void onMarkerClick(String type, Object tag) {
    }

    public boolean isSelected(BaseMarkerItem marker) {
        return marker != null && marker == selectedMarker;
    }

    /**
     * Draws a straight walking route to the point and reports its length (m) and minutes at walking
     * pace. Like a route service, it answers later, on the main thread.
     */
    public void searchWalkToPoint(final double lat, final double lng, final RouteManager.DistanceCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                walkToPoint(lat, lng, callback);
            }
        });
    }

    private void walkToPoint(double lat, double lng, RouteManager.DistanceCallback callback) {
        LatLng to = new LatLng(lat, lng);
        LatLng from = LocationManager2.getInstance().getLatLng();
        if (from == null && aMap != null && aMap.getCameraPosition() != null) {
            from = aMap.getCameraPosition().target;
        }
        if (from == null) {
            from = to;
        }
        if (routeOverlay != null) {
            routeOverlay.remove();
        }
        if (aMap != null) {
            routeOverlay = aMap.addPolyline(new PolylineOptions().add(from, to));
        }
        float metres = AMapUtils.calculateLineDistance(from, to);
        long minutes = Math.max(1, (long) Math.ceil(metres / WALK_METRES_PER_MINUTE));
        if (callback != null) {
            callback.onResult(String.valueOf(Math.round(metres)), String.valueOf(minutes));
        }
    }

    /** Removes the route and drops the selection. */
    @Override
    public void clear() {
        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }
        if (selectedMarker != null) {
            selectedMarker.setSelected(false);
            selectedMarker = null;
        }
    }
}
