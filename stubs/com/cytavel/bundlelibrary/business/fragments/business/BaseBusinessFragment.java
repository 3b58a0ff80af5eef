package com.cytavel.bundlelibrary.business.fragments.business;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessPresenterApi;

/**
 * Stand-in for the host's business-tab fragment (bundlelibrary): inflates the content, binds it,
 * calls initView, hands the host's map to the presenter (setMap) and drives it as the tab is
 * started, shown and hidden. The BusinessView calls act on the host views given by setHostViews.
 */
public abstract class BaseBusinessFragment extends Fragment implements BusinessView {

    private Unbinder unbinder;
    private BusinessPresenterApi presenter;
    private AMap map;
    private View specifiedRegion;
    private View tabGroupView;
    private ImageView titleImageView;
    private View rightImageView;
    private boolean loaded;

    protected abstract int getContentViewId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initView(root, savedInstanceState);
        return root;
    }

    public void setPresenter(BusinessPresenterApi presenter) {
        this.presenter = presenter;
        if (presenter != null && map != null) {
            presenter.setMap(map);
        }
    }

    /** The host hands over its map; the presenter gets it now or when it is set. */
    public void setMap(AMap map) {
        this.map = map;
        if (presenter != null) {
            presenter.setMap(map);
        }
    }

    /** The host's views that the BusinessView calls act on (any may be null). */
    public void setHostViews(View tabGroup, ImageView titleImage, View rightImage) {
        this.tabGroupView = tabGroup;
        this.titleImageView = titleImage;
        this.rightImageView = rightImage;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    /** The region of the page the tab keeps for itself (null: none). */
    public void configSpecifyRegion(View region) {
        specifiedRegion = region;
    }

    public View getSpecifiedRegion() {
        return specifiedRegion;
    }

    /** The host calls this after a sign-in. */
    public void onLoginRefresh() {
        if (presenter != null) {
            presenter.refreshOnLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    /** The tab is shown: the presenter hears it and, the first time, loads the tab's data. */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && !isHidden()) {
            presenter.onShown();
            if (!loaded) {
                loaded = true;
                presenter.refreshOnLogin();
            }
        }
    }

    /**
     * Switching tabs hides or shows this one; a tab shown again reloads its data. (A pause is not a
     * hide: the presenter's onStart reloads a tab that was showing when the page comes back.)
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            if (hidden) {
                presenter.onHide();
            } else {
                presenter.onShown();
                loaded = true;
                presenter.refreshOnLogin();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTabGroupVisible() {
        onTabGroupVisible(true);
    }

    @Override
    public void onTabGroupVisible(boolean visible) {
        if (tabGroupView != null) {
            tabGroupView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitleImage(int drawableRes) {
        if (titleImageView != null) {
            titleImageView.setImageResource(drawableRes);
        }
    }

    @Override
    public void onRightImgVisible(boolean visible) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
