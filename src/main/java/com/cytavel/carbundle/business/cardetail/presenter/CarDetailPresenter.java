/*
 * Contract between the car-detail screen and its logic. The presenter takes input events and raw
 * vehicle data, and the nested view interface receives a ready string for each field, plus
 * loading, error and finish calls.
 */
package com.cytavel.carbundle.business.cardetail.presenter;

import android.widget.ImageView;

import com.cytavel.bundlelibrary.business.presenter.lifecycle.Lifecycle;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;

public interface CarDetailPresenter extends Lifecycle {

    void loadImage(ImageView imageView, String url);

    /**
     * The vehicle argument is JSON to be parsed, while meter is shown as given.
     */
    void loadVehicle(String vehicle, String meter, String minute);

    void viewPictures();

    void openPriceDetail();

    void startUseCar();

    interface CarDetailView extends ErrorView, LoadingView {

        void setTitleImage(String url);

        void setTitle(String title);

        void setSubtitle(String subtitle);

        void setDistance(String distance);

        void setType(String type);

        void setRideDistance(String rideDist);

        void finish();
    }
}
