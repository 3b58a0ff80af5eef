/*
 * Checks CarHomeAdvertActivity's advert area. Preferences holding the last LBS operation and the
 * page-view flag are written before the activity is created. After create, the status view is in
 * mode 3 and the single RemoteView in the LBS container was sent a page-view event. After start
 * and resume, the latest lbsInfo command carries the stored JSON, the ad source and the click and
 * open events, with no page-view event.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.taobao.atlas.remote.view.RemoteView;
import android.widget.LinearLayout;

import com.cytavel.carbundle.business.advert.CarHomeAdvertActivity;
import com.cytavel.userbundle.business.statusbar.TopStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeAdvertTest {

    static RemoteView advert(CarHomeAdvertActivity page) {
        LinearLayout lbs = page.findViewById(R.id.car_lbs_view);
        // Asserts the container holds exactly one child before casting it.
        assertEquals(1, lbs.getChildCount());
        return (RemoteView) lbs.getChildAt(0);
    }

    @Test
    public void statusModeAndAdvertBundleWithPageViewOnce() {
        // commit() writes synchronously, so the values are stored before the page reads them
        // during create.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_last_top_operation", 0).edit()
                .putString("last_car_top_lbs_operation", "{\"id\":7}").putBoolean("pv_lbs_flag_car", true).commit();
        ActivityController<CarHomeAdvertActivity> controller = Robolectric.buildActivity(CarHomeAdvertActivity.class).create();
        CarHomeAdvertActivity page = controller.get();
        assertEquals(3, ((TopStatusView) page.findViewById(R.id.ebike_top_status_view)).getMode());
        assertNotNull(advert(page).getLastArgs().getString("pvEvent"));

        // After resume, the latest arguments no longer carry pvEvent, so the page-view event is
        // not repeated with the lbsInfo command.
        controller.start().resume();
        RemoteView remote = advert(page);
        assertEquals("atlas.view.intent.action.advert.lbsView", remote.getIntent().getAction());
        assertEquals("lbsInfo", remote.getLastCommand());
        Bundle args = remote.getLastArgs();
        assertEquals("{\"id\":7}", args.getString("lbsInfo"));
        assertEquals("app_qc_map_f01", args.getString("adSource"));
        assertNotNull(args.getString("event"));
        assertNotNull(args.getString("openedEvent"));
        assertNull(args.getString("pvEvent"));
    }
}
