package com.cytavel.mapbundle.cover.marker;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.mapbundle.cover.BaseCover;
import com.cytavel.mapbundle.cover.data.CoverType;

/**
 * Stand-in for the host map framework's marker cover: one map Marker at its first position, with a
 * normal icon and a selected (big) icon.
 */
public abstract class BaseMarkerItem extends BaseCover {
    protected Marker marker;
    protected String title;
    protected Object tag;
    protected String markerType;

    private int normalRes;
    private int bigRes;
    private boolean selected;

    protected BaseMarkerItem() {
        super(CoverType.MARKER);
    }

    protected abstract MarkerOptions createOptions();

    public abstract void reset();

    public void setIcons(int normalRes, Integer secondRes, int bigRes) {
        this.normalRes = normalRes;
        this.bigRes = bigRes;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public String getCoverTag() {
        return markerType;
    }

    public LatLng getPosition() {
        if (positions == null || positions.length == 0 || positions[0] == null) {
            return null;
        }
        return new LatLng(positions[0].lat, positions[0].lng);
    }

    /** A marker without a position has nothing to show and may be removed. */
    public boolean isRemovable() {
        return getPosition() == null;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Shows the selected (big) icon, or the normal one again. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        applyIcon();
    }

    /** Adds the marker (built from createOptions) or moves it to the current position. */
    @Override
    public void draw() {
        LatLng position = getPosition();
        if (aMap == null || position == null) {
            return;
        }
        if (marker == null) {
            marker = aMap.addMarker(createOptions().position(position));
        } else {
            marker.setPosition(position);
        }
        marker.setVisible(visible);
        applyIcon();
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void applyIcon() {
        int res = selected && bigRes != 0 ? bigRes : normalRes;
        if (marker != null && res != 0) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(res);
            if (icon != null) {
                marker.setIcon(icon);
            }
        }
    }
}
