/*
 * Checks what the nearby-car layer draws and how parks are classified. The tab draws the three
 * free cars as markers titled "car", two circle zones, a four-point polygon and three dotted
 * outlines. Zone colours depend on the parking mode and on whether a ride refreshed the parks. The
 * park state at a point comes from CarRideController.updateNearVehicles through a callback, and
 * release() clears the parks so every point reads 0.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.cytavel.carbundle.business.near.presenter.NearCarListener;
import com.cytavel.carbundle.control.CarRideController;
import com.cytavel.mapbundle.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2: nearby cars and parking zones (CarNearLayer + NearCarPresenter). */
@RunWith(RobolectricTestRunner.class)
public class NearCarTest {

    @Test
    public void tabDrawsFreeCarsAndZonesWithDottedOutlines() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        assertEquals(3, MapRenderer.markers(tab.map).size());
        for (String id : new String[]{"V1001", "V1002", "V1003"}) {
            assertEquals("car", tab.car(id).getTitle());
        }
        assertEquals(2, MapRenderer.circles(tab.map).size());
        assertEquals(4, MapRenderer.polygons(tab.map).get(0).getPoints().size());
        List<Polyline> outlines = MapRenderer.polylines(tab.map);
        assertEquals(3, outlines.size());
        for (Polyline outline : outlines) {
            assertTrue(outline.isDottedLine());
        }
    }

    /** Forbidden zones are red; timed zones get their own colour only in the parks a ride refreshes. */
    @Test
    public void zoneColoursFollowTheParkingMode() throws Exception {
        TabHost.data();
        TabHost tab = new TabHost(false);
        // The circle at latitude 30.2765 is the forbidden zone (red), and the one at 30.2742 uses
        // the normal blue, as does the polygon before any ride.
        assertEquals(color(tab, R.color.color_a60_R3), fill(tab, 30.2765));
        assertEquals(color(tab, R.color.color_90a_B), fill(tab, 30.2742));
        assertEquals(color(tab, R.color.color_90a_B), MapRenderer.polygons(tab.map).get(0).getFillColor());

        TabHost.order(true);
        tab = new TabHost(true);
        // With a ride, the polygon switches to its own colour, while the forbidden circle stays
        // red.
        assertEquals(color(tab, R.color.color_06a_R4), MapRenderer.polygons(tab.map).get(0).getFillColor());
        assertEquals(color(tab, R.color.color_a60_R3), fill(tab, 30.2765));
    }

    /** The highest parking mode wins where zones overlap; the fee comes only with a charged zone. */
    @Test
    public void parkStateAtAPoint() throws Exception {
        // Puts fees on P201 and P203, yet the charged points below still read 10.00, so the fee
        // comes from the charged zone only.
        TabHost.data("P201", "parkingFeeMax", "5.00", "P203", "parkingFeeMax", "9.00");
        new TabHost(false);
        // Codes as traced here: 1 free at the device, 2 charged with its fee, 3 forbidden, 0
        // outside every zone.
        assertEquals("1/null", state(TabHost.DEVICE));
        assertEquals("2/10.00", state(new LatLng(30.2725, 120.1540)));
        assertEquals("2/10.00", state(new LatLng(30.2734, 120.1549)));
        assertEquals("3/null", state(new LatLng(30.2765, 120.1565)));
        assertEquals("0/null", state(TabHost.OUTSIDE));
        // After release, even the device position reads 0 with no fee.
        CarRideController.getInstance().release();
        assertEquals("0/null", state(TabHost.DEVICE));
    }

    private static String state(LatLng point) {
        final List<String> states = new ArrayList<>();
        // The callback result goes into a list because the anonymous class can only capture a
        // final local.
        CarRideController.getInstance().updateNearVehicles(point, new NearCarListener.ParkStateCallback() {
            @Override
            public void onParkState(int state, String feeMax) {
                states.add(state + "/" + feeMax);
            }
        });
        // Exactly one callback must arrive before the call returns, so the state is reported
        // synchronously.
        assertEquals(1, states.size());
        return states.get(0);
    }

    private static int fill(TabHost tab, double latitude) {
        for (Circle circle : MapRenderer.circles(tab.map)) {
            // Matches circle centres by exact latitude, so it relies on the served coordinates; no
            // match fails the test with an AssertionError.
            if (circle.getCenter().latitude == latitude) {
                return circle.getFillColor();
            }
        }
        throw new AssertionError("no zone at " + latitude);
    }

    private static int color(TabHost tab, int res) {
        // Resolves the colour resource to the ARGB int the map objects report.
        return tab.activity.getResources().getColor(res);
    }
}
