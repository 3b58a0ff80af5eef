package com.cytavel.mapbundle.cover.circle;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.cover.BaseCover;
import com.cytavel.mapbundle.cover.data.CoverType;

/** Stand-in for the host map framework's circle cover: a centre and a radius in metres. */
public abstract class BaseCircleItem extends BaseCover {
    protected LatLng center;
    protected double radius;

    protected BaseCircleItem() {
        super(CoverType.CIRCLE);
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /** True when the point lies within the radius of the centre. */
    public boolean contains(LatLng latLng) {
        return center != null && latLng != null
                && AMapUtils.calculateLineDistance(center, latLng) <= radius;
    }
}
