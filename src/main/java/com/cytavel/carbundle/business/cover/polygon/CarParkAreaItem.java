/*
 * Draws a parking or service area polygon. The constructor picks the fill and stroke colour
 * resources, and createOptions sets stroke width and visibility. draw applies the colours and the
 * points from buildPoints, then reports the same point list to an optional callback.
 */
package com.cytavel.carbundle.business.cover.polygon;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.cytavel.carbundle.R;
import com.cytavel.mapbundle.cover.polygon.PolygonItem;

import java.util.List;

public class CarParkAreaItem extends PolygonItem {

    private Context context;
    protected int strokeColorRes;
    /**
     * A width of 0 means no border is drawn unless a subclass changes it.
     */
    protected int strokeWidth = 0;
    protected int fillColorRes;

    public CarParkAreaItem(Context context){
        this.context = context;
        type = "tag_polygon_servicearea";
        // The colours are stored as resource ids and only resolved in draw, so a later
        // setFillColorRes call takes effect at the next draw.
        fillColorRes = R.color.color_90a_B;
        strokeColorRes = R.color.color_B;
    }

    @Override
    public PolygonOptions createOptions() {
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(strokeWidth);
        options.visible(visible);
        return options;
    }

    public void setFillColorRes(int fillColorRes) {
        this.fillColorRes = fillColorRes;
    }

    @Override
    public void draw() {
        super.draw();

        // The point list is built once per draw and shared by the polygon and the callback, so
        // both see the same points.
        List<LatLng> latLngList = buildPoints();

        polygon.setFillColor(context.getResources().getColor(fillColorRes));
        polygon.setStrokeColor(context.getResources().getColor(strokeColorRes));
        polygon.setPoints(latLngList);

        if (callback != null) {
            callback.onPointsUpdated(latLngList);
        }

    }
}
