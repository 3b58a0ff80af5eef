/*
 * Drives the car tab's map screen through the shared CarRideController, registering with it as
 * data callback and activity-result listener. After onDataLoaded it is in near-vehicle mode:
 * finished camera moves query the state at the map center, but only while a riding order was
 * found. Otherwise camera moves reload nearby vehicles and the top area shows the advert. Child
 * views opened by the controller save the camera target, and onResult(-1) restores it.
 */
package com.cytavel.carbundle.business.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessPresenter;
import com.cytavel.common.prefs.PrefsHelper;
import com.cytavel.util.DeviceUtils;
import com.cytavel.util.JsonUtils2;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.advert.CarHomeAdvertActivity;
import com.cytavel.carbundle.business.near.presenter.NearCarListener;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.carbundle.business.ubt.CarClickBtnLogEvents;
import com.cytavel.carbundle.control.CarRideController;
import com.cytavel.carbundle.ubt.CarUbtEvents;
import com.cytavel.corebundle.util.UbtEventRecorder;
import com.cytavel.mapbundle.MapCameraHelper;
import com.cytavel.mapbundle.manager.MapDataManager;
import com.cytavel.mapbundle.manager.TabCoverManager;
import com.cytavel.mapbundle.util.ClickGuard;
import com.cytavel.userbundle.business.login.LoginActivity;

public class MainPresenterImpl extends BusinessPresenter
        implements AMap.OnCameraChangeListener, MainPresenter,
        MapDataManager.Callback, TabCoverManager.ActivityResultListener {
    private MainPresenter.MainView mainView;

    private boolean pendingLocate;
    /**
     * Camera center from before the first child view opened; onResult moves back to it and clears
     * it.
     */
    private LatLng savedTarget;
    /**
     * True between onShown and onHide; onStart refreshes only then.
     */
    private boolean resumed;
    /**
     * Set by onDataLoaded and cleared by onResult with any value but 1. It picks what a camera
     * move triggers and enables the near-vehicle tab.
     */
    private boolean nearVehicleMode;
    private CarRideController nearbyManager; //附近车manager


    public MainPresenterImpl(Context context, MainPresenter.MainView view) {
        super(context, 3, view);
        mainView = view;
        nearbyManager = CarRideController.getInstance();
        nearbyManager.registerListener((MapDataManager.Callback) this);
        nearbyManager.registerListener((TabCoverManager.ActivityResultListener) this);
    }

    private void queryTargetStatus(LatLng latLng) {
        // Type 0 shows only a message and leaves navigation visibility as it was. Types 1 and 2
        // also show navigation, and type 2 with an empty message uses a fixed string. Type 3 hides
        // navigation, and any other type changes nothing.
        nearbyManager.updateNearVehicles(latLng, new NearCarListener.ParkStateCallback() {
            @Override
            public void onParkState(int type, String msg) {
                if (type == 0) {
                    mainView.setTargetInfoVisible(true);
                    mainView.setTargetMessage(getString(R.string.riding_car_no));
                } else if (type == 1) {
                    mainView.setTargetInfoVisible(true);
                    mainView.setTargetNaviVisible(true);
                    mainView.setTargetMessage(getString(R.string.riding_car_free));
                } else if (type == 2) {
                    mainView.setTargetInfoVisible(true);
                    mainView.setTargetNaviVisible(true);
                    if (TextUtils.isEmpty(msg)) {
                        mainView.setTargetMessage(getString(R.string.riding_car_charge2));
                    } else {
                        mainView.setTargetMessage(formatString(R.string.riding_car_charge, msg));
                    }
                } else if (type == 3) {
                    mainView.setTargetInfoVisible(true);
                    mainView.setTargetNaviVisible(false);
                    mainView.setTargetMessage(getString(R.string.riding_car_forbid));
                }
            }
        });
    }

    private void checkOrder(String order) {
        // Reset on every call so a previous order cannot keep target queries running. Only an
        // order being ridden sets it, and empty or unparsable JSON leaves it false.
        pendingLocate = false;
        if (!TextUtils.isEmpty(order)) {
            CarOrderCheck data = JsonUtils2.fromJson(order, CarOrderCheck.class);
            if (data != null) {
                CarOrder showOrder = data.getOrder();
                if (showOrder != null && showOrder.getShowType() == CarOrder.TYPE_ORDER_RIDING) {
                    pendingLocate = true;

                    // A failure reading the camera is printed and ignored; pendingLocate stays
                    // true, so the next finished camera move queries again.
                    try {
                        CameraPosition position = map.getCameraPosition();
                        if (position != null) {
                            LatLng target = position.target;
                            queryTargetStatus(target);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    private void showAdvert() {
        Intent intent = new Intent(context, CarHomeAdvertActivity.class);
        // The fragment treats this key specially: showing or removing it never touches the
        // specified region.
        mainView.onTopInfoView("car_advert_home", intent);
    }

    @Override
    public void navigate() {
        // Uses the current map center as the destination; with no camera position nothing starts
        // and no event is recorded.
        CameraPosition position = map.getCameraPosition();
        if (position != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.cytavel.ebike.business.navi.NaviJumpActivity");
            intent.putExtra("endLatitude", position.target.latitude);
            intent.putExtra("endLongitude", position.target.longitude);
            context.startActivity(intent);
            UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.drivingPageButtonEvent,
                    "button", "5");
        }
    }

    @Override
    public void onResult(int result) {
        if (!isDestroy()) {
            // 1 refreshes as after a login. Any other value, such as the -1 from locate and
            // showNoOrder, returns the screen to advert mode.
            if (result == 1) {
                refreshOnLogin();
            } else {
                nearVehicleMode = false;
                mainView.onTargetSiteVisibleChange(true);
                mainView.onTabGroupVisible();
                mainView.onTopInfoViewGone();
                showAdvert();
                map.setOnCameraChangeListener(this);
                if (savedTarget != null) {
                    MapCameraHelper.animateToLatLng(savedTarget, map);
                    savedTarget = null;
                }
                mainView.setTitleImage(R.drawable.title_hello);
                mainView.onRightImgVisible(true);
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the search result requested by openSearch. Missing extras default to 0, so
        // a result lacking either coordinate, or with either equal to 0, leaves the map where it
        // is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data != null) {
                double searchLat = data.getDoubleExtra("searchLat", 0);
                double searchLng = data.getDoubleExtra("searchLng", 0);
                if (searchLat != 0 && searchLng != 0) {
                    MapCameraHelper.moveToLatLng(searchLat, searchLng, map);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int type, String tag, Intent intent) {
        mainView.onTopInfoView(tag, intent);
        // Only the first of a run of child views saves the camera, so the kept position is the one
        // from before any child opened.
        if (savedTarget == null) {
            CameraPosition position = map.getCameraPosition();
            if (position != null) {
                savedTarget = position.target;
            }
        }
        mainView.onTargetSiteVisibleChange(false);
        mainView.onTabGroupVisible(false);
    }

    //请求附近车辆
    public void requestNearby(boolean manual) {
        if (nearbyManager != null) {
            CameraPosition position = map.getCameraPosition();
            if (position != null) {
                LatLng latLng = position.target;
                nearbyManager.loadNearVehicles(latLng, "", manual);
            }
        }
    }

    @Override
    public boolean isTabEnabled(String tag) {
        // Tags compare ignoring case. The near-vehicle tab follows the mode, the near-park tab is
        // always off and every other tag is on.
        if ("car_nearvehicle".equalsIgnoreCase(tag)) { //附近车
            return nearVehicleMode;
        } else if (!"car_nearpark".equalsIgnoreCase(tag)) { //附近停车
            return true;
        }
        return false;
    }

    public void animateTarget(boolean click) {
        if (!isDestroy()) {
            if (click) {
                mainView.onStartRefreshAnim();
            } else {
                mainView.onStartForTime(1000);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (resumed) {
            refreshOnLogin();
        }
    }

    @Override
    public void callCenter() {
        // Without a login token the login screen opens instead of dialing. The driving-page and
        // call-center events are recorded only in near-vehicle mode.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            UbtEventRecorder.recordUbtEvent(context, CarClickBtnLogEvents.CALLCENTERICON_HOMEPAGE
                    .setAddition("车型", "共享汽车"));
            DeviceUtils.startDial(context, getString(R.string.services_phone_no));
            if (nearVehicleMode) {
                UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.drivingPageButtonEvent,
                        "button", "4");
                UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.callCenterIconEvent,
                        "business", "sharedcar");
            }
        }
    }

    public void onDataLoaded(String order) {
        nearVehicleMode = true;
        // checkOrder runs before the controller gets the order, so pendingLocate and any first
        // target query are set up first.
        checkOrder(order);
        nearbyManager.updateOrder(true, order);
        mainView.onTargetSiteVisibleChange(true);
        map.setOnCameraChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mainView is null from here; onResult, animateTarget and showNoOrder check isDestroy()
        // before using it.
        mainView = null;
        if (nearbyManager != null) {
            nearbyManager.release();
        }
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.cytavel.bike.business.search.BikeSearchActivity");
        mainView.startActivityForResult(intent, 1001);
    }

    @Override
    public void locate() {
        if (nearbyManager != null) {
            nearbyManager.locate();
        }
        // Outside near-vehicle mode, locating also resets to advert mode and moves back to any
        // saved camera target before the base class locates.
        if (!nearVehicleMode) {
            onResult(-1);
        }
        super.locate();
    }

    public void showNoOrder() {
        if (!isDestroy()) {
            final String key = mainView.getTopViewKey();
            // Resets only when the top area is empty or showing the advert, so another child view
            // stays in place.
            if (TextUtils.isEmpty(key) || "car_advert_home".equalsIgnoreCase(key)) {
                onResult(-1);
                nearVehicleMode = false;
            }
        }
    }

    public void onShown() {
        resumed = true;
        requestNearby(true);
        PrefsHelper.getInstance(context, "sp_tab_config").putInt2("last_tab_type", 3);
    }

    protected void onMapReady() {
        nearbyManager.attachMap(context, map);
        map.setOnCameraChangeListener(this);
    }

    public boolean canShowNearby() {
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Skipped on a fast click or a null position. In near-vehicle mode, panning without a
        // riding order does nothing. Outside it, every finished move reloads nearby vehicles with
        // manual false.
        if (!ClickGuard.isFastClick() && cameraPosition != null) {

            LatLng target = cameraPosition.target;
            if (nearVehicleMode) {
                if (pendingLocate) {
                    queryTargetStatus(target);
                }
            } else {
                requestNearby(false);
            }
        }
    }

    public void onHide() {
        // Stops onStart from refreshing until onShown runs again.
        resumed = false;
    }

    @Override
    public void stopRefresh() {
        mainView.onStopRefreshAnim();
    }
}
