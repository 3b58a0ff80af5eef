/*
 * Hosts the car tab's map screen: it inflates the layout, creates the presenter that drives it and
 * implements the view callbacks that presenter calls. Clicks on the locate, phone and navigation
 * controls go to the presenter, and activity results flow back into it. The top area shows at most
 * one child activity, tracked by topKey. Showing a different key removes the current child first,
 * and a non-advert child also reconfigures the specified region.
 */
package com.cytavel.carbundle.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.fragments.business.BaseBusinessFragment;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.main.presenter.MainPresenter;
import com.cytavel.carbundle.business.main.presenter.MainPresenterImpl;
import com.taobao.android.ActivityGroupDelegate;

public class CarMainFragment extends BaseBusinessFragment
        implements IRemote, MainPresenter.MainView {
    @BindView(R.id.targetsite)
    TargetCenterView targetCenterView; //点图标

    @BindView(R.id.main_top_llt)
    LinearLayout topLltView;

    private ActivityGroupDelegate delegate;
    private MainPresenter presenter;

    private String topKey;

    protected int getContentViewId() {
        return R.layout.car_fragment_main;
    }

    protected void initView(View rootView, Bundle savedInstanceState) {
        // Created before any onTopInfoView call can do work, since those calls return early while
        // the delegate is null.
        delegate = new ActivityGroupDelegate(getBaseActivity(), savedInstanceState);
        presenter = new MainPresenterImpl(getActivity(), this);
        setPresenter(presenter);


        targetCenterView.setOnNaviClickListener(new TargetCenterView.OnNaviClickListener() {
            @Override
            public void onNaviClick() {
                presenter.navigate();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is null until initView runs, so earlier results reach only the superclass.
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginRefresh() {
        super.onLoginRefresh();
    }


    @OnClick(R.id.map_cur_pos)
    public void onMapPositionClick() {
        if (presenter != null) {
            presenter.locate();
        }
    }

    @OnClick(R.id.right_map_menu)
    public void onRightMapMenu() {
        if (presenter != null) {
            presenter.callCenter();
        }
    }

    @Override
    public void onStartForTime(long time) {
        // Bound views are nulled when the bindings are released, so each presenter callback checks
        // for null and then does nothing.
        if (targetCenterView != null) {
            targetCenterView.startAnimForTime(time);
        }
    }

    @Override
    public void onStartRefreshAnim() {
        if (targetCenterView != null) {
            targetCenterView.startAnim();
        }
    }

    @Override
    public void onStopRefreshAnim() {
        if (targetCenterView != null) {
            targetCenterView.closeAnim();
        }
    }

    @Override
    public void onTargetSiteVisibleChange(boolean visible) {
        if (targetCenterView != null) {
            targetCenterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTopInfoView(String key, Intent intent) {
        if (topLltView != null && delegate != null) {
            // A different key, compared ignoring case, removes the old child first. Showing the
            // same key again keeps it and starts it again.
            if (key != null && topKey != null && !key.equalsIgnoreCase(topKey)) {
                onTopInfoViewGone();
            }
            // After a removal topKey is null here, so a new non-advert key configures the region,
            // while the advert key never does. Example: the advert is shown and key "x" arrives.
            // The advert is removed without resetting the region, then the region is set to the
            // top layout.
            if (!TextUtils.isEmpty(key) && !"car_advert_home".equalsIgnoreCase(key) && !key.equalsIgnoreCase(topKey)) {
                configSpecifyRegion(topLltView);
            }
            delegate.startChildActivity(topLltView, key, intent);
            topKey = key;
        }
    }

    @Override
    public void onTopInfoViewGone() {
        if (topLltView != null && delegate != null) {
            delegate.destroyChildActivity(topLltView, topKey);
            // Undoes the region setup from onTopInfoView, so only removing a non-advert child
            // resets it.
            if (!TextUtils.isEmpty(topKey) && !"car_advert_home".equalsIgnoreCase(topKey)) {
                configSpecifyRegion(null);
            }
            topKey = null;
        }
    }

    public void openBusinessSearch() {
        if (presenter != null) {
            presenter.openSearch();
        }
    }

    @Override
    public void setTargetInfoVisible(boolean visible) {
        if (targetCenterView != null) {
            targetCenterView.setTargetInfoVisible(visible);
        }
    }

    @Override
    public void setTargetMessage(String text) {
        if (targetCenterView != null) {
            targetCenterView.setTargetMessage(text);
        }
    }

    @Override
    public void setTargetNaviVisible(boolean visible) {
        if (targetCenterView != null) {
            targetCenterView.setTargetNaviVisible(visible);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Adds a fade-in transition to every activity started for a result, including the search
        // screen the presenter opens with request code 1001.
        getBaseActivity().overridePendingTransition(R.anim.bl_alpha_in, 0);
    }

    @Override
    public String getTopViewKey() {
        // The presenter reads this to tell whether the top area is empty or showing only the
        // advert.
        return topKey;
    }
}
