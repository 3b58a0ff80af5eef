/*
 * Drives the car-detail screen: it parses the vehicle JSON, pushes formatted strings to the view,
 * and runs the rent flow. Tapping rent calls UseCarJumpActivity.startUseCarJump and registers a
 * local-broadcast receiver. When verification arrives, the receiver is dropped, loading is shown
 * and a pre-order request is sent, built from location and vehicle fields. The result opens a
 * failure or success dialog that broadcasts back on the operate action. Funds info is fetched once
 * at construction, and onDestroy clears the image list, the receiver and the view.
 */
package com.cytavel.carbundle.business.cardetail.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.util.AdvertLauncher;
import com.cytavel.bundlelibrary.util.WebLauncher;
import com.cytavel.common.util.JsonUtils;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.callback.CarLoginApiCallback;
import com.cytavel.carbundle.business.cardetail.model.api.CarPreOrderRequest;
import com.cytavel.carbundle.business.cardetail.model.entity.CarPreOrderResult;
import com.cytavel.carbundle.business.cardetail.receiver.CarVerifyReceiver;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.business.usejump.UseCarJumpActivity;
import com.cytavel.carbundle.ubt.CarUbtEvents;
import com.cytavel.corebundle.util.UbtEventRecorder;
import com.cytavel.mapbundle.LocationManager;
import com.cytavel.userbundle.account.AccountManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

import java.util.ArrayList;

public class CarDetailPresenterImpl extends BasePresenter
        implements CarDetailPresenter, CarVerifyReceiver.VerifyListener {

    /**
     * Set to null by onDestroy, so anything that runs later must check isDestroy before touching
     * it.
     */
    private CarDetailView view;
    /**
     * Parsed in loadVehicle; it is null before that, and when parsing fails, which makes
     * startUseCar do nothing.
     */
    private CarNearVehicle vehicle;
    /**
     * Filled asynchronously by the constructor's callback, so it is still null if rent is tapped
     * before that answer arrives.
     */
    private FundsInfo fundsInfo;
    /**
     * Holds at most the one big image of the current vehicle; it is rebuilt on each loadVehicle
     * and nulled on destroy.
     */
    private ArrayList<String> imageUrls;
    private CarVerifyReceiver verifyReceiver;

    public CarDetailPresenterImpl(Context context, CarDetailView view) {
        super(context, view);
        this.view = view;
        AccountManager.getInstance().loadFundsInfo(context, true, new AccountManager.FundsInfoCallback() {
            public void onFundsInfo(FundsInfo fundsInfo) {
                CarDetailPresenterImpl.this.fundsInfo = fundsInfo;
            }
        });
    }

    /**
     * Handles the pre-order outcome. Failure broadcasts type 2 on the operate action, but only
     * when confirm is pressed. Success broadcasts type 1 whenever its dialog is dismissed. An answer
     * that comes after onDestroy is dropped.
     */
    private void showPreOrderResult(CarPreOrderResult result) {
        if (isDestroy()) return;
        view.hideLoading();
        if (!result.isOrderStatus()) {
            new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.car_preorder_err_title))
                    .setMessage(getString(R.string.car_preorder_err_msg))
                    .setConfirmButton(getString(R.string.car_preorder_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent("com.cytavel.car.operate.action");
                            intent.putExtra("type", 2);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    })
                    .create().show();
        } else {
            // The lock-clock picture is shown inside the success dialog as its custom view.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.temp_lock_clock);
            // car_order_detail takes the free time and the billing time as its two arguments, and
            // the formatted text is parsed as HTML before it is displayed.
            EasyBikeDialog dialog = new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.car_order_success))
                    .setMessageGravity(Gravity.CENTER)
                    .setMessage(Html.fromHtml(formatString(R.string.car_order_detail, result.getFreeTime(), result.getBillingTime())))
                    .setCustomView(imageView)
                    .setStyle(0)
                    .setShowCloseButton(true)
                    .setConfirmTextColor(context.getResources().getColor(R.color.color_W))
                    .setConfirmButton(getString(R.string.myknow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.sharedCarOrderSuccessEvent, "button", "1");
                        }
                    })
                    .setCloseListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.sharedCarOrderSuccessEvent, "button", "2");
                        }
                    })
                    .create();
            // Both button listeners call dismiss, so either tap ends here; they differ only in the
            // button value they record, 1 for confirm and 2 for close.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent("com.cytavel.car.operate.action");
                    intent.putExtra("type", 1);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
            dialog.show();
        }
    }

    private void registerVerifyReceiver() {
        // The receiver object is kept until unregister clears it, and setListener points it back
        // at this presenter on each registration.
        if (verifyReceiver == null) {
            verifyReceiver = new CarVerifyReceiver();
        }
        verifyReceiver.setListener(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(verifyReceiver, new IntentFilter("com.cytavel.car.verify.action"));
    }

    private void unregisterVerifyReceiver() {
        if (verifyReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(verifyReceiver);
            // Nulling the field makes a second call a no-op, which matters because both onVerified
            // and onDestroy unregister.
            verifyReceiver = null;
        }
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    @Override
    public void loadVehicle(String vehicle, String meter, String minute) {
        // A null parse result closes the screen instead of showing empty fields.
        this.vehicle = JsonUtils.fromJson(vehicle, CarNearVehicle.class);
        if (this.vehicle == null) {
            view.finish();
        } else {
            view.setDistance(meter);
            // The list is reused across resumes and cleared first, so repeated loads leave one URL
            // rather than adding another copy each time.
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            } else {
                imageUrls.clear();
            }
            // The picture viewer gets the big image, while the header uses the thumbnail below.
            imageUrls.add(this.vehicle.getVehicleBigImgUrl());
            String imgUrl = this.vehicle.getVehicleThumbnailUrl();
            view.setTitleImage(imgUrl);
            view.setTitle(formatString(R.string.car_title, this.vehicle.getSerialName(), this.vehicle.getPlateNumber()));
            String minutePrice = this.vehicle.getMinutePrice();
            String milePrice = this.vehicle.getMilePrice();
            String insurancePrice = this.vehicle.getInsurancePrice();
            // Empty or null prices are shown as 0; for example, a vehicle with no milePrice fills
            // car_subtitle with "0" in the second slot.
            view.setSubtitle(formatString(R.string.car_subtitle,
                    TextUtils.isEmpty(minutePrice) ? "0" : minutePrice,
                    TextUtils.isEmpty(milePrice) ? "0" : milePrice,
                    TextUtils.isEmpty(insurancePrice) ? "0" : insurancePrice));
            int energyType = this.vehicle.getEnergyType();
            // An electric car selects car_type_energy, and any other value selects car_type_oil.
            view.setType(energyType == CarNearVehicle.TYPE_CAR_ELE ? getString(R.string.car_type_energy) : getString(R.string.car_type_oil));
            String carLife = this.vehicle.getCarLife();
            view.setRideDistance(carLife);
        }
    }

    @Override
    public void openPriceDetail() {
        WebLauncher.openWebInApp(context, "http://api.carprice.example/jsp/common/price.jsp");
        UbtEventRecorder.recordUbtEventWithParams(
                context, CarUbtEvents.sharedCarDetailEntryEvent, "entrance", "price");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing and nulling the list makes viewPictures return early from now on.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }

        // Covers the case where rent was tapped but verification never came, so no verify
        // broadcast reaches this presenter after destroy.
        unregisterVerifyReceiver();

        view = null;
    }

    @Override
    public void viewPictures() {
        // Nothing happens before a vehicle has loaded or after destroy, because the list is then
        // null or empty.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        AdvertLauncher.showPhotos(context, imageUrls);
        UbtEventRecorder.recordUbtEventWithParams(
                context, CarUbtEvents.sharedCarDetailEntryEvent, "entrance", "pic");
    }

    @Override
    public void startUseCar() {
        // Without a parsed vehicle the tap does nothing, since onVerified needs the vehicle's
        // fields to build the request.
        if (vehicle != null) {
            UseCarJumpActivity.startUseCarJump(context, fundsInfo);
            // wait for the verification broadcast before placing the pre-order
            registerVerifyReceiver();
            UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.sharedCarDetailEntryEvent,
                    "entrance", "order");
        }
    }

    @Override
    public void onVerified() {
        // Loading stays visible until showPreOrderResult hides it, or the callback's cancel or
        // failure path does.
        view.showLoading();
        // Unregistering before the request is sent means a repeated verification broadcast cannot
        // send a second pre-order.
        unregisterVerifyReceiver();
        CarPreOrderRequest request = new CarPreOrderRequest();
        // City code, city name and ad code come from the current location; energy type, plate,
        // coordinates, id and name come from the vehicle shown on this screen.
        request.setCityCode(LocationManager.getInstance().getCityCode())
                .setCityName(LocationManager.getInstance().getCity())
                .setAdCode(LocationManager.getInstance().getAdCode())
                .setEnergyType(vehicle.getEnergyType())
                .setPlateNumber(vehicle.getPlateNumber())
                .setLat(vehicle.getLatitude())
                .setLng(vehicle.getLongitude())
                .setVehicleId(vehicle.getVehicleId())
                .setVehicleName(vehicle.getSerialName())
                .buildCmd(context, new CarLoginApiCallback<CarPreOrderResult>(context) {
                    public void onApiSuccess(CarPreOrderResult carPreOrderResult) {
                        showPreOrderResult(carPreOrderResult);
                    }
                })
                .execute();
    }
}
