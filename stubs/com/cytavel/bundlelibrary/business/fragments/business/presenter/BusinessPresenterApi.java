package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import com.amap.api.maps.AMap;
import com.cytavel.bundlelibrary.business.presenter.lifecycle.Lifecycle;

/** Stand-in for the host's business-tab presenter contract, as the tab fragment drives it. */
public interface BusinessPresenterApi extends Lifecycle {
    /** The host hands over its map. */
    void setMap(AMap map);

    void onStart();

    void onShown();

    void onHide();

    void refreshOnLogin();
}
