/*
 * Declares the contract between the screen for an ongoing car order and its presenter. The screen
 * forwards user actions (door, ring, cancel, return, position photo) and order checks to the
 * presenter. The presenter answers through the view's setters, which fill three sections (free,
 * billing and end) that the three visibility setters switch on and off.
 */
package com.cytavel.carbundle.business.rideorder.riding.presenter;

import android.widget.ImageView;

import com.cytavel.bundlelibrary.business.presenter.lifecycle.Presenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishableView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;

public interface RidingOrderPresenter extends Presenter {
    /**
     * 显示位置信息图片
     */
    void openVehiclePositionImage();

    /**
     * 加载图片
     */
    void loadImage(ImageView imageView, String imageUrl);

    /**
     * 显示订单信息
     */
    void showOrderCheck(CarOrderCheck check);

    /**
     * 开门，或弹出取车确认
     */
    void toggleDoor(boolean open);

    /**
     * 寻车
     */
    void ringVehicle();

    /**
     * 取消预约
     */
    void cancelOrder();

    /**
     * 关门
     */
    void closeDoor();

    /**
     * 还车
     */
    void repayOrder();

    /**
     * Adds loading, error and finish handling to setters for each text and image field. The
     * billing setters and the return setters fill separate sections, so a maintainer must keep
     * each state's setters matched to the section it makes visible.
     */
    interface RidingOrderView extends LoadingView, ErrorView, FinishableView {
        void setCategoryImage(String categoryImage);

        void setFreeInfoVisible(boolean freeInfoVisible);

        void setBillingInfoVisible(boolean billingInfoVisible);

        void setEndInfoVisible(boolean endInfoVisible);

        void setTitle(String title);

        void setTimeText(String timeText);

        void setBillingRentTime(String rentTime);

        void setBillingDistance(String distance);

        void setBillingFee(String fee);

        void setReturnTitle(String returnTitle);

        void setReturnRentTime(String returnRentTime);

        void setReturnDistance(String returnDistance);

        void setReturnFee(String returnFee);

        /**
         * The implementation calls this when it receives a null order check, which closes the
         * screen.
         */
        @Override
        void finish();
    }
}
