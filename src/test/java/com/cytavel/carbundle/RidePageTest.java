/*
 * Exercises the car ride page end to end against the in-process server. Each test first calls
 * Screens.serve to reload the server data and sign the user in, so no order is left from an
 * earlier test. It then creates or advances an order through server calls and launches
 * CarOrderActivity with that order. Finally it taps views and dialog buttons and checks the
 * visible panels, subtitle text, toasts, the order's server state and the types of the car operate
 * broadcasts recorded by Screens.operateTypes.
 */
package com.cytavel.carbundle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytavel.carbundle.business.rideorder.riding.CarOrderActivity;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.util.JsonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RidePageTest {

    /** The ride page with the intent CarRideController builds for the order. */
    static CarOrderActivity open(CarOrderCheck check) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderActivity.class);
        intent.putExtra("carOrder", JsonUtils2.toJson(check));
        // Screens.launch runs the activity through setup and idles the main looper, so work the
        // page posts while starting has run before the caller asserts.
        return Screens.launch(intent);
    }

    /** Which of the free, billing and riding panels show, as "FBR" with '-' for a hidden one. */
    static String panels(CarOrderActivity page) {
        // The order of the ids fixes the letter each one gets from "FBR": free, billing, riding.
        // If only layout_car_order is visible, the result is "--R".
        int[] ids = {R.id.layout_car_preorder, R.id.car_order_llt, R.id.layout_car_order};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // INVISIBLE and GONE both count as hidden here.
            out.append(page.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "FBR".charAt(i) : '-');
        }
        return out.toString();
    }

    static String subtitle(CarOrderActivity page) {
        return ((TextView) page.findViewById(R.id.car_subtitle_tv)).getText().toString();
    }

    static void toast(CarOrderActivity page, int resId) {
        // Only the latest toast is compared, so each call checks what the preceding click showed
        // last.
        assertEquals(page.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookedThenPickUpDriveAndReturn() throws Exception {
        Screens.serve();
        // Booking without pick-up leaves the order inside its free time, which shows only the free
        // panel.
        CarOrderActivity page = open(Screens.book(false));
        assertEquals("F--", panels(page));
        // The receiver is registered before any tap, so only broadcasts sent by the taps below are
        // recorded in types.
        List<Integer> types = Screens.operateTypes(page);
        Screens.click(page, R.id.car_search_tv);
        toast(page, R.string.car_search_whistle_success);

        Screens.click(page, R.id.car_open_tv);
        // dialogText is "" when no dialog is showing, so this fails if the open tap did not bring
        // up a confirmation.
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_open_title)));
        Screens.press(BUTTON_POSITIVE);
        toast(page, R.string.car_order_fetch_success);
        // The whistle sent no operate broadcast, and confirming the open sent exactly one, of type
        // 1.
        assertEquals(Arrays.asList(1), types);

        // Reopened with the order as the server now holds it after pick-up, which shows only the
        // riding panel.
        page = open(Screens.order());
        assertEquals("--R", panels(page));
        Screens.click(page, R.id.car_order_open);
        toast(page, R.string.car_door_open_success);
        Screens.click(page, R.id.car_order_close);
        toast(page, R.string.car_door_close_success);
        Screens.click(page, R.id.car_order_return);
        toast(page, R.string.car_repay_success);
        // Across the door and return taps, exactly one more type 1 broadcast arrives.
        assertEquals(Arrays.asList(1, 1), types);
        assertEquals(3, Screens.order().getOrder().getShowType());
    }

    @Test
    public void cancelOnlyWhileBooked() throws Exception {
        // With billingMinutes 0, the order is billed from the moment it is booked.
        Screens.serve("rules", "{\"billingMinutes\":0}");
        CarOrderCheck billing = Screens.book(false);
        CarOrderActivity page = open(billing);
        assertEquals("FB-", panels(page));
        assertEquals(billing.getOrder().getTolalFee(), ((TextView) page.findViewById(R.id.car_price_tv)).getText());
        assertEquals("0.0", ((TextView) page.findViewById(R.id.car_dist_tv)).getText());
        Screens.click(page, R.id.car_subtitle_tv);
        // While billing, tapping the subtitle opens no cancel dialog. The null check relies on no
        // dialog having been shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // Default rules again, so the next booking is in its free time and can be cancelled.
        Screens.serve();
        page = open(Screens.book(false));
        List<Integer> types = Screens.operateTypes(page);
        Screens.click(page, R.id.car_subtitle_tv);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_order_cancel)));
        Screens.press(BUTTON_NEGATIVE);
        toast(page, R.string.car_order_cancel_success);
        // Cancelling sends a type 2 broadcast, and afterwards the server has no current order.
        assertEquals(Arrays.asList(2), types);
        assertNull(Screens.order());
    }

    /** The free time left and the time billed read the same in any time zone. */
    @Test
    public void rideTimesAreDurationsInAnyZone() throws Exception {
        // The old default is kept and restored in finally, so later tests in the same JVM run in
        // their usual zone.
        TimeZone zone = TimeZone.getDefault();
        // A zone eight hours off UTC makes a duration formatted as a clock time visibly wrong. For
        // example, 90 minutes read as a time of day in GMT+8 would come out as 09:30 instead of
        // 01:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Screens.serve("rules", "{\"freeMinutes\":90}");
            CarOrderActivity page = open(Screens.book(false));
            // The server counts the time left from its own clock, so a millisecond may have gone.
            assertTrue(subtitle(page).matches("Free time left 01:(30|29), tap here to cancel"));
            Screens.serve("rules", "{\"billingMinutes\":0}");
            page = open(Screens.book(false));
            // Zero billed time must print as 00:00, not as the zone's offset.
            assertEquals("Billed for 00:00", subtitle(page));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void returnOutsideZoneOpensPromptThenErrorVariant() throws Exception {
        Screens.serve();
        // The car is picked up, so the return button acts on a riding order.
        CarOrderActivity page = open(Screens.book(true));
        LocationManager2.getInstance().setLocation(new LatLng(30.30, 120.20), "Hangzhou", "0571", "330106");
        Screens.click(page, R.id.car_order_return);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Screens.dialogText().contains(page.getString(R.string.ride_car_return_title)));
        Screens.press(BUTTON_POSITIVE);
        // Confirming the first prompt closes it before the error variant is shown.
        assertFalse(prompt.isShowing());
        assertTrue(Screens.dialogText().contains(page.getString(R.string.ride_car_return_error_title)));
        // The order is still at showType 1, so the server did not take the return.
        assertEquals(1, Screens.order().getOrder().getShowType());
    }

    @Test
    public void orderCheckNotifyCode2001Refreshes() throws Exception {
        Screens.serve();
        CarOrderActivity page = open(Screens.book(false));
        List<Integer> types = Screens.operateTypes(page);
        // The action and category are the ones the page's receiver must match. The broadcast is
        // global, not sent through LocalBroadcastManager.
        Intent notify = new Intent("com.talrelia.cksocketkit.socketmanager.action_tcp_notify")
                .addCategory("com.syvoro.easybike");
        for (String code : new String[]{"2002", "2001"}) {
            page.sendBroadcast(notify.putExtra("com.talrelia.cksocketkit.socketmanager.notifyCode", code));
            // The looper is idled after each code, so each broadcast is handled before the next is
            // sent.
            ShadowLooper.idleMainLooper();
        }
        // The two codes together produce a single type 1 broadcast.
        assertEquals(Arrays.asList(1), types);
    }
}
