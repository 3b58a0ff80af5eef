/*
 * Opens the detail page of a car from the served nearby list, the way the map layer does, passing
 * the car as JSON plus distance and time extras. It checks the booking flow (checks page, then
 * order success and an operate broadcast of type 1), the oil car's price, type, range, picture and
 * price-page links, and a refused booking that shows an error and broadcasts type 2. It also
 * checks that a bad vehicle JSON closes the page, that an answer arriving after the page is
 * destroyed shows nothing while the order still exists, and that a second ButterKnife unbind
 * throws. Screens.operateTypes records the operate broadcast types the page sends.
 */
package com.cytavel.carbundle;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.cytavel.carbundle.business.cardetail.CarDetailActivity;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicleParks;
import com.cytavel.util.JsonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    /** The detail page of the nearby car with that index, opened as CarVehicleLayer opens it. */
    static CarDetailActivity open(int index) throws Exception {
        // Fetches the vehicle list at a fixed point; index 0 is the electric car V1001 and index 1
        // the oil car V1002, as the assertions below show.
        String near = Screens.call("coopbiz.vehicle.getVehicleListInfo", "{\"lat\":30.2741,\"lng\":120.1551}");
        CarNearVehicle car = JsonUtils2.fromJson(near, CarNearVehicleParks.class).getVehicleList().get(index);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
        intent.putExtra("vehicleInfo", JsonUtils2.toJson(car));
        // These extras are displayed as given, for example "60m" appears in the distance text.
        intent.putExtra("meter", "60m");
        intent.putExtra("minute", "1");
        return Screens.launch(intent);
    }

    static String text(CarDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void useCarRunsChecksThenBooks() throws Exception {
        Screens.serve();
        CarDetailActivity page = open(0);
        assertEquals("City EV ZA-E1001", text(page, R.id.car_title_tv));
        // Starts recording operate broadcast types before the booking, so the list holds only what
        // this booking sends.
        List<Integer> types = Screens.operateTypes(page);

        Screens.click(page, R.id.car_rent_submit);
        // Screens.follow launches the checks page started by submit; by the assertions that
        // follow, the booking completes from there.
        Screens.follow(page);

        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_order_success)));
        assertEquals("V1001", Screens.order().getVehicleInfo().getVehicleId());
        Screens.press(BUTTON_POSITIVE);
        // A successful booking sends exactly one operate broadcast, of type 1.
        assertEquals(Arrays.asList(1), types);
    }

    @Test
    public void oilCarPricesPicturesAndPricePage() throws Exception {
        Screens.serve();
        CarDetailActivity page = open(1);
        assertEquals("¥0.45/min + ¥1.50/km, insurance ¥0", text(page, R.id.car_subtitle_tv));
        assertEquals(page.getString(R.string.car_type_oil), text(page, R.id.car_type_tv));
        assertEquals("450", text(page, R.id.car_ride_dist_tv));
        assertEquals("60m", text(page, R.id.car_distance_tv));

        Screens.click(page, R.id.car_title_img);
        assertEquals(Arrays.asList("file:///android_asset/cars/v1002_big.png"),
                Screens.next(page).getStringArrayListExtra("photos"));
        Screens.click(page, R.id.car_subtitle_tv);
        assertTrue(Screens.next(page).getStringExtra("url").endsWith("price.jsp"));
    }

    @Test
    public void refusedBookingSendsEndAndBadVehicleCloses() throws Exception {
        Screens.serve();
        // Screens.book(false) is called before the page opens; the assertions below expect the
        // preorder error dialog and a single type 2 broadcast.
        Screens.book(false);
        CarDetailActivity page = open(0);
        List<Integer> types = Screens.operateTypes(page);
        Screens.click(page, R.id.car_rent_submit);
        Screens.follow(page);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_preorder_err_title)));
        Screens.press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList(2), types);

        // Extras that do not parse as vehicle JSON make the page finish during launch.
        Intent bad = new Intent(page, CarDetailActivity.class).putExtra("vehicleInfo", "{not json");
        assertTrue(Screens.launch(bad).isFinishing());
    }

    /** Leaving the page while the booking is on its way drops the answer. */
    @Test
    public void answerAfterLeavingThePageIsDropped() throws Exception {
        Screens.serve();
        // A second page built from the same intent, through a controller so its lifecycle can be
        // driven by hand.
        ActivityController<CarDetailActivity> controller =
                Robolectric.buildActivity(CarDetailActivity.class, open(0).getIntent()).setup();
        Screens.click(controller.get(), R.id.car_rent_submit);
        // The checks success is delivered synchronously, and the page is destroyed before the
        // looper runs the booking answer.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent("com.cytavel.car.verify.action"));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // No dialog appears for the late answer, yet the served order for V1001 exists, so only
        // the answer is dropped.
        assertEquals("", Screens.dialogText());
        assertEquals("V1001", Screens.order().getVehicleInfo().getVehicleId());
    }

    /**
     * Binding the page again and unbinding twice must throw IllegalStateException on the second
     * unbind.
     */
    @Test(expected = IllegalStateException.class)
    public void secondUnbindThrows() throws Exception {
        Screens.serve();
        Unbinder binding = ButterKnife.bind(open(0));
        binding.unbind();
        binding.unbind();
    }
}
