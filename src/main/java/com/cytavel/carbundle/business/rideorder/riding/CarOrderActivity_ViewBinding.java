/*
 * Connects a CarOrderActivity to its layout and disconnects it again. The constructor finds each
 * view by id in source, checks its type, stores it in the activity's fields and attaches
 * debouncing click listeners that call the activity's handlers, keeping every clickable view in a
 * private field. unbind reverses this once: it clears the activity's fields, removes the listeners
 * and drops its own references, and a second call throws.
 */
package com.cytavel.carbundle.business.rideorder.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.carbundle.R;

public class CarOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so it also records whether the bindings
     * are still live.
     */
    private CarOrderActivity target;

    /**
     * Kept only so unbind can remove the listeners; there is one per click handler, seven in all.
     */
    private View carTitleImgView;
    private View carSubtitleView;
    private View carSearchView;
    private View carOpenView;
    private View carOrderOpenView;
    private View carOrderReturnView;
    private View carOrderCloseView;

    @UiThread
    public CarOrderActivity_ViewBinding(final CarOrderActivity target, View source) {
        this.target = target;

        // Reused for each view that needs a listener, since those are fetched untyped first and
        // cast only if a field also wants them.
        View view;
        // The description strings here and below name the field and method and appear in the error
        // raised when the id is absent or, for castView, when the view has another type.
        view = Utils.findRequiredView(source, R.id.car_title_img, "field 'titleImgView' and method 'onCarImgClick'");
        target.titleImgView = Utils.castView(view, R.id.car_title_img, "field 'titleImgView'", ImageView.class);
        carTitleImgView = view;
        // A tap arriving before the previous one has finished dispatching is ignored, so a quick
        // double tap calls onCarImgClick once. The listener holds target itself, not this.target,
        // so only removing it in unbind stops the calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarImgClick();
            }
        });
        // Views without a click handler are found and cast in one step and need no reference kept
        // here.
        target.titleTxtView = Utils.findRequiredViewAsType(source, R.id.car_title_tv, "field 'titleTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_subtitle_tv, "field 'subtitleTxtView' and method 'onSubtitleClick'");
        target.subtitleTxtView = Utils.castView(view, R.id.car_subtitle_tv, "field 'subtitleTxtView'", TextView.class);
        carSubtitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubtitleClick();
            }
        });
        target.orderLltView = Utils.findRequiredViewAsType(source, R.id.car_order_llt, "field 'orderLltView'", LinearLayout.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.car_time_tv, "field 'timeTxtView'", TextView.class);
        target.distTxtView = Utils.findRequiredViewAsType(source, R.id.car_dist_tv, "field 'distTxtView'", TextView.class);
        target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.car_price_tv, "field 'priceTxtView'", TextView.class);
        target.preorderLltView = Utils.findRequiredViewAsType(source, R.id.layout_car_preorder, "field 'preorderLltView'", LinearLayout.class);
        target.ridingLltView = Utils.findRequiredViewAsType(source, R.id.layout_car_order, "field 'ridingLltView'", LinearLayout.class);
        target.orderTitleView = Utils.findRequiredViewAsType(source, R.id.car_order_title, "field 'orderTitleView'", TextView.class);
        target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.car_order_time_tv, "field 'orderTimeView'", TextView.class);
        target.orderDistView = Utils.findRequiredViewAsType(source, R.id.car_order_dist_tv, "field 'orderDistView'", TextView.class);
        target.orderPriceView = Utils.findRequiredViewAsType(source, R.id.car_order_price_tv, "field 'orderPriceView'", TextView.class);
        // Views with a handler but no field are kept solely so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.car_search_tv, "method 'onCarSearch'");
        carSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_open_tv, "method 'onCarOpen'");
        carOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_order_open, "method 'onOrderCarOpen'");
        carOrderOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderCarOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_order_return, "method 'onOrderCarReturn'");
        carOrderReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderCarReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_order_close, "method 'onOrderCarClose'");
        carOrderCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderCarClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local and nulls it before cleaning up, so a second call sees null
        // and throws instead of clearing twice.
        CarOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all thirteen bound fields so the activity no longer points at the layout's views.
        target.titleImgView = null;
        target.titleTxtView = null;
        target.subtitleTxtView = null;
        target.orderLltView = null;
        target.timeTxtView = null;
        target.distTxtView = null;
        target.priceTxtView = null;
        target.preorderLltView = null;
        target.ridingLltView = null;
        target.orderTitleView = null;
        target.orderTimeView = null;
        target.orderDistView = null;
        target.orderPriceView = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // calling into the activity.
        carTitleImgView.setOnClickListener(null);
        carTitleImgView = null;
        carSubtitleView.setOnClickListener(null);
        carSubtitleView = null;
        carSearchView.setOnClickListener(null);
        carSearchView = null;
        carOpenView.setOnClickListener(null);
        carOpenView = null;
        carOrderOpenView.setOnClickListener(null);
        carOrderOpenView = null;
        carOrderReturnView.setOnClickListener(null);
        carOrderReturnView = null;
        carOrderCloseView.setOnClickListener(null);
        carOrderCloseView = null;
    }
}
