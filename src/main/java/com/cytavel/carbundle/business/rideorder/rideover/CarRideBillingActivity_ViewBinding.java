/*
 * Connects CarRideBillingActivity's annotated fields and click methods to the views of its layout,
 * and undoes that link on unbind. The constructor looks up each view by id and assigns it to the
 * matching activity field. It then installs click listeners on the pay button and on the
 * billing-rule view that call onPricePayClick and onBillingRule. unbind() may run only once; it
 * clears the fields and removes the listeners.
 */
package com.cytavel.carbundle.business.rideorder.rideover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.carbundle.R;

public class CarRideBillingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private CarRideBillingActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View pricePayView;
    private View billingRuleView;

    @UiThread
    public CarRideBillingActivity_ViewBinding(final CarRideBillingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The string names the field in that error message.
        target.payPriceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_billing_payprice, "field 'payPriceTxtView'", TextView.class);
        target.rideTimeView = Utils.findRequiredViewAsType(source, R.id.ride_time_price, "field 'rideTimeView'", TextView.class);
        target.rideDistView = Utils.findRequiredViewAsType(source, R.id.ride_dist_price, "field 'rideDistView'", TextView.class);
        target.rideInsuranceView = Utils.findRequiredViewAsType(source, R.id.ride_insurance_price, "field 'rideInsuranceView'", TextView.class);
        target.rideParkView = Utils.findRequiredViewAsType(source, R.id.ride_park_price, "field 'rideParkView'", TextView.class);
        target.insuranceLltView = Utils.findRequiredViewAsType(source, R.id.ride_insurance_llt, "field 'insuranceLltView'", LinearLayout.class);
        target.parkLltView = Utils.findRequiredViewAsType(source, R.id.ride_park_llt, "field 'parkLltView'", LinearLayout.class);
        target.couponLltView = Utils.findRequiredViewAsType(source, R.id.ride_coupon_llt, "field 'couponLltView'", LinearLayout.class);
        target.couponTxtView = Utils.findRequiredViewAsType(source, R.id.ride_coupon_price, "field 'couponTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_billing_price_pay, "method 'onPricePayClick'");
        pricePayView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on pay does not
        // call onPricePayClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPricePayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_billing_rule, "method 'onBillingRule'");
        billingRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBillingRule();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarRideBillingActivity target = this.target;
        // A second unbind fails loudly here instead of silently nulling fields that are already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payPriceTxtView = null;
        target.rideTimeView = null;
        target.rideDistView = null;
        target.rideInsuranceView = null;
        target.rideParkView = null;
        target.insuranceLltView = null;
        target.parkLltView = null;
        target.couponLltView = null;
        target.couponTxtView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes after unbinding.
        pricePayView.setOnClickListener(null);
        pricePayView = null;
        billingRuleView.setOnClickListener(null);
        billingRuleView = null;
    }
}
