/*
 * Builds a bare Robolectric activity whose only view is a frame container, creates a map through
 * MapRenderer, and adds a CarMainFragment bound to that map into the container. It then prints
 * what the car tab shows: the data file, the class of the map callbacks, the page in the top area
 * with its visible texts, the camera target, every marker, polygon, circle and polyline on the
 * map, and the state of the target view. The static helpers only read views and format values for
 * the printout. The order matters: the map is handed to the fragment before the transaction, and
 * the looper is idled before anything is read.
 */
package com.cytavel.carbundle.example;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.main.CarMainFragment;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.transactor.CarTransactor;
import com.cytavel.corebundle.net.server.AppServer;
import com.cytavel.mapbundle.execute.MapCallbacks;
import com.cytavel.mapbundle.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example host: does the host app's part (an activity with the map and a container for the car
 * tab) and prints what the car tab shows. Run under Robolectric (the Android host here); not a test.
 * Data file: the setting carbundle.data (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Id given to the container at setContentView time; the fragment transaction adds into this
     * same id, so the two must stay equal.
     */
    private static final int CONTAINER_ID = 1;

    @Test
    public void showCarTab() {
        // setup() takes the activity through create, start and resume, so it can host a fragment
        // right away.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(CONTAINER_ID);
        host.setContentView(container);

        AMap map = MapRenderer.createMap(host);
        // Used only for its class name in the printout; name() prints "none" if it comes back
        // null.
        MapCallbacks callbacks = new CarTransactor().getRemoteInterface(MapCallbacks.class, null);
        CarMainFragment fragment = new CarMainFragment();
        fragment.setMap(map);
        // commitNow runs the fragment's lifecycle synchronously, and idling the main looper then
        // runs the work it posted, so the views and map objects read below are filled in.
        host.getFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        View root = fragment.getView();
        System.out.println("== car tab (data: " + AppServer.dataFile() + ")");
        System.out.println("map callbacks: " + name(callbacks));
        ViewGroup top = root.findViewById(R.id.main_top_llt);
        // The first child of the top area is the embedded page; an empty top area yields null and
        // the page part of the printout is skipped.
        View page = top.getChildCount() == 0 ? null : top.getChildAt(0);
        // The page's content view belongs to a context that wraps the hosted activity, so
        // activityOf unwraps it to print that activity's class.
        Activity child = page == null ? null : activityOf(page.findViewById(android.R.id.content));
        System.out.println("top area: key=" + fragment.getTopViewKey() + " page=" + name(child));
        if (page != null) {
            printTexts(page, "  ");
        }
        System.out.println("camera: " + latLng(map.getCameraPosition().target));
        for (Marker marker : MapRenderer.markers(map)) {
            Object tag = marker.getObject();
            // Only markers tagged with a CarNearVehicle get the vehicle id, plate and serial name
            // appended; any other marker prints its title alone.
            String car = tag instanceof CarNearVehicle ? " " + ((CarNearVehicle) tag).getVehicleId() + " "
                    + ((CarNearVehicle) tag).getPlateNumber() + " " + ((CarNearVehicle) tag).getSerialName() : "";
            System.out.println("marker: " + marker.getTitle() + car + " at " + latLng(marker.getPosition()));
        }
        for (Polygon polygon : MapRenderer.polygons(map)) {
            System.out.println("zone polygon: " + polygon.getPoints().size() + " points from "
                    + latLng(polygon.getPoints().get(0)) + " fill #" + Integer.toHexString(polygon.getFillColor()));
        }
        for (Circle circle : MapRenderer.circles(map)) {
            System.out.println("zone circle: " + latLng(circle.getCenter()) + " r=" + circle.getRadius()
                    + "m fill #" + Integer.toHexString(circle.getFillColor()));
        }
        for (Polyline polyline : MapRenderer.polylines(map)) {
            System.out.println("zone outline polyline: " + polyline.getPoints().size() + " points"
                    + (polyline.isDottedLine() ? " dotted" : "") + " #" + Integer.toHexString(polyline.getColor()));
        }
        TargetCenterView target = root.findViewById(R.id.targetsite);
        System.out.println("target: message=\"" + target.getTargetMessage() + "\" info "
                + (target.isTargetInfoVisible() ? "visible" : "hidden") + ", view "
                + (target.getVisibility() == View.VISIBLE ? "visible" : "gone"));
    }

    /**
     * Follows getBaseContext() through ContextWrapper layers until it reaches an Activity; a null
     * view gives a null context and so a null result.
     */
    private static Activity activityOf(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Walks the tree depth-first and prints each shown TextView with non-empty text; the indent is
     * passed down unchanged, so nesting is not shown.
     */
    private static void printTexts(View view, String indent) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String name(Object object) {
        // Simple class name of the object, or "none" for null.
        return object == null ? "none" : object.getClass().getSimpleName();
    }

    private static String latLng(LatLng latLng) {
        // Five decimals for each part, for example 30.2741,120.1551 prints as
        // "30.27410,120.15510"; a null position prints "?".
        return latLng == null ? "?" : String.format("%.5f,%.5f", latLng.latitude, latLng.longitude);
    }
}
