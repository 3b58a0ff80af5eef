/*
 * Route manager that reacts to clicks on car markers by searching a walking route to the vehicle.
 * When the distance and minutes arrive, it finishes with an intent to CarDetailActivity under
 * "car_vehicle_info". A timestamp of the latest click lets older route results be discarded.
 */
package com.cytavel.carbundle.control.vehicle;

import android.content.Intent;
import android.text.TextUtils;

import com.cytavel.carbundle.business.cardetail.CarDetailActivity;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.ubt.CarUbtEvents;
import com.cytavel.util.JsonUtils2;
import com.cytavel.corebundle.util.UbtEventRecorder;
import com.cytavel.mapbundle.execute.route.BaseRouteManager;
import com.cytavel.mapbundle.execute.route.RouteManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.BaseMarkerItem;

public class CarVehicleLayer extends BaseRouteManager {

    /**
     * Time of the latest accepted marker click, which each route callback compares against its own
     * captured copy.
     */
    private long requestTime;

    public CarVehicleLayer(CoverManager coverManager) {
        super(coverManager);
    }

    private void showVehicleDetail(final CarNearVehicle vehicle, final long time) {
        searchWalkToPoint(vehicle.getLatitude(),
                vehicle.getLongitude(), new RouteManager.DistanceCallback() {
            public void onResult(String distance, String minute) {
                // A newer marker click replaced this request
                if (time != requestTime) {
                    routeOverlay.remove();
                    return;
                }

                Intent intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("vehicleInfo", JsonUtils2.toJson(vehicle));
                intent.putExtra("meter", distance);
                intent.putExtra("minute", minute);

                if (resultListener != null) {
                    resultListener.finishWithIntent(-1, "car_vehicle_info", intent);
                }

                if (viewChangeListener != null) {
                    viewChangeListener.onViewChanged();
                }
            }
        });

        // Recorded as soon as the route search starts, before any result arrives.
        UbtEventRecorder.recordUbtEvent(context, CarUbtEvents.sharedCarIconEvent);
    }

    public void onMarkerClick(String type, Object tag) {
        // Only "car" markers, in any letter case, carrying a CarNearVehicle tag are handled, and a
        // missing id, an unknown marker or one already selected is ignored.
        if (!"car".equalsIgnoreCase(type) || !(tag instanceof CarNearVehicle)) {
            return;
        }
        CarNearVehicle vehicle = (CarNearVehicle) tag;

        String vehicleId = vehicle.getVehicleId();
        if (TextUtils.isEmpty(vehicleId)) {
            return;
        }

        BaseMarkerItem marker = (BaseMarkerItem) markerManager.findMarker(vehicleId);
        if (marker == null) {
            return;
        }

        if (isSelected(marker)) {
            return;
        }

        // Example: with clicks at 1000 and 1200 ms, when the first route returns, 1000 differs
        // from 1200, so its overlay is removed and no detail opens.
        requestTime = System.currentTimeMillis();

        showVehicleDetail(vehicle, requestTime);
    }

    @Override
    public void clear() {
        super.clear();
    }

}
