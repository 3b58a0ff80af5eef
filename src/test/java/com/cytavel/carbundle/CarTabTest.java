/*
 * Drives the car tab through TabHost. TabHost.data() loads the served data, and optional triples
 * override one field of a named park; TabHost.order creates an order before the tab is built; new
 * TabHost builds the tab with its map and fragment. The tests cover the advert in the top area and
 * reloading cars where the camera stops, as well as navigation, locate and the call centre behind
 * login. They also cover a late order reply, search results, the park state message during a ride,
 * and switching pages in the top area. Each test sets up its data before it builds the tab.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.carbundle.business.advert.CarHomeAdvertActivity;
import com.cytavel.mapbundle.render.MapRenderer;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the car tab (CarMainFragment + MainPresenterImpl). */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

    @Test
    public void noOrderShowsTheAdvertAndReloadsCarsWhereTheCameraStops() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        assertEquals("car_advert_home", tab.fragment.getTopViewKey());
        assertTrue(tab.topPage() instanceof CarHomeAdvertActivity);
        // Three served cars are near the device position; panning far away clears them, and
        // panning back reloads them.
        assertEquals(3, MapRenderer.markers(tab.map).size());
        tab.pan(new LatLng(31.0, 121.0));
        assertTrue(MapRenderer.markers(tab.map).isEmpty());
        tab.pan(TabHost.DEVICE);
        assertEquals(3, MapRenderer.markers(tab.map).size());
    }

    @Test
    public void locateNavigateAndCallCentreAfterLogin() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        tab.pan(TabHost.OUTSIDE);
        // The navi button starts NaviJumpActivity with the map centre, here OUTSIDE, as its end
        // coordinates.
        tab.target().getNaviView().performClick();
        Intent navi = tab.started();
        assertEquals("com.cytavel.ebike.business.navi.NaviJumpActivity", navi.getComponent().getClassName());
        assertEquals(TabHost.OUTSIDE.latitude, navi.getDoubleExtra("endLatitude", 0), 0);
        assertEquals(TabHost.OUTSIDE.longitude, navi.getDoubleExtra("endLongitude", 0), 0);
        // The locate button returns the camera to the device position.
        tab.click(R.id.map_cur_pos);
        assertEquals(TabHost.DEVICE, tab.camera());

        // The menu starts login while logged out; after the login activity is set up, the same
        // button dials the service number.
        tab.click(R.id.right_map_menu);
        Intent login = tab.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        tab.click(R.id.right_map_menu);
        Intent dial = tab.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tab.activity.getString(R.string.services_phone_no), dial.getDataString());
    }

    /** The order reply that comes after the tab is gone changes nothing. */
    @Test
    public void orderReplyAfterTheTabIsGoneIsIgnored() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(true);
        LocalBroadcastManager.getInstance(tab.activity)
                .sendBroadcastSync(new Intent("com.cytavel.car.operate.action").putExtra("type", 1));
        tab.activity.getFragmentManager().beginTransaction().remove(tab.fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertNull(tab.fragment.getView());
    }

    @Test
    public void searchResultMovesTheCameraButNotToAZeroCoordinate() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        tab.fragment.openBusinessSearch();
        ShadowActivity.IntentForResult search = shadowOf(tab.activity).getNextStartedActivityForResult();
        assertEquals("com.cytavel.bike.business.search.BikeSearchActivity", search.intent.getComponent().getClassName());
        // A zero latitude is rejected even with RESULT_OK, and a cancelled result is ignored even
        // with valid coordinates, so the camera stays at the device position.
        shadowOf(tab.activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("searchLat", 0d).putExtra("searchLng", 120.2));
        shadowOf(tab.activity).receiveResult(search.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("searchLat", 30.3).putExtra("searchLng", 120.2));
        assertEquals(TabHost.DEVICE, tab.camera());
        // Only an OK result with non-zero coordinates moves the camera, here to 30.3,120.2.
        shadowOf(tab.activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("searchLat", 30.3).putExtra("searchLng", 120.2));
        assertEquals(new LatLng(30.3, 120.2), tab.camera());
    }

    /** During a ride (show type 1) the target view tells the park state at the map centre. */
    @Test
    public void rideShowsTheParkStateAtTheMapCentre() throws Exception {
        TabHost.data();
        // A running order is created first, so the tab starts in ride mode.
        TabHost.order(true);
        TabHost tab = new TabHost(true);
        TargetCenterView target = tab.target();
        assertTrue(target.isTargetInfoVisible());
        // At the device position the target reads free parking and shows the navi button.
        assertEquals(tab.activity.getString(R.string.riding_car_free), target.getTargetMessage());
        assertEquals(View.VISIBLE, target.getNaviView().getVisibility());
        tab.pan(new LatLng(30.2765, 120.1565));
        // At 30.2765,120.1565 the message is forbidden, and the navi button is hidden only in this
        // state.
        assertEquals(tab.activity.getString(R.string.riding_car_forbid), target.getTargetMessage());
        assertEquals(View.GONE, target.getNaviView().getVisibility());
        tab.pan(TabHost.OUTSIDE);
        assertEquals(tab.activity.getString(R.string.riding_car_no), target.getTargetMessage());
        // At 30.2725,120.1540 the charged zone's 10.00 fee is formatted into the message.
        tab.pan(new LatLng(30.2725, 120.1540));
        assertEquals(tab.activity.getString(R.string.riding_car_charge, "10.00"), target.getTargetMessage());
        assertEquals(View.VISIBLE, target.getNaviView().getVisibility());
    }

    @Test
    public void chargedZoneWithoutAFeeFallsBackToThePlainMessage() throws Exception {
        // Empties parkingFeeMax of P202, so the charged point has no fee and the message without
        // an amount is shown.
        TabHost.data("P202", "parkingFeeMax", "");
        TabHost.order(true);
        TabHost tab = new TabHost(true);
        tab.pan(new LatLng(30.2725, 120.1540));
        assertEquals(tab.activity.getString(R.string.riding_car_charge2), tab.target().getTargetMessage());
    }

    /** A page in the top area replaces the advert and takes the region; the advert never does. */
    @Test
    public void topAreaSwitchesPagesAndKeepsTheRegionForPagesOnly() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        Activity advert = tab.topPage();
        assertNull(tab.fragment.getSpecifiedRegion());
        // Tapping V1002's marker replaces the advert with the detail page, destroys the advert
        // activity, and makes the top area the specified region.
        MapRenderer.clickMarker(tab.map, tab.car("V1002"));
        ShadowLooper.idleMainLooper();
        Activity detail = tab.topPage();
        assertEquals("car_vehicle_info", tab.fragment.getTopViewKey());
        assertTrue(advert.isDestroyed());
        assertSame(tab.view(R.id.main_top_llt), tab.fragment.getSpecifiedRegion());
        // The locate button brings the advert back, destroys the detail page, and clears the
        // region.
        tab.click(R.id.map_cur_pos);
        assertEquals("car_advert_home", tab.fragment.getTopViewKey());
        assertTrue(detail.isDestroyed());
        assertNull(tab.fragment.getSpecifiedRegion());
    }
}
