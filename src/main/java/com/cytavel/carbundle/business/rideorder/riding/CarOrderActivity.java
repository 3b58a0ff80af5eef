/*
 * Shows the ride order screen and acts as the view for a RidingOrderPresenter. init binds the
 * widgets with ButterKnife and creates the presenter. Each onResume parses the JSON in the
 * "carOrder" intent extra into a CarOrderCheck and passes it to showOrderCheck, which fills the
 * screen back through the RidingOrderView setters: title and image, visibility of the billing,
 * free and end sections, and their time, distance and fee texts. Button clicks go straight to
 * presenter actions, so init must have run before onResume or any click, and onDestroy drops the
 * presenter.
 */
package com.cytavel.carbundle.business.rideorder.riding;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.rideorder.riding.presenter.RidingOrderPresenter;
import com.cytavel.carbundle.business.rideorder.riding.presenter.RidingOrderPresenterImpl;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.util.JsonUtils2;
import com.taobao.android.IViewDelegateFinish;

public class CarOrderActivity extends BaseActivity implements RidingOrderPresenter.RidingOrderView, IViewDelegateFinish {

    @BindView(R.id.car_title_img)
    ImageView titleImgView;
    @BindView(R.id.car_title_tv)
    TextView titleTxtView;
    @BindView(R.id.car_subtitle_tv)
    TextView subtitleTxtView;

    @BindView(R.id.car_order_llt)
    LinearLayout orderLltView;
    @BindView(R.id.car_time_tv)
    TextView timeTxtView;
    @BindView(R.id.car_dist_tv)
    TextView distTxtView;
    @BindView(R.id.car_price_tv)
    TextView priceTxtView;

    @BindView(R.id.layout_car_preorder)
    LinearLayout preorderLltView;
    @BindView(R.id.layout_car_order)
    LinearLayout ridingLltView;
    @BindView(R.id.car_order_title)
    TextView orderTitleView;
    @BindView(R.id.car_order_time_tv)
    TextView orderTimeView;
    @BindView(R.id.car_order_dist_tv)
    TextView orderDistView;
    @BindView(R.id.car_order_price_tv)
    TextView orderPriceView;

    private RidingOrderPresenter presenter;

    protected int getContentView() {
        return R.layout.car_activity_riding;
    }

    @Override
    protected void init() {
        super.init();
        // ButterKnife fills the @BindView fields and attaches the @OnClick listeners here; the
        // Unbinder it returns is handed to the base class through setUnbinder.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RidingOrderPresenterImpl(getParent(), this);
        setPresenter(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on presenter is null, which delegateFinish checks for.
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the order is parsed and shown again each time the screen
        // returns to the front. TextUtils.isEmpty treats both a missing extra (null) and "" as
        // empty, and then the screen closes without reaching the presenter.
        String carOrderStr = getIntent().getStringExtra("carOrder");
        if (TextUtils.isEmpty(carOrderStr)) {
            finish();
        } else {
            CarOrderCheck carOrder = JsonUtils2.fromJson(carOrderStr, CarOrderCheck.class);
            presenter.showOrderCheck(carOrder);
        }
    }

    @Override
    public void setCategoryImage(String imageUrl) {
        presenter.loadImage(titleImgView, imageUrl);
    }

    @Override
    public void setBillingInfoVisible(boolean visible) {
        orderLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        titleTxtView.setText(title);
    }

    @Override
    public void setFreeInfoVisible(boolean visible) {
        preorderLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeText(String timeText) {
        // The text is parsed as HTML, so markup such as <b> tags from the presenter is shown
        // styled rather than literally.
        subtitleTxtView.setText(Html.fromHtml(timeText));
    }

    @Override
    public void setEndInfoVisible(boolean visible) {
        ridingLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBillingRentTime(String rentTime) {
        timeTxtView.setText(rentTime);
    }

    /**
     * Called through IViewDelegateFinish; presenter may already be null once onDestroy has run, so
     * it is only torn down while it still exists.
     */
    public void delegateFinish() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setBillingDistance(String distance) {
        distTxtView.setText(distance);
    }

    @Override
    public void setBillingFee(String fee) {
        priceTxtView.setText(fee);
    }

    @Override
    public void setReturnTitle(String title) {
        orderTitleView.setText(title);
    }

    @Override
    public void setReturnRentTime(String rentTime) {
        orderTimeView.setText(rentTime);
    }

    @Override
    public void setReturnDistance(String distance) {
        orderDistView.setText(distance);
    }

    @Override
    public void setReturnFee(String fee) {
        orderPriceView.setText(fee);
    }

    @OnClick(R.id.car_open_tv)
    public void onCarOpen() {
        // One toggleDoor call serves both door buttons: false comes from car_open_tv, true from
        // the car_order_open button below.
        presenter.toggleDoor(false);
    }

    @OnClick(R.id.car_search_tv)
    public void onCarSearch() {
        presenter.ringVehicle();
    }

    @OnClick(R.id.car_order_open)
    public void onOrderCarOpen() {
        presenter.toggleDoor(true);
    }

    @OnClick(R.id.car_order_return)
    public void onOrderCarReturn() {
        presenter.repayOrder();
    }

    @OnClick(R.id.car_order_close)
    public void onOrderCarClose() {
        presenter.closeDoor();
    }

    @OnClick(R.id.car_title_img)
    public void onCarImgClick() {
        presenter.openVehiclePositionImage();
    }

    /**
     * The subtitle that setTimeText fills is also the tap target for cancelling the order.
     */
    @OnClick(R.id.car_subtitle_tv)
    public void onSubtitleClick() {
        presenter.cancelOrder();
    }
}
