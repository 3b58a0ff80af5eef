package com.cytavel.mapbundle.cover.polygon;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

/** Stand-in for the host map framework's polygon cover: one map Polygon built from createOptions(). */
public abstract class PolygonItem extends BasePolygonItem {
    protected Polygon polygon;
    protected PointsCallback callback;

    public interface PointsCallback {
        void onPointsUpdated(List<LatLng> points);
    }

    public abstract PolygonOptions createOptions();

    /** Readies the cover for new settings; nothing is kept between draws here, and draw() shows them. */
    public void reset() {
    }

    /** Adds the polygon, or updates its points and visibility. */
    @Override
    public void draw() {
        if (aMap == null) {
            return;
        }
        if (polygon == null) {
            polygon = aMap.addPolygon(createOptions().addAll(buildPoints()));
        } else {
            polygon.setPoints(buildPoints());
        }
        polygon.setVisible(visible);
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }
}
