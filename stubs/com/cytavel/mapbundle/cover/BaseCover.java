package com.cytavel.mapbundle.cover;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host map framework's cover base: a map overlay kept under a key by CoverManager. */
public abstract class BaseCover {
    protected AMap aMap;
    protected PositionData[] positions;
    protected boolean visible = true;
    protected String type;

    private final CoverType coverType;

    protected BaseCover(CoverType coverType) {
        this.coverType = coverType;
    }

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    public void setPositions(PositionData[] positions) {
        this.positions = positions;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public CoverType getCoverType() {
        return coverType;
    }

    /** The tag the cover is grouped under, e.g. "tag_polygon_servicearea". */
    public String getCoverTag() {
        return type;
    }

    /** The positions as points (a new, mutable list; empty slots are skipped). */
    protected List<LatLng> buildPoints() {
        List<LatLng> points = new ArrayList<>();
        if (positions != null) {
            for (PositionData position : positions) {
                if (position != null) {
                    points.add(new LatLng(position.lat, position.lng));
                }
            }
        }
        return points;
    }

    public abstract void draw();

    /** Takes the overlay off the map; a later draw() adds it again. */
    public abstract void remove();
}
