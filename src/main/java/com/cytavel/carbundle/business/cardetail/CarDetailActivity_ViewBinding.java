/*
 * Wires CarDetailActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and attaches click listeners that call the activity's handler methods;
 * unbind reverses all of it. The three clickable views are also kept in fields here, so unbind can
 * detach their listeners after the activity's references are gone. A missing or wrongly typed view
 * makes binding fail at once, with a message naming the field or method it was meant for.
 */
package com.cytavel.carbundle.business.cardetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.carbundle.R;

public class CarDetailActivity_ViewBinding implements Unbinder {
    private CarDetailActivity target;

    /**
     * These three keep the clicked views reachable after unbind nulls the activity's fields, so
     * their listeners can still be removed.
     */
    private View titleImgClickTarget;
    private View subTitleClickTarget;
    private View rentSubmitTarget;

    @UiThread
    public CarDetailActivity_ViewBinding(CarDetailActivity carDetailActivity, View view) {
        this.target = carDetailActivity;
        View titleImage = Utils.findRequiredView( view, R.id.car_title_img, "field 'titleImgView' and method 'onCarTitleImg'" );
        carDetailActivity.titleImgView = Utils.castView(titleImage, R.id.car_title_img, "field 'titleImgView'", ImageView.class);
        titleImgClickTarget = titleImage;
        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a double tap does not call onCarTitleImg twice.
        titleImage.setOnClickListener( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                carDetailActivity.onCarTitleImg();
            }
        } );
        carDetailActivity.countTxtView = Utils.findRequiredViewAsType(view, R.id.car_img_count_tv, "field 'countTxtView'", TextView.class);
        carDetailActivity.titleTxtView = Utils.findRequiredViewAsType(view, R.id.car_title_tv, "field 'titleTxtView'", TextView.class);
        View subTitle = Utils.findRequiredView( view, R.id.car_subtitle_tv, "field 'subTitleTxtView' and method 'onSubtitleClick'" );
        carDetailActivity.subTitleTxtView = Utils.castView(subTitle, R.id.car_subtitle_tv, "field 'subTitleTxtView'", TextView.class);
        subTitleClickTarget = subTitle;
        subTitle.setOnClickListener( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                carDetailActivity.onSubtitleClick();
            }
        } );
        carDetailActivity.distTxtView = Utils.findRequiredViewAsType(view, R.id.car_distance_tv, "field 'distTxtView'", TextView.class);
        carDetailActivity.typeTxtView = Utils.findRequiredViewAsType(view, R.id.car_type_tv, "field 'typeTxtView'", TextView.class);
        carDetailActivity.rideDistTxtView = Utils.findRequiredViewAsType(view, R.id.car_ride_dist_tv, "field 'rideDistTxtView'", TextView.class);
        // The submit button has no field in the activity, so it is looked up only to attach its
        // click handler.
        View submit = Utils.findRequiredView( view, R.id.car_rent_submit, "method 'onCarRentSubmit'" );
        rentSubmitTarget = submit;
        submit.setOnClickListener( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                carDetailActivity.onCarRentSubmit();
            }
        } );
    }

    @CallSuper
    public void unbind() {
        CarDetailActivity target = this.target;
        // A second unbind finds target already null and throws, instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before anything else is what makes any later unbind call hit the
            // check above.
            this.target = null;
            target.titleImgView = null;
            target.countTxtView = null;
            target.titleTxtView = null;
            target.subTitleTxtView = null;
            target.distTxtView = null;
            target.typeTxtView = null;
            target.rideDistTxtView = null;
            // Removing the listeners stops these views from holding the activity through the
            // anonymous listener classes.
            titleImgClickTarget.setOnClickListener( null );
            titleImgClickTarget = null;
            subTitleClickTarget.setOnClickListener( null );
            subTitleClickTarget = null;
            rentSubmitTarget.setOnClickListener( null );
            rentSubmitTarget = null;
        }
    }
}
