/*
 * Contract between the ride billing screen and its presenter. The presenter receives the order
 * check, handles payment and the billing-rule page, and drives the view through the BillingView
 * setters. BillingView also extends the shared message and payment view interfaces.
 */
package com.cytavel.carbundle.business.rideorder.rideover.contract;

import com.cytavel.bundlelibrary.business.presenter.lifecycle.Lifecycle;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public interface BillingPresenter extends Lifecycle {

    void showBillingRule();

    /**
     * Fills the view from the given order; the implementation finishes the view when the order or
     * its inner order is null.
     */
    void loadOrder(CarOrderCheck orderCheck);

    void pay();

    interface BillingView extends MessageView, PayPresenter.PayView {

        void showPayPrice(String price);

        void setCouponVisible(boolean visible);

        void showRideTime(String time);

        void setInsuranceVisible(boolean visible);

        void showRideDist(String dist);

        void setParkVisible(boolean visible);

        void showCouponPrice(String price);

        void showInsurancePrice(String price);

        void showParkPrice(String price);
    }
}
