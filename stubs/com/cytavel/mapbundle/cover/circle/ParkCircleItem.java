package com.cytavel.mapbundle.cover.circle;

import android.content.Context;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;

/** Stand-in for the host map framework's park circle: a filled map Circle, fill colour from a colour resource. */
public class ParkCircleItem extends BaseCircleItem {
    private final Context context;
    private int fillColorId;
    private Circle circle;

    public ParkCircleItem(Context context) {
        this.context = context;
        type = "tag_circle_park";
    }

    public void setFillColorId(int fillColorId) {
        this.fillColorId = fillColorId;
    }

    /** Readies the cover for new settings; nothing is kept between draws here, and draw() shows them. */
    public void reset() {
    }

    @Override
    public void draw() {
        if (aMap == null || center == null) {
            return;
        }
        int fillColor = fillColorId != 0 ? context.getResources().getColor(fillColorId) : 0;
        if (circle == null) {
            circle = aMap.addCircle(new CircleOptions().center(center).radius(radius)
                    .fillColor(fillColor).strokeWidth(0).visible(visible));
        } else {
            circle.setCenter(center);
            circle.setRadius(radius);
            circle.setFillColor(fillColor);
            circle.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
    }
}
