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

/**
 * Shows one car order and forwards its buttons to the presenter, which sets panel visibility and
 * texts through the view methods below.
 */
public class CarOrderActivity extends BaseActivity implements RidingOrderPresenter.RidingOrderView, IViewDelegateFinish {

    @BindView(2131624124)
    ImageView titleImgView;
    @BindView(2131624126)
    TextView titleTxtView;
    @BindView(2131624127)
    TextView subtitleTxtView;

    @BindView(2131624148)
    LinearLayout orderLltView;
    @BindView(2131624149)
    TextView timeTxtView;
    @BindView(2131624150)
    TextView distTxtView;
    @BindView(2131624151)
    TextView priceTxtView;

    @BindView(2131624132)
    LinearLayout preorderLltView;
    @BindView(2131624133)
    LinearLayout ridingLltView;
    @BindView(2131624141)
    TextView orderTitleView;
    @BindView(2131624142)
    TextView orderTimeView;
    @BindView(2131624143)
    TextView orderDistView;
    @BindView(2131624144)
    TextView orderPriceView;

    private RidingOrderPresenter presenter;

    protected int getContentView() {
        return R.layout.car_activity_riding;
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the presenter is created, so its callbacks find them already set.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RidingOrderPresenterImpl(getParent(), this);
        setPresenter(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter makes delegateFinish a no-op after destruction.
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so the order is shown again each time the screen returns. A
        // missing or empty extra closes the screen instead.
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
        // The text is parsed as HTML, so any tags in it render as markup rather than showing
        // literally.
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

    public void delegateFinish() {
        // The presenter is null once onDestroy has run.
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

    @OnClick(2131624153)
    public void onCarOpen() {
        // The flag is false here and true in onOrderCarOpen, so the presenter can tell which open
        // button was used.
        presenter.toggleDoor(false);
    }

    @OnClick(2131624152)
    public void onCarSearch() {
        presenter.ringVehicle();
    }

    @OnClick(2131624145)
    public void onOrderCarOpen() {
        presenter.toggleDoor(true);
    }

    @OnClick(2131624146)
    public void onOrderCarReturn() {
        presenter.repayOrder();
    }

    @OnClick(2131624147)
    public void onOrderCarClose() {
        presenter.closeDoor();
    }

    @OnClick(2131624124)
    public void onCarImgClick() {
        presenter.openVehiclePositionImage();
    }

    @OnClick(2131624127)
    public void onSubtitleClick() {
        // The subtitle that shows the time text also acts as the cancel button.
        presenter.cancelOrder();
    }
}
