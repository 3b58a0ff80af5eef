/*
 * Checks how CarRideController routes a served order and reacts to operate broadcasts. A running
 * order puts CarOrderActivity in the top area with the order JSON, hides car markers and starts
 * nothing else. A returned order starts the bill with the order check JSON while the advert stays
 * in the top area. For broadcasts, a missing type refreshes like type 1, type 5 does nothing, and
 * type 2 ends the order view, after which type 1 no longer refreshes.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytavel.carbundle.business.rideorder.rideover.CarRideBillingActivity;
import com.cytavel.carbundle.business.rideorder.riding.CarOrderActivity;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.mapbundle.render.MapRenderer;
import com.cytavel.util.JsonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: order routing in CarRideController, with its operate broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class OrderRoutingTest {

    @Test
    public void rideOpensTheRidePageInTheTopArea() throws Exception {
        TabHost.data();
        String orderNo = TabHost.order(true);
        TabHost tab = new TabHost(true);
        Activity page = tab.topPage();
        assertTrue(page instanceof CarOrderActivity);
        assertEquals("car_riding", tab.fragment.getTopViewKey());
        assertTrue(page.getIntent().getStringExtra("carOrder").contains(orderNo));
        assertTrue(MapRenderer.markers(tab.map).isEmpty());
        // Nothing is started outside the tab, since the ride page lives in the top area.
        assertNull(tab.started());
    }

    @Test
    public void returnedOrderOpensTheBill() throws Exception {
        TabHost.data();
        // The order is returned before the tab is built, so the first order load already sees a
        // finished ride.
        TabHost.giveBack(TabHost.order(true));
        TabHost tab = new TabHost(true);
        Intent bill = tab.started();
        assertEquals(CarRideBillingActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("car_advert_home", tab.fragment.getTopViewKey());
        CarOrderCheck check = JsonUtils2.fromJson(bill.getStringExtra("orderCheck"), CarOrderCheck.class);
        Activity page = Robolectric.buildActivity(CarRideBillingActivity.class, bill).setup().get();
        TextView price = page.findViewById(R.id.ride_billing_payprice);
        // The bill's price line is the formatted total fee from the same order check the intent
        // carried.
        assertEquals(page.getString(R.string.car_billing_pay_price, check.getOrder().getTolalFee()), price.getText());
    }

    /** Type 1 (also when missing) refreshes the order; unknown types do nothing. */
    @Test
    public void operateBroadcastRefreshesTheOrder() throws Exception {
        TabHost.data();
        String orderNo = TabHost.order(true);
        TabHost tab = new TabHost(true);
        // The return happens after the tab is built, so only a refresh triggered by a broadcast
        // can discover it.
        TabHost.giveBack(orderNo);
        tab.operate(5);
        assertNull(tab.started());
        assertEquals("car_riding", tab.fragment.getTopViewKey());
        // A broadcast without a type acts as type 1 and, with the returned order, starts the bill.
        tab.operate(null);
        assertEquals(CarRideBillingActivity.class.getName(), tab.started().getComponent().getClassName());
    }

    /** Type 2 ends the order view and stops listening. */
    @Test
    public void operateTypeTwoEndsTheOrderView() throws Exception {
        TabHost.data();
        String orderNo = TabHost.order(true);
        TabHost tab = new TabHost(true);
        Activity ride = tab.topPage();
        tab.operate(2);
        assertEquals("car_advert_home", tab.fragment.getTopViewKey());
        assertTrue(ride.isDestroyed());
        // After type 2, returning the order and sending type 1 starts nothing, so the listener is
        // gone.
        TabHost.giveBack(orderNo);
        tab.operate(1);
        assertNull(tab.started());
    }
}
