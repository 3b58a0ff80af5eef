/*
 * Singleton map controller for the car business that supplies a CarNearLayer as location handler
 * and a CarVehicleLayer as route manager, both sharing the inherited cover manager. When camera
 * tracking starts with a JSON order argument, it clears covers and either opens billing or
 * finishes toward the riding page. It then listens for local car-operate broadcasts, whose primary
 * and secondary actions finish the controller with result 1 or -1.
 */
package com.cytavel.carbundle.control;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.carbundle.business.near.presenter.NearCarListener;
import com.cytavel.carbundle.business.receiver.CarOperateReceiver;
import com.cytavel.carbundle.business.rideorder.rideover.CarRideBillingActivity;
import com.cytavel.carbundle.business.rideorder.riding.CarOrderActivity;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.carbundle.control.near.CarNearLayer;
import com.cytavel.carbundle.control.vehicle.CarVehicleLayer;
import com.cytavel.util.JsonUtils2;
import com.cytavel.mapbundle.execute.MapController;
import com.cytavel.mapbundle.execute.location.LocationHandler;
import com.cytavel.mapbundle.execute.route.RouteManager;

public class CarRideController extends MapController implements CarOperateReceiver.OperateListener {

    private CarOperateReceiver operateReceiver;

    private CarNearLayer nearLayer;
    private CarVehicleLayer vehicleLayer;


    /**
     * A missing check or order finishes with -1. An order whose show type is TYPE_ORDER_PAY opens
     * the billing screen and re-locates at the camera target. Any other order refreshes nearby
     * data and finishes with an intent to CarOrderActivity that carries the check as JSON under
     * "car_riding".
     */
    private void showOrderResult(CarOrderCheck orderCheck) {
        if (orderCheck == null || orderCheck.getOrder() == null) {
            if (resultListener != null) {
                resultListener.finish(-1);
            }

            NearCarListener.release();
            return;
        }

        coverManager.clearAll();

        NearCarListener.release();

        if (orderCheck.getOrder().getShowType() == CarOrder.TYPE_ORDER_PAY) {
            CarRideBillingActivity.start(context, orderCheck);
            if (resultListener != null) {
                resultListener.finish(-1);
            }

            locationHandler.locate(aMap.getCameraPosition().target, null);
        } else {
            locationHandler.refresh();
            if (resultListener != null) {
                Intent intent = new Intent(context, CarOrderActivity.class);
                intent.putExtra("carOrder", JsonUtils2.toJson(orderCheck));
                resultListener.finishWithIntent(-1, "car_riding", intent);
            }
        }
    }

    private static CarRideController instance;

    public static CarRideController getInstance() {
        if (instance == null) {
            instance = new CarRideController();
        }

        return instance;
    }

    /**
     * Because unregisterOperateReceiver sets the field to null, the null check below always
     * passes, so each registration uses a new receiver and the previous one is unregistered first.
     */
    private void registerOperateReceiver() {
        unregisterOperateReceiver();
        if (operateReceiver == null) {
            operateReceiver = new CarOperateReceiver();
        }
        operateReceiver.setListener(this);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(context);
        local.registerReceiver(operateReceiver, new IntentFilter("com.cytavel.car.operate.action"));
    }

    private void unregisterOperateReceiver() {
        if (operateReceiver != null) {
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(context);
            local.unregisterReceiver(operateReceiver);
            operateReceiver = null;
        }

    }

    @Override
    public void onPrimaryAction() {
        if (resultListener != null) {
            resultListener.finish(1);
        }
    }

    @Override
    public void finishWithResult(int result) {
        super.finishWithResult(result);
        // Unregistering after the base finish stops later broadcasts from reaching onPrimaryAction
        // or onSecondaryAction.
        unregisterOperateReceiver();
    }

    /**
     * Does nothing until createLocationHandler has built the near layer.
     */
    public void updateNearVehicles(LatLng latLng, NearCarListener.ParkStateCallback callback) {
        if (nearLayer != null) {
            nearLayer.updateNearVehicles(latLng, callback);
        }
    }

    @Override
    public void setCameraTracking(boolean tracking, String argument) {
        super.setCameraTracking(tracking, argument);
        // Only a tracking start with a non-empty argument is treated as an order check, and that
        // argument is read as CarOrderCheck JSON.
        if (tracking && !TextUtils.isEmpty(argument)) {
            showOrderResult(JsonUtils2.fromJson(argument, CarOrderCheck.class));
            registerOperateReceiver();
        }
    }

    /**
     * Created once and reused, so repeated calls return the same layer that updateNearVehicles
     * forwards to.
     */
    public LocationHandler createLocationHandler() {
        if (nearLayer == null) {
            nearLayer = new CarNearLayer(coverManager);
        }

        return nearLayer;
    }

    public RouteManager createRouteManager() {
        if (vehicleLayer == null) {
            vehicleLayer = new CarVehicleLayer(coverManager);
        }

        return vehicleLayer;
    }

    @Override
    protected void enableMapClick() {
        super.enableMapClick();
        registerOperateReceiver();
    }

    @Override
    public void onSecondaryAction() {
        finishWithResult(-1);
        // Like the pay branch of showOrderResult, the secondary action ends with -1 and re-locates
        // at the camera target.
        locationHandler.locate(aMap.getCameraPosition().target, null);
    }
}
