package com.cytavel.carbundle;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.cytavel.carbundle.business.main.CarMainFragment;
import com.cytavel.corebundle.net.server.AppServer;
import com.cytavel.mapbundle.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

    @Test
    public void carTabShowsNearbyCars() {
        AppServer.reload();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(1);
        host.setContentView(container);
        AMap map = MapRenderer.createMap(host);
        CarMainFragment fragment = new CarMainFragment();
        fragment.setMap(map);
        host.getFragmentManager().beginTransaction().add(1, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        System.out.println("markers " + MapRenderer.markers(map).size() + " polygons " + MapRenderer.polygons(map).size());
        assertFalse(MapRenderer.markers(map).isEmpty());
    }
}
