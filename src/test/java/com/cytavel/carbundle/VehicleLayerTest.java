/*
 * Tests tapping car markers on the car tab built by TabHost. One test checks that the tap opens
 * CarDetailActivity in the top area with the walk distance, walk time and the vehicle's JSON in
 * its intent. The other starts two taps close together and checks that only the newer tap's route
 * is drawn and shown.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.carbundle.business.cardetail.CarDetailActivity;
import com.cytavel.mapbundle.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 3: a car marker click (CarVehicleLayer). */
@RunWith(RobolectricTestRunner.class)
public class VehicleLayerTest {

    @Test
    public void carClickShowsTheWalkThenTheDetailInTheTopArea() throws Exception {
        // Default server data, with the user signed out.
        TabHost.data();
        TabHost tab = new TabHost(false);
        assertTrue(MapRenderer.clickMarker(tab.map, tab.car("V1001")));
        ShadowLooper.idleMainLooper();
        Activity page = tab.topPage();
        assertTrue(page instanceof CarDetailActivity);
        assertEquals("car_vehicle_info", tab.fragment.getTopViewKey());
        Intent intent = page.getIntent();
        // The expected distance uses the same AMap function from DEVICE to the point the test
        // takes as V1001's position, rounded and turned into a string.
        float metres = AMapUtils.calculateLineDistance(TabHost.DEVICE, new LatLng(30.2745, 120.1556));
        assertEquals(String.valueOf(Math.round(metres)), intent.getStringExtra("meter"));
        assertEquals("1", intent.getStringExtra("minute"));
        assertTrue(intent.getStringExtra("vehicleInfo").contains("\"V1001\""));
    }

    /** A route that answers after a newer click is dropped, with its line. */
    @Test
    public void staleRouteResultIsDropped() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        int lines = MapRenderer.polylines(tab.map).size();
        MapRenderer.clickMarker(tab.map, tab.car("V1001"));
        // The second tap comes later, by either clock the module may read.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        Thread.sleep(5);
        MapRenderer.clickMarker(tab.map, tab.car("V1002"));
        // Only one queued task runs here. The top area still shows the advert key and no route
        // line has been added yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("car_advert_home", tab.fragment.getTopViewKey());
        assertEquals(lines, MapRenderer.polylines(tab.map).size());
        // Once all tasks run, the first route's answer adds nothing. V1002's detail is shown and
        // exactly one line is added.
        ShadowLooper.idleMainLooper();
        assertTrue(tab.topPage().getIntent().getStringExtra("vehicleInfo").contains("\"V1002\""));
        assertEquals(lines + 1, MapRenderer.polylines(tab.map).size());
    }
}
