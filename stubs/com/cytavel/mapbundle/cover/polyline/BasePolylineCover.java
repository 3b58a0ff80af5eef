package com.cytavel.mapbundle.cover.polyline;

import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.mapbundle.cover.BaseCover;
import com.cytavel.mapbundle.cover.data.CoverType;

/** Stand-in for the host map framework's polyline cover: one map Polyline built from createOptions(). */
public abstract class BasePolylineCover extends BaseCover {
    protected Polyline polyline;

    protected BasePolylineCover() {
        super(CoverType.POLYLINE);
    }

    protected abstract PolylineOptions createOptions();

    /** Adds the polyline, or updates its points and visibility. */
    @Override
    public void draw() {
        if (aMap == null) {
            return;
        }
        if (polyline == null) {
            polyline = aMap.addPolyline(createOptions().addAll(buildPoints()));
        } else {
            polyline.setPoints(buildPoints());
        }
        polyline.setVisible(visible);
    }

    @Override
    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
