/*
 * Screen that shows one shared car's details and forwards every tap to a presenter. Each onResume
 * reads the vehicle JSON and distance extras from the launching intent and hands them to the
 * presenter. The presenter calls back the CarDetailView setters here to fill the bound views.
 * delegateFinish ends the presenter's life, which unregisters its receiver and drops its view
 * reference.
 */
package com.cytavel.carbundle.business.cardetail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.cardetail.presenter.CarDetailPresenter;
import com.cytavel.carbundle.business.cardetail.presenter.CarDetailPresenterImpl;
import com.taobao.android.IViewDelegateFinish;

public class CarDetailActivity extends BaseActivity implements CarDetailPresenter.CarDetailView, IViewDelegateFinish {

    @BindView(R.id.car_title_img)
    ImageView titleImgView;
    @BindView(R.id.car_img_count_tv)
    TextView countTxtView;
    @BindView(R.id.car_title_tv)
    TextView titleTxtView;
    @BindView(R.id.car_subtitle_tv)
    TextView subTitleTxtView;
    @BindView(R.id.car_distance_tv)
    TextView distTxtView;
    @BindView(R.id.car_type_tv)
    TextView typeTxtView;
    @BindView(R.id.car_ride_dist_tv)
    TextView rideDistTxtView;

    private CarDetailPresenter presenter;

    @Override
    public void setTitleImage(String url) {
        // The image is not set here but goes through the presenter's Glide loader, which
        // center-crops it and fades it in.
        presenter.loadImage(titleImgView, url);
    }

    @Override
    public void setTitle(String title) {
        titleTxtView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subTitleTxtView.setText(subtitle);
    }

    @Override
    public void setDistance(String distance) {
        distTxtView.setText(distance);
    }

    @Override
    public void setType(String type) {
        typeTxtView.setText(type);
    }

    @Override
    public void setRideDistance(String rideDist) {
        rideDistTxtView.setText(rideDist);
    }

    protected int getContentView() {
        return R.layout.car_activity_detail_info;
    }

    @Override
    protected void init() {
        super.init();
        // Binding comes before the presenter is built, because the presenter's callbacks write
        // into these bound fields.
        setUnbinder(ButterKnife.bind(this));
        // The activity is passed as both context and view, so the context given to the presenter
        // is itself a LoadingView and ErrorView.
        presenter = new CarDetailPresenterImpl(this, this);
        setPresenter(presenter);
    }

    @OnClick(R.id.car_rent_submit)
    public void onCarRentSubmit() {
        presenter.startUseCar();
    }

    @OnClick(R.id.car_title_img)
    public void onCarTitleImg() {
        presenter.viewPictures();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the extras are read on every resume rather than once, the screen is rebuilt from
        // the same intent each time it returns to the foreground.
        String info = getIntent().getStringExtra("vehicleInfo");
        String meter = getIntent().getStringExtra("meter");
        String minute = getIntent().getStringExtra("minute");
        presenter.loadVehicle(info, meter, minute);
    }

    @OnClick(R.id.car_subtitle_tv)
    public void onSubtitleClick() {
        presenter.openPriceDetail();
    }

    public void delegateFinish() {
        presenter.onDestroy();
    }
}
