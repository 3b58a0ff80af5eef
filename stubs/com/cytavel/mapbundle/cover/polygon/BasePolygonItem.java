package com.cytavel.mapbundle.cover.polygon;

import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.cover.BaseCover;
import com.cytavel.mapbundle.cover.data.CoverType;

import java.util.List;

/** Stand-in for the host map framework's polygon cover base: hit testing on its positions. */
public abstract class BasePolygonItem extends BaseCover {

    protected BasePolygonItem() {
        super(CoverType.POLYGON);
    }

    /** True when the point lies inside the polygon (even-odd ray casting on lng/lat). */
    public boolean contains(LatLng latLng) {
        List<LatLng> points = buildPoints();
        if (latLng == null || points.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > latLng.latitude) != (b.latitude > latLng.latitude)
                    && latLng.longitude < (b.longitude - a.longitude) * (latLng.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
