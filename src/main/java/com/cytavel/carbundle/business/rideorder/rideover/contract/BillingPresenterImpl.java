/*
 * Presents a finished ride's bill and runs its payment. loadOrder stores the CarOrderCheck and
 * formats its fees into the view. pay opens a dialog holding a payment-method picker; its onChange
 * callback builds a CarPreOrder from the stored order and the current location, then starts
 * payment through the BasePayPresenter parent. requestPrePay turns a pre-order into a
 * CarPrePayRequest, and showPayResult reports the outcome in a dialog, closing the screen only on
 * success. loadOrder has to run before onChange, since onChange reads the stored order.
 */
package com.cytavel.carbundle.business.rideorder.rideover.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.dialog.ShareDialog;
import com.cytavel.bundlelibrary.util.WebLauncher;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.rideorder.rideover.model.api.CarPrePayRequest;
import com.cytavel.carbundle.business.rideorder.rideover.model.entity.CarPreOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.carbundle.ubt.CarUbtEvents;
import com.cytavel.util.DateUtils;
import com.cytavel.corebundle.util.UbtEventRecorder;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.userbundle.pay.presenter.BasePayPresenter;
import com.cytavel.userbundle.pay.view.EasyBikePayView;

public class BillingPresenterImpl extends BasePayPresenter<CarPreOrder> implements BillingPresenter, EasyBikePayView.OnPayChangeListener {

    /**
     * Set by loadOrder and read again in onChange to build the payment; null means no usable order
     * was loaded.
     */
    private CarOrderCheck orderCheck;
    private BillingPresenter.BillingView view;
    /**
     * Kept across pay() calls so that a dialog still on screen is reused rather than stacking a
     * second one.
     */
    private ShareDialog shareDialog;

    public BillingPresenterImpl(Context context, BillingView view) {
        super(context, "coopbiz", view);
        this.view = view;
    }

    @Override
    public void showBillingRule() {
        WebLauncher.openWebInApp(context, "http://api.rental.example/rental/jsp/common/jiage.jsp");
        // Records which button was pressed on the ride end page; pay() records the same event with
        // "pay".
        UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.carEndPageButtonEvent, "entrance", "price");
    }

    @Override
    protected void showPayResult(final int result) {
        // Skips the dialog once the presenter is destroyed, since its context and view may already
        // be gone.
        if (isDestroy()) return;
        // Only 0 counts as success. Every other code shows the failure dialog and leaves the
        // screen open so the user can pay again.
        if (result == 0) {
            // Not cancelable, so the only way out is OK, which also closes the billing screen.
            new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.pay_success))
                    .setMessage(getString(R.string.car_billing_pay_success))
                    .setCancelable(false)
                    .setConfirmButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            new EasyBikeDialog.Builder(context)
                    .setTitle(getString(R.string.car_billing_pay_fail))
                    .setConfirmButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void requestPrePay(CarPreOrder preOrder) {
        // Each field of the pre-order is copied into the request along with a fixed system code.
        // The request is built with this presenter as its callback and executed at once.
        new CarPrePayRequest(preOrder.getAction())
                .setType(preOrder.getType())
                .setOrderId(preOrder.getOrderId())
                .setSystemCode("62")
                .setAmount(preOrder.getAmount())
                .setAdCode(preOrder.getAdCode())
                .setCityCode(preOrder.getCityCode())
                .buildCmd(context, this)
                .execute();
    }

    @Override
    public void loadOrder(CarOrderCheck orderCheck) {
        this.orderCheck = orderCheck;
        if (orderCheck == null) {
            view.finish();
            return;
        }
        CarOrder order = orderCheck.getOrder();
        if (order == null) {
            view.finish();
            return;
        }
        // Each fee is inserted into a format string resource. For example, the time line gets the
        // time fee plus the rent time formatted by DateUtils.formatDuration.
        view.showPayPrice(formatString(R.string.car_billing_pay_price, order.getTolalFee()));
        view.showRideTime(formatString(R.string.riding_car_time_price,
                order.getRentalTimeFee(), DateUtils.formatDuration(order.getRentTime())));
        view.showRideDist(formatString(R.string.riding_car_dist_price,
                order.getMileageFee(), order.getDriveDistance()));

        // The optional fee lines (insurance, reduction, parking) follow one rule. A null or empty
        // value hides the row and leaves its text untouched; otherwise the text is set and the row
        // is shown.
        String insurance = order.getInsurance();
        if (!TextUtils.isEmpty(insurance)) {
            view.showInsurancePrice(formatString(R.string.common_money, insurance));
        }
        view.setInsuranceVisible(!TextUtils.isEmpty(insurance));

        String reduceFee = order.getReduceFee();
        view.setCouponVisible(!TextUtils.isEmpty(reduceFee));
        if (!TextUtils.isEmpty(reduceFee)) {
            view.showCouponPrice(formatString(R.string.common_money, reduceFee));
        }
        String parkFee = order.getParkingFee();
        if (!TextUtils.isEmpty(parkFee)) {
            view.showParkPrice(formatString(R.string.common_money, parkFee));
        }
        view.setParkVisible(!TextUtils.isEmpty(parkFee));
    }

    @Override
    public void pay() {
        // A fresh payment picker is created on every call and replaces the dialog's content.
        EasyBikePayView easyBikePayView = new EasyBikePayView(context);
        easyBikePayView.setOnPayChangeListener(this);
        // A new dialog is made when none exists yet or the previous one is no longer showing.
        if (shareDialog == null || !shareDialog.isShowing()) {
            shareDialog = new ShareDialog(context, R.style.menudialog);
        }
        shareDialog.setContentView(easyBikePayView);
        shareDialog.show();
        UbtEventRecorder.recordUbtEventWithParams(context, CarUbtEvents.carEndPageButtonEvent, "entrance", "pay");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the view after the parent teardown drops this presenter's reference to the
        // activity.
        view = null;
    }

    @Override
    public void onChange(int payType) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (orderCheck == null) {
            view.finish();
            return;
        }
        CarOrder carOrder = orderCheck.getOrder();
        if (carOrder == null) {
            view.finish();
            return;
        }
        // The pre-order's amount is the order's total fee, and the same total goes to startPay
        // along with the payment type. setPreOrder is called first so the pre-order is in place
        // when payment starts.
        CarPreOrder order = new CarPreOrder();
        order.setAmount(carOrder.getTolalFee());
        order.setType(1);
        // City and area codes come from the current location, not from the order.
        order.setCityCode(LocationManager2.getInstance().getCityCode2());
        order.setAdCode(LocationManager2.getInstance().getAdCode2());
        order.setOrderId(carOrder.getOrderId());
        setPreOrder(order);
        startPay(carOrder.getTolalFee(), payType);
    }
}
