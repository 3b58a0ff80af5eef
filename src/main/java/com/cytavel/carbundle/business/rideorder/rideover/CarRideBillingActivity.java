/*
 * Shows the bill for a finished car ride and lets the user pay it. start() puts a CarOrderCheck,
 * as JSON, into the launching intent. init() binds the views, creates a BillingPresenterImpl with
 * this activity as its view, and passes the parsed order to loadOrder. The presenter then pushes
 * formatted prices and row visibility back through the BillingView methods below. The two
 * clickable views forward to the presenter's billing-rule and pay actions.
 */
package com.cytavel.carbundle.business.rideorder.rideover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.rideorder.rideover.contract.BillingPresenter;
import com.cytavel.carbundle.business.rideorder.rideover.contract.BillingPresenterImpl;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.util.JsonUtils2;

public class CarRideBillingActivity extends BaseActivity implements BillingPresenter.BillingView {

    @BindView(R.id.ride_billing_payprice)
    TextView payPriceTxtView;
    @BindView(R.id.ride_time_price)
    TextView rideTimeView;
    @BindView(R.id.ride_dist_price)
    TextView rideDistView;
    @BindView(R.id.ride_insurance_price)
    TextView rideInsuranceView;
    @BindView(R.id.ride_park_price)
    TextView rideParkView;
    @BindView(R.id.ride_insurance_llt)
    LinearLayout insuranceLltView;
    @BindView(R.id.ride_park_llt)
    LinearLayout parkLltView;
    @BindView(R.id.ride_coupon_llt)
    LinearLayout couponLltView;
    @BindView(R.id.ride_coupon_price)
    TextView couponTxtView;
    private BillingPresenter presenter;


    /**
     * The order travels as a JSON string under the "orderCheck" key, the same key init() reads
     * back.
     */
    public static void start(Context context, CarOrderCheck carOrderCheck) {
        Intent starter = new Intent(context, CarRideBillingActivity.class);
        starter.putExtra("orderCheck", JsonUtils2.toJson(carOrderCheck));
        context.startActivity(starter);
    }

    @Override
    public void showPayPrice(String price) {
        payPriceTxtView.setText(price);
    }

    @Override
    public void setCouponVisible(boolean visible) {
        // Rows are hidden with GONE rather than INVISIBLE, so a hidden fee line takes up no space
        // in the layout.
        couponLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRideTime(String time) {
        rideTimeView.setText(time);
    }

    @Override
    public void setInsuranceVisible(boolean visible) {
        insuranceLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRideDist(String dist) {
        rideDistView.setText(dist);
    }

    @Override
    public void setParkVisible(boolean visible) {
        parkLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCouponPrice(String price) {
        couponTxtView.setText(price);
    }

    @Override
    public void showInsurancePrice(String price) {
        rideInsuranceView.setText(price);
    }

    @Override
    public void showParkPrice(String price) {
        rideParkView.setText(price);
    }

    @Override
    protected int getContentView() {
        return R.layout.car_activity_car_billing;
    }

    @Override
    protected void init() {
        super.init();
        // Views must be bound before loadOrder runs, because the presenter writes straight into
        // the bound TextViews and layouts.
        setUnbinder(ButterKnife.bind(this));

        // The activity is both the Context and the BillingView, so the presenter's dialogs and
        // view calls all land on this screen.
        presenter = new BillingPresenterImpl(this, this);
        setPresenter(presenter);

        // A missing or empty extra closes the screen without calling the presenter. Otherwise the
        // parsed order goes to loadOrder, which also finishes the screen if the order check or its
        // inner CarOrder is null.
        String json = getIntent().getStringExtra("orderCheck");
        if (TextUtils.isEmpty(json)) {
            finish();
        } else {
            CarOrderCheck orderCheck = JsonUtils2.fromJson(json, CarOrderCheck.class);
            presenter.loadOrder(orderCheck);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen.
    }

    /**
     * Both click handlers only delegate; the page opened and the analytics event recorded are
     * decided in the presenter.
     */
    @OnClick(R.id.ride_billing_rule)
    public void onBillingRule() {
        presenter.showBillingRule();
    }

    @OnClick(R.id.car_billing_price_pay)
    public void onPricePayClick() {
        presenter.pay();
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
