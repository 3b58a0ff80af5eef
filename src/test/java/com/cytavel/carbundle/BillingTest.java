/*
 * Exercises the ride bill page. The page is opened through its start method from a plain host
 * activity, and each fee row is shown only when the order carries that fee. The rule link opens
 * the price page. Paying goes through the pay picker and fails, then succeeds depending on
 * PayService's test flag. A null order or a missing extra closes the page. The @After method
 * resets the flag so a paid state never carries into the next test.
 */
package com.cytavel.carbundle;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.carbundle.business.rideorder.rideover.CarRideBillingActivity;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrder;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.userbundle.pay.PayService;
import com.cytavel.userbundle.pay.view.EasyBikePayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void unpaid() {
        // Resets payment to failing after each test.
        PayService.setPaidForTests(false);
    }

    /** The bill as CarRideController opens it for the order. */
    static CarRideBillingActivity open(CarOrderCheck check) throws Exception {
        // CarRideBillingActivity.start only starts an intent from the host; Screens.follow
        // launches that intent and returns the resulting page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarRideBillingActivity.start(host, check);
        return Screens.follow(host);
    }

    /**
     * Returns null when the row is not visible and otherwise the text of textId; row and text can
     * be the same view, as for the total price.
     */
    static String shown(Activity page, int rowId, int textId) {
        return page.findViewById(rowId).getVisibility() != View.VISIBLE ? null
                : ((TextView) page.findViewById(textId)).getText().toString();
    }

    /** Taps pay, then Alipay in the pay picker. */
    static void pay(CarRideBillingActivity page) {
        Screens.click(page, R.id.car_billing_price_pay);
        // The pay picker dialog's content holds an EasyBikePayView whose first child is the Alipay
        // entry; idling afterwards lets the payment result arrive.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((EasyBikePayView) content.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void returnedRideIsPaidThroughThePicker() throws Exception {
        Screens.serve();
        String orderNo = Screens.book(true).getOrder().getOrderNo();
        // Books a car and returns it at a fixed point, so the order served next is a finished ride
        // with fees.
        Screens.call("coopbiz.order.returnVehicle", "{\"orderNo\":\"" + orderNo + "\",\"lat\":30.2741,\"lng\":120.1551}");
        CarOrder order = Screens.order().getOrder();
        CarRideBillingActivity page = open(Screens.order());
        assertEquals("¥" + order.getTolalFee(), shown(page, R.id.ride_billing_payprice, R.id.ride_billing_payprice));
        // Insurance shows as a fixed ¥5.00 from the served data, while the total and coupon rows
        // mirror the order's own fields.
        assertEquals("¥5.00", shown(page, R.id.ride_insurance_llt, R.id.ride_insurance_price));
        assertEquals("¥" + order.getReduceFee(), shown(page, R.id.ride_coupon_llt, R.id.ride_coupon_price));
        // The served order has no parking fee here, so its row stays hidden.
        assertNull(shown(page, R.id.ride_park_llt, R.id.ride_park_price));

        Screens.click(page, R.id.ride_billing_rule);
        assertTrue(Screens.next(page).getStringExtra("url").endsWith("jiage.jsp"));

        // The pay flag is still false, so the fail dialog appears and confirming it keeps the page
        // open for another try.
        pay(page);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_billing_pay_fail)));
        Screens.press(BUTTON_POSITIVE);
        assertFalse(page.isFinishing());

        PayService.setPaidForTests(true);
        pay(page);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_billing_pay_success)));
        Screens.press(BUTTON_POSITIVE);
        // After a paid result, confirming the dialog finishes the page and the served order is
        // gone.
        assertTrue(page.isFinishing());
        assertNull(Screens.order());
    }

    @Test
    public void optionalRowsNullOrderAndBack() throws Exception {
        Screens.serve();
        // A hand-built order: no insurance set and an empty reduce fee hide those two rows, while
        // the 2.00 parking fee shows as ¥2.00.
        CarOrder order = new CarOrder();
        order.setTolalFee("12.00");
        order.setParkingFee("2.00");
        order.setReduceFee("");
        CarOrderCheck check = new CarOrderCheck();
        check.setOrder(order);
        CarRideBillingActivity page = open(check);
        assertNull(shown(page, R.id.ride_insurance_llt, R.id.ride_insurance_price));
        assertNull(shown(page, R.id.ride_coupon_llt, R.id.ride_coupon_price));
        assertEquals("¥2.00", shown(page, R.id.ride_park_llt, R.id.ride_park_price));
        // Back does not finish the bill page while an order is shown.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // Both a check with a null order and an intent with no extras make the page finish at
        // once.
        check.setOrder(null);
        assertTrue(open(check).isFinishing());
        assertTrue(Screens.launch(new Intent(page, CarRideBillingActivity.class)).isFinishing());
    }
}
