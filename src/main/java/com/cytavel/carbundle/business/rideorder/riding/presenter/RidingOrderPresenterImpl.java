/*
 * Drives the riding-order screen from order checks. showOrderCheck stores the check, and
 * refreshPage fills one of three section layouts chosen by the order's show type; on the first
 * non-null check it also registers a broadcast receiver. User actions become network requests
 * built from the stored check: a car-operate request for ring, open and close, an order-operate
 * request for pick-up or cancel, and a repay request for return. On success the presenter hides
 * loading and shows a message, and pick-up, cancel and return also send a local broadcast with a
 * type extra. The request-sending methods do nothing until a check carrying an order has arrived.
 * A single dialog field allows only one confirmation dialog on screen at a time, and onDestroy
 * dismisses it and unregisters the receiver.
 */
package com.cytavel.carbundle.business.rideorder.riding.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.command.simple.SimpleBaseCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.base.AbstractPresenter;
import com.cytavel.bundlelibrary.util.AdvertLauncher;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.business.rideorder.riding.model.api.CarOperateRequest;
import com.cytavel.carbundle.business.rideorder.riding.model.api.CarOrderOperateRequest;
import com.cytavel.carbundle.business.rideorder.riding.model.api.CarRepayRequest;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.carbundle.business.rideorder.riding.receiver.CarOrderCheckReceiver;
import com.cytavel.carbundle.ubt.CarUbtEvents;
import com.cytavel.corebundle.net.command.base.NetCommand;
import com.cytavel.corebundle.util.UbtLogger;
import com.cytavel.mapbundle.LocationManager2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class RidingOrderPresenterImpl extends AbstractPresenter
        implements RidingOrderPresenter, CarOrderCheckReceiver.OrderCheckListener {

    /**
     * When the repay request fails with this error code, repayOrder hides loading and opens the
     * return dialog instead of passing the failure to the base callback.
     */
    private final int needReturnCode = 204;//还车代码
    private RidingOrderView view;
    /**
     * Created and registered by the first refreshPage that has a non-null check, and set back to
     * null on unregister, so it is registered at most once until onDestroy.
     */
    private CarOrderCheckReceiver receiver;
    /**
     * The latest check passed to showOrderCheck; every action and every section method reads the
     * order and the vehicle from it.
     */
    private CarOrderCheck orderCheck;

    /**
     * Stays -1 until the first order check arrives. Then it holds the order's show type, one of
     * CarOrder's TYPE_ORDER_ values. cancelOrder only acts on TYPE_ORDER_PREORDER.
     */
    private int showType = -1;//状态类型

    /**
     * Shared by the pick-up, cancel and return dialogs; a new one is created only when this is
     * null or not showing, so a request made while a dialog is visible is dropped.
     */
    private EasyBikeDialog dialog;
    /**
     * Starts false, so the first return dialog shows the plain prompt. Its confirm button sets
     * this to true before retrying repayOrder, so a second failure with needReturnCode shows the
     * error variant; its cancel button resets it to false.
     */
    private boolean returnError;//还车是否异常

    /**
     * The base class receives the same view; this field keeps it as RidingOrderView so the section
     * setters can be called.
     */
    public RidingOrderPresenterImpl(Context context, RidingOrderView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void openVehiclePositionImage() {
        // The photo viewer opens with a one-element list only when the check, the vehicle and a
        // non-empty URL all exist; otherwise the call silently does nothing.
        if (orderCheck != null) {
            CarNearVehicle vehicle = orderCheck.getVehicleInfo();
            if (vehicle != null) {
                String imageUrl = vehicle.getVehiclePositionImgUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(imageUrl);
                    AdvertLauncher.showPhotos(context, photos);
                }
            }
        }
    }

    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        // Glide loads the URL into the given view, center-cropped, with a cross-fade.
        Glide.with(context).load(imageUrl).centerCrop().crossFade().into(imageView);
    }

    @Override
    public void showOrderCheck(CarOrderCheck check) {
        // A null check is accepted; refreshPage then finishes the view.
        orderCheck = check;
        refreshPage();
    }

    @Override
    public void toggleDoor(boolean open) {
        // true sends car-operate type 1 at once. false only shows a confirmation, and only its OK
        // button sends the pick-up via sendOrderOperation(true).
        if (open) {//开门
            sendCarOperate(1);
            UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.drivingPageButtonEvent, "button", "1");
        } else {//取车确认
            EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.car_open_title))
                    .setMessage(getString(R.string.car_open_msg))
                    .setConfirmButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendOrderOperation(true);
                            dialogInterface.dismiss();
                            UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.openCarPopupEvent, "button", "2");
                        }
                    })
                    .setCancelButton(getString(R.string.car_open_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.openCarPopupEvent, "button", "1");
                        }
                    });
            // If a dialog is already showing, the builder just made is discarded, but the entrance
            // event below is still recorded.
            if (dialog == null || !dialog.isShowing()) {
                dialog = builder.create();
                dialog.show();
            }

            UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.sharedCarReserveEvent, "entrance", "open");
        }
    }

    @Override
    public void ringVehicle() {
        // Type 0 makes showOperateFeedback show the whistle message.
        sendCarOperate(0);
        UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.sharedCarReserveEvent, "entrance", "ring");
    }

    @Override
    public void closeDoor() {
        // Type 2 makes showOperateFeedback show the door-closed message.
        sendCarOperate(2);
        UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.drivingPageButtonEvent, "button", "2");
    }

    @Override
    public void repayOrder() {
        // Besides the order, the check must carry vehicle info and the location manager must
        // return a location, because both are dereferenced without a null test.
        if (orderCheck != null) {
            CarOrder order = orderCheck.getOrder();
            if (order != null) {
                view.showLoading();
                LatLng latLng = LocationManager2.getInstance().getLatLng();
                CarRepayRequest request = new CarRepayRequest()
                        .setOrderNo(order.getOrderNo())
                        .setVehicleId(orderCheck.getVehicleInfo()
                                .getVehicleId())
                        .setLat(latLng.latitude)
                        .setLng(latLng.longitude);

                // On success the screen shows a message and broadcasts operate type 1, the same
                // broadcast that a pick-up and onOrderCheck send.
                request.buildCmd(context, new SimpleBaseCallback(this) {
                    @Override
                    public void onSuccess() {
                        view.hideLoading();
                        view.showMessage(getString(R.string.car_repay_success));

                        Intent intent = new Intent("com.cytavel.car.operate.action");
                        intent.putExtra("type", 1);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // For example, errorCode 204 hides loading and opens the return dialog;
                        // any other code goes to SimpleBaseCallback's default failure handling.
                        if (errorCode == needReturnCode) {//还车异常
                            view.hideLoading();
                            showReturnDialog();
                        } else {
                            super.onFailed(errorCode, errorMsg);
                        }
                    }
                }).execute();

                // Recorded right after the request is started, before its result is known.
                UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.drivingPageButtonEvent, "button", "3");
            }
        }
    }

    @Override
    public void onOrderCheck() {
        Intent intent = new Intent("com.cytavel.car.operate.action");
        intent.putExtra("type", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Dismissing first keeps a dialog window from staying attached to a context that is going
        // away; the receiver is then unregistered only if one exists.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        unregisterCheckReceiver();
    }

    @Override
    public void cancelOrder() {
        // Only a preorder can be cancelled; before the first check showType is -1, so nothing
        // happens. The confirm button keeps the order and only dismisses the dialog, while the
        // cancel button performs the cancellation.
        if (showType == CarOrder.TYPE_ORDER_PREORDER) {
            EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.car_order_cancel))
                    .setConfirmButton(getString(R.string.car_order_cancel_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelButton(getString(R.string.car_order_cancel_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendOrderOperation(false);
                            dialogInterface.dismiss();
                        }
                    });
            if (dialog == null || !dialog.isShowing()) {
                dialog = builder.create();
                dialog.show();
            }

            UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.sharedCarReserveEvent, "entrance", "cancel");
        }
    }

    /**
     * TYPE_COMMAND_CANCEL means the order was cancelled and broadcasts type 2. Any other value
     * means a pick-up and broadcasts type 1.
     */
    private void showOperateResult(int command) {
        // Hides the loading indicator that sendOrderOperation started.
        view.hideLoading();

        view.showMessage(command == CarOrderOperateRequest.TYPE_COMMAND_CANCEL ?
                getString(R.string.car_order_cancel_success) :
                getString(R.string.car_order_fetch_success));

        if (command == CarOrderOperateRequest.TYPE_COMMAND_CANCEL){
            Intent intent = new Intent("com.cytavel.car.operate.action");
            intent.putExtra("type", 2);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }else{
            Intent intent = new Intent("com.cytavel.car.operate.action");
            intent.putExtra("type", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }


    /**
     * true sends a fetch (pick-up) with the current location, and false sends a cancel. Both
     * require the check to carry vehicle info, which is read without a null test.
     */
    private void sendOrderOperation(final boolean isOpenDoor) {
        if (orderCheck != null) {
            CarOrder order = orderCheck.getOrder();
            if (order != null) {
                view.showLoading();

                NetCommand netCommand;

                // Pick-up sends the current location, pick type 1 and the fetch command. Cancel
                // sends the cancel command with no location.
                if (isOpenDoor) {
                    LatLng latLng = LocationManager2.getInstance().getLatLng();

                    netCommand = new CarOrderOperateRequest()
                            .setVehicleId(orderCheck.getVehicleInfo().getVehicleId())
                            .setLat(latLng.latitude)
                            .setLng(latLng.longitude)
                            .setOrderNo(order.getOrderNo())
                            .setPickType(1)
                            .setCommandType(CarOrderOperateRequest.TYPE_COMMAND_FETCH)
                            .buildCmd(context, new SimpleBaseCallback(this) {
                                @Override
                                public void onSuccess() {
                                    showOperateResult(CarOrderOperateRequest.TYPE_COMMAND_FETCH);
                                }
                            });
                } else {
                    netCommand = new CarOrderOperateRequest()
                            .setVehicleId(orderCheck.getVehicleInfo().getVehicleId())
                            .setOrderNo(order.getOrderNo())
                            .setCommandType(CarOrderOperateRequest.TYPE_COMMAND_CANCEL)
                            .buildCmd(context, new SimpleBaseCallback(this) {
                                @Override
                                public void onSuccess() {
                                    showOperateResult(CarOrderOperateRequest.TYPE_COMMAND_CANCEL);
                                }
                            });
                }

                // Only onSuccess is overridden, so failures of either command use
                // SimpleBaseCallback's default handling.
                netCommand.execute();

                // toggleDoor and cancelOrder already record this event when their dialogs open, so
                // each confirmed pick-up or cancel logs it twice.
                UbtLogger.recordUbtEventWithParams(context, CarUbtEvents.sharedCarReserveEvent, "entrance", isOpenDoor ? "open" : "cancel");
            }
        }
    }

    /***
     * 寻车、开门、关门
     */
    private void sendCarOperate(final int type) {
        if (orderCheck != null) {
            CarOrder order = orderCheck.getOrder();
            if (order != null) {
                view.showLoading();

                // The type is passed through unchanged: 0 from ringVehicle, 1 from
                // toggleDoor(true) and 2 from closeDoor.
                CarOperateRequest request = new CarOperateRequest()
                        .setOrderNo(order.getOrderNo())
                        .setVehicleId(orderCheck.getVehicleInfo().getVehicleId())
                        .setType(type);

                // The type is captured so that the success callback can choose the matching
                // message.
                request.buildCmd(context, new SimpleBaseCallback(this) {
                            @Override
                            public void onSuccess() {
                                showOperateFeedback(type);
                            }
                        })
                        .execute();
            }
        }
    }

    private void showOperateFeedback(int type) {
        view.hideLoading();

        // Any other type shows no message, but loading is still hidden.
        if (type == 0) {
            view.showMessage(getString(R.string.car_search_whistle_success));
        } else if (type == 1) {
            view.showMessage(getString(R.string.car_door_open_success));
        } else if (type == 2) {
            view.showMessage(getString(R.string.car_door_close_success));
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerCheckReceiver() {
        // An existing receiver is reused; the listener is set again on each registration.
        if (receiver == null) {
            receiver = new CarOrderCheckReceiver();
        }
        receiver.setOrderCheckListener(this);
        IntentFilter filter = new IntentFilter();
        // Registered through context.registerReceiver, not through the LocalBroadcastManager used
        // for the outgoing broadcasts.
        filter.addAction("com.talrelia.cksocketkit.socketmanager.action_tcp_notify");
        filter.addCategory("com.syvoro.easybike");
        context.registerReceiver(receiver, filter);
    }

    private void unregisterCheckReceiver() {
        if (receiver != null) {
            // Cleared so that a repeated unregister is skipped, since unregistering an
            // unregistered receiver throws IllegalArgumentException.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * A null check closes the screen. Otherwise the section for the show type is filled and the
     * receiver is registered if it is not already.
     */
    private void refreshPage() {
        if (orderCheck == null) {
            view.finish();
        } else {
            // Cached for cancelOrder. Any other show type leaves the sections as they were, but the
            // receiver is still registered.
            showType = orderCheck.getOrder().getShowType();

            if (showType == CarOrder.TYPE_ORDER_PREORDER) {//免费状态
                showFreeState();
            } else if (showType == CarOrder.TYPE_ORDER_RIDING) {//用车中
                // The riding type shows the end section with the return details, not a live
                // billing view.
                showReturnState();
            } else if (showType == CarOrder.TYPE_ORDER_PREBILLING) {//计费中
                showBillingState();
            }

            if (receiver == null) {
                registerCheckReceiver();
            }
        }
    }

    /**
     * 免费状态--显示免费时间信息
     */
    private void showFreeState() {
        // Only the free section is visible in this state.
        view.setFreeInfoVisible(true);
        view.setBillingInfoVisible(false);
        view.setEndInfoVisible(false);

        CarOrder order = orderCheck.getOrder();
        if (order != null) {
            CarNearVehicle vehicle = orderCheck.getVehicleInfo();
            if (vehicle != null) {
                view.setCategoryImage(vehicle.getCategoryImg());
                view.setTitle(getString(R.string.car_title, vehicle.getSerialName(), vehicle.getPlateNumber()));
                // Surplus time is a duration in milliseconds, shown as HH:mm in the default locale
                // and in UTC, so that no zone offset is added to it.
                long time = order.getSurplusTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                view.setTimeText(getString(R.string.car_order_free, dateFormat.format(time)));
            }
        }
    }

    /**
     * 计费状态--显示计费信息
     */
    private void showBillingState() {
        // Both the free and the billing sections are visible. The time uses the same UTC "HH:mm"
        // formatting as the free state, but with the billing string.
        view.setFreeInfoVisible(true);
        view.setBillingInfoVisible(true);
        view.setEndInfoVisible(false);

        CarOrder order = orderCheck.getOrder();
        if (order != null) {
            CarNearVehicle vehicle = orderCheck.getVehicleInfo();
            if (vehicle != null) {
                view.setCategoryImage(vehicle.getCategoryImg());
                view.setTitle(getString(R.string.car_title, vehicle.getSerialName(), vehicle.getPlateNumber()));
                long time = order.getSurplusTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                view.setTimeText(getString(R.string.car_order_billing, dateFormat.format(time)));

                // The rent time is shown as the plain decimal value of the long; the distance and
                // the fee are passed on as the strings the order holds.
                view.setBillingRentTime(Long.toString(order.getRentTime()));
                view.setBillingDistance(order.getDriveDistance());
                view.setBillingFee(order.getTolalFee());
            }
        }
    }

    /**
     * 还车状态--显示还车后的信息
     */
    private void showReturnState() {
        // Neither the order nor the vehicle is null-tested here; both must be present when the
        // show type is riding.
        view.setFreeInfoVisible(false);
        view.setBillingInfoVisible(false);
        view.setEndInfoVisible(true);

        CarOrder order = orderCheck.getOrder();
        CarNearVehicle vehicle = orderCheck.getVehicleInfo();

        view.setReturnTitle(getString(R.string.car_title, vehicle.getSerialName(), vehicle.getPlateNumber()));
        view.setReturnRentTime(Long.toString(order.getRentTime()));
        view.setReturnDistance(order.getDriveDistance());
        view.setReturnFee(order.getTolalFee());
    }

    /**
     * returnError picks every variant of the dialog (title, message, color, gravity, confirm label
     * and logged event): false gives the prompt, true gives the error version.
     */
    private void showReturnDialog() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        builder.setTitle(returnError ? getString(R.string.ride_car_return_error_title) : getString(R.string.ride_car_return_title));
        builder.setMessage(returnError ? getString(R.string.ride_car_return_error_msg) : getString(R.string.ride_car_return_msg));
        builder.setMessageTextColor(returnError ? context.getResources().getColor(R.color.color_M) : context.getResources().getColor(R.color.color_L));
        builder.setMessageGravity(returnError ? Gravity.LEFT : Gravity.CENTER);
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The event is chosen from returnError before the flag is reset.
                UbtLogger.recordUbtEventWithParams(context, returnError ? CarUbtEvents.returnCarFailEvent : CarUbtEvents.returnCarPromptEvent, "button", "1");
                returnError = false;
            }
        });
        builder.setConfirmButton(returnError ? getString(R.string.ride_car_return_error_confirm) : getString(R.string.riding_moped_return), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing before calling repayOrder means the shared dialog is no longer
                // showing when the retry fails, so that failure can open the error variant.
                dialogInterface.dismiss();
                UbtLogger.recordUbtEventWithParams(context, returnError ? CarUbtEvents.returnCarFailEvent : CarUbtEvents.returnCarPromptEvent, "button", "2");
                returnError = true;
                repayOrder();
            }
        });

        if (dialog == null || !dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();
        }
    }
}
