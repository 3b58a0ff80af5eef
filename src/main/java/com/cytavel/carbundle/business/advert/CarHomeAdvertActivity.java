/*
 * Shows a screen with a top status view and a container that hosts a remote advert view loaded
 * through Atlas's RemoteFactory. On init and again on each resume, the status view is reset and a
 * fresh remote view is requested by intent action. When the view is prepared, it replaces the
 * container's contents and receives, in one call, a Bundle of stored location info, serialized
 * click events, an optional one-time page-view event and a fixed source tag.
 */
package com.cytavel.carbundle.business.advert;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.RemoteFactory;
import android.taobao.atlas.remote.view.RemoteView;
import android.widget.LinearLayout;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.ubt.CarClickResourceLogEvents;
import com.cytavel.carbundle.business.ubt.CarPageViewLogValues;
import com.cytavel.util.JsonUtils2;
import com.cytavel.logging.EasyLog;
import com.cytavel.common.prefs.PrefsHelper;
import com.cytavel.userbundle.business.statusbar.TopStatusView;

public class CarHomeAdvertActivity extends BaseActivity {

    private TopStatusView statusView;
    private LinearLayout lbsContainer;

    private void refreshStatusView() {
        statusView.setMode(3);
    }

    /**
     * Requests a RemoteView for the given intent action and hands it to the callback once
     * prepared. On failure only a debug log is written, so the callback never runs and the
     * container keeps whatever it showed before.
     */
    private void loadRemoteView(String action, final RemoteViewCallback callback) {
        RemoteFactory.requestRemote(RemoteView.class, CarHomeAdvertActivity.this,
                new Intent(action),
                new RemoteFactory.OnRemoteStateListener<RemoteView>() {
                    public void onRemotePrepared(RemoteView o) {
                        if (callback != null) {
                            callback.onRemoteViewReady(o);
                        }
                    }

                    public void onFailed(String msg) {
                        EasyLog.debug("car bundle homepage advert failed==>" + msg);
                    }
                });
    }

    private void loadLbsView() {
        loadRemoteView("atlas.view.intent.action.advert.lbsView", new RemoteViewCallback() {
            @Override
            public void onRemoteViewReady(final RemoteView remoteView) {
                // Clearing first keeps repeated loads, one per resume, from stacking several
                // remote views in the container.
                lbsContainer.removeAllViews();
                LinearLayout.LayoutParams lbsParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lbsContainer.addView(remoteView, lbsParams);
                // Reads the last stored location operation from the "sp_last_top_operation"
                // preferences, the same store that holds the page-view flag checked below.
                String lbsInfo = PrefsHelper.getInstance(CarHomeAdvertActivity.this,
                        "sp_last_top_operation").getString("last_car_top_lbs_operation");
                Bundle bundle = new Bundle();
                bundle.putString("lbsInfo", lbsInfo);
                bundle.putString("event", JsonUtils2.toJson(CarClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_CAR_DEFAULT_EVENT));
                bundle.putString("openedEvent", JsonUtils2.toJson(CarClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_CAR_OPENED_EVENT));

                // The page view event is passed only once, then the flag is cleared
                if (PrefsHelper.getInstance(CarHomeAdvertActivity.this,
                        "sp_last_top_operation").getBoolean("pv_lbs_flag_car")) {
                    bundle.putString("pvEvent", JsonUtils2.toJson(CarPageViewLogValues.PV_MAIN_BUOY_ADVERT_CAR));
                    PrefsHelper.getInstance(CarHomeAdvertActivity.this,
                            "sp_last_top_operation").putBoolean2("pv_lbs_flag_car", false);
                }

                bundle.putString("adSource", "app_qc_map_f01");
                // All data reaches the remote view through this single call under the "lbsInfo"
                // method name, and its return value is not used.
                remoteView.call("lbsInfo", bundle, null);
            }
        });
    }

    protected int getContentView() {
        return R.layout.car_home_advert;
    }

    @Override
    protected void init() {
        super.init();
        statusView = findViewById(R.id.ebike_top_status_view);
        lbsContainer = findViewById(R.id.car_lbs_view);
        refreshStatusView();
        loadLbsView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here as well as in init, the advert is requested again each time
        // the screen returns to the foreground.
        refreshStatusView();
        loadLbsView();
    }


    private interface RemoteViewCallback {
        void onRemoteViewReady(RemoteView remoteView);
    }

}
