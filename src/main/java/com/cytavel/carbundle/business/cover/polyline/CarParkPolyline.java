/*
 * Draws a dotted map polyline, 2 dp wide, from the points buildPoints supplies, coloring it from a
 * color resource. With closed set, draw appends the first point when the ends differ, so the
 * outline returns to its start.
 */
package com.cytavel.carbundle.business.cover.polyline;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.common.util.DensityUtils;
import com.cytavel.carbundle.R;
import com.cytavel.mapbundle.cover.polyline.BasePolylineCover;

import java.util.List;

public class CarParkPolyline extends BasePolylineCover {
    protected float lineWidth;
    protected int lineColor;
    protected boolean closed;
    protected boolean dottedLine = true;

    private Context context;

    public CarParkPolyline(Context context) {
        this.context = context;

        type = "tag_polyline_servicearea";

        // Converted once from 2 dp to pixels for this context's display density.
        lineWidth = DensityUtils.dp2px(this.context, 2.0F);
        lineColor = R.color.color_50a_B;
    }

    public void enableDottedLine() {
        dottedLine = true;
    }

    /**
     * Expects a color resource id, not an ARGB value, because draw resolves it through getColor on
     * the resources.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public PolylineOptions createOptions() {
        PolylineOptions options = new PolylineOptions();
        options.setDottedLine(dottedLine);
        options.useGradient(true);
        options.width(lineWidth);
        return options;
    }

    @Override
    public void draw() {
        super.draw();

        //需要闭合多边形的另起闭合点
        List<LatLng> points = buildPoints();
        // For points A, B, C the list becomes A, B, C, A; ends equal in both coordinates, compared
        // exactly, add nothing. An empty list makes get(0) throw, which is caught and printed, and
        // the empty list is still drawn.
        if (closed) {
            try {
                LatLng start = points.get(0);
                LatLng end = points.get(points.size() - 1);
                if (start.longitude != end.longitude || start.latitude != end.latitude) {
                    points.add(start);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        polyline.setPoints(points);
        polyline.setWidth(lineWidth);
        polyline.setColor(context.getResources().getColor(lineColor));
    }
}
