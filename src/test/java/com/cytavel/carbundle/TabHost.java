/*
 * Hosts the car tab for tests. The constructor clears process-wide singletons and static tap
 * guards left by earlier tests, signs the user in or out, and builds a plain activity whose
 * container id 1 receives the map-backed CarMainFragment. Static helpers rewrite the server data
 * and book, pick up or return orders through AppServer. Instance helpers tap, pan, find markers,
 * read the page in the top area and send operate broadcasts. Call data() before constructing a
 * TabHost, because the constructor signs in with the token of the server AppServer currently
 * holds.
 */
package com.cytavel.carbundle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.carbundle.business.main.CarMainFragment;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.control.CarRideController;
import com.cytavel.corebundle.net.server.AppServer;
import com.cytavel.mapbundle.render.MapRenderer;
import com.cytavel.mapbundle.util.ClickGuard;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** The host's part for the tests: an activity with the map and the car tab, on fresh server data. */
final class TabHost {
    static final LatLng DEVICE = new LatLng(30.27410, 120.15510);
    static final LatLng OUTSIDE = new LatLng(30.27900, 120.15000);

    final Activity activity;
    final AMap map;
    /**
     * The fragment is created with the host, so tests can read its state, such as getTopViewKey.
     */
    final CarMainFragment fragment = new CarMainFragment();

    /** Server data with the parking lot's field changed (lot id, field, value, ...); none: the default file. */
    static void data(String... lotEdits) throws Exception {
        // Cleared first, so a path left by an earlier run cannot reach reload when no edits are
        // given.
        System.clearProperty("carbundle.data");
        if (lotEdits.length > 0) {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/carbundle-data.json"));
            // Edits come in groups of three, so the array length must be a multiple of three or
            // the read of i + 2 throws.
            for (int i = 0; i < lotEdits.length; i += 3) {
                // Every lot with a matching id is changed, and an unknown id changes nothing. put
                // stores the value as a JSON string, so ("P201", "x", "5") writes "x":"5", not the
                // number 5.
                for (org.codehaus.jackson.JsonNode lot : data.get("parkingLots")) {
                    if (lot.path("parkingLotId").asText().equals(lotEdits[i])) {
                        ((ObjectNode) lot).put(lotEdits[i + 1], lotEdits[i + 2]);
                    }
                }
            }
            File file = File.createTempFile("carbundle", ".json");
            file.deleteOnExit();
            mapper.writeValue(file, data);
            System.setProperty("carbundle.data", file.getPath());
        }
        // The property is cleared only after reload returns. If reload throws, it stays set until
        // the next data() call clears it.
        AppServer.reload();
        System.clearProperty("carbundle.data");
    }

    static String call(String action, String json) {
        // Returns the whole raw answer, unlike Screens.call, which returns only its data part.
        return AppServer.get().handle(action, AppServer.get().userToken(), json);
    }

    /** The server's user with an order for V1001: booked, then picked up if asked; its number. */
    static String order(boolean pickUp) {
        // The regex keeps only the captured order number. If the answer has no orderNo, or spans
        // several lines, where .* does not match, the answer comes back unchanged.
        String orderNo = call("coopbiz.order.bookOrder", "{\"vehicleId\":\"V1001\"}")
                .replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        if (pickUp) {
            call("coopbiz.order.operateOrder", "{\"orderNo\":\"" + orderNo + "\",\"commandType\":1}");
        }
        return orderNo;
    }

    /** The car returned in the free zone P201. */
    static void giveBack(String orderNo) {
        call("coopbiz.order.returnVehicle", "{\"orderNo\":\"" + orderNo + "\",\"lat\":30.2742,\"lng\":120.1553}");
    }

    /** A new controller, click guard and tap guard (process-wide), the user signed in or out, then the tab shown. */
    TabHost(boolean signedIn) throws Exception {
        // The old controller is released and finished before its static instance is nulled, so
        // getInstance builds a fresh one for this test.
        CarRideController old = CarRideController.getInstance();
        old.release();
        old.finishWithResult(0);
        reset(CarRideController.class, "instance", null);
        // -1 makes the first tap of this test count as far from any earlier one, so the click
        // guard does not swallow it.
        reset(ClickGuard.class, "lastTime", -1L);
        // ButterKnife disables this static flag after a tap until the looper runs. Setting it back
        // to true keeps a previous test's last tap from blocking this test's first one.
        reset(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // Logging out first makes signedIn false mean signed out, whatever an earlier test left.
        AccountManager.getInstance().logout();
        if (signedIn) {
            AccountManager.getInstance().login(AppServer.get().userToken());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Id 1 is the container the transaction below adds the fragment to.
        container.setId(1);
        activity.setContentView(container);
        map = MapRenderer.createMap(activity);
        // The map is handed to the fragment before the fragment is attached.
        fragment.setMap(map);
        // commitNow attaches the fragment synchronously. The idle that follows runs what it posts
        // while starting.
        activity.getFragmentManager().beginTransaction().add(1, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField looks only at that exact class, so a renamed field fails the setup with
        // NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A user's tap on a view of the tab (taps are let through again once the looper idles). */
    void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user's pan: the camera stops at the point (later than the click guard's interval). */
    void pan(LatLng to) {
        // Moving the looper clock a second ahead runs any tasks due in that time. It also keeps
        // the camera stop from falling inside the click guard's interval after the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.moveCamera(CameraUpdateFactory.newLatLng(to));
        ShadowLooper.idleMainLooper();
    }

    LatLng camera() {
        return map.getCameraPosition().target;
    }

    <T extends View> T view(int id) {
        // Only the fragment's own views are searched, and the result is null when the id is
        // absent.
        return fragment.getView().findViewById(id);
    }

    TargetCenterView target() {
        return view(R.id.targetsite);
    }

    /** The page (child activity) in the tab's top area, or null. */
    Activity topPage() {
        ViewGroup top = view(R.id.main_top_llt);
        // The first child of the top area holds the child activity's window, and
        // android.R.id.content is found inside it.
        View content = top.getChildCount() == 0 ? null : top.getChildAt(0).findViewById(android.R.id.content);
        Context context = content == null ? null : content.getContext();
        // Wrappers such as themed contexts are unwrapped until an Activity is reached. The result
        // is null when the top area is empty.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    Marker car(String vehicleId) {
        // Returns the first marker carrying a CarNearVehicle with that id, or null.
        for (Marker marker : MapRenderer.markers(map)) {
            if (marker.getObject() instanceof CarNearVehicle
                    && vehicleId.equals(((CarNearVehicle) marker.getObject()).getVehicleId())) {
                return marker;
            }
        }
        return null;
    }

    void operate(Integer type) {
        Intent intent = new Intent("com.cytavel.car.operate.action");
        // A null type sends the action without the extra, so receivers see whatever default they
        // read with.
        if (type != null) {
            intent.putExtra("type", type);
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    Intent started() {
        // Each call consumes the recorded intent, so the next call returns the following one, or
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
