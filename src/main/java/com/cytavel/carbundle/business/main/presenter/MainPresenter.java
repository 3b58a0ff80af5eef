/*
 * Defines the contract between the car tab's map presenter and its screen. The presenter takes
 * user actions (navigate, call, search, locate) and activity results. The nested view exposes the
 * target marker, the top info area and activity launching to the presenter.
 */
package com.cytavel.carbundle.business.main.presenter;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessPresenterApi;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessView;

public interface MainPresenter extends BusinessPresenterApi {
    void navigate(); //导航
    void handleActivityResult(int requestCode, int resultCode, Intent data);
    void callCenter(); //打电话
    void openSearch(); //搜索
    void locate(); //定位

    interface MainView extends BusinessView {
        String getTopViewKey();
        void onStartForTime(long delayTime);
        void onStartRefreshAnim();
        void onStopRefreshAnim();
        void onTargetSiteVisibleChange(boolean visible);
        void onTopInfoView(String key, Intent intent);
        void onTopInfoViewGone();
        void setTargetInfoVisible(boolean visible);
        void setTargetMessage(String text);
        void setTargetNaviVisible(boolean visible);
        void startActivityForResult(Intent intent, int requestCode);
    }
}
