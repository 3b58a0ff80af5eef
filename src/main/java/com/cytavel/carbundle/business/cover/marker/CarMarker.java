/*
 * Shows a car on the map as a flat-disabled marker with a blue car icon. The marker's title, tag
 * object and position are refreshed from the base item on every draw.
 */
package com.cytavel.carbundle.business.cover.marker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.carbundle.R;
import com.cytavel.mapbundle.cover.marker.MarkerItem;

public class CarMarker extends MarkerItem {

    @Override
    public void setMap(AMap aMap) {
        super.setMap(aMap);
        // Assigned after super.setMap, so this type tag wins over anything the base call sets.
        markerType = "tag_marker_car";
    }

    @Override
    protected MarkerOptions createOptions() {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_blue));
        // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the car stands
        // on the point rather than being centred over it.
        options.anchor(0.5f, 1f);
        options.setFlat(false);
        return options;
    }

    @Override
    public void draw() {
        super.draw();
        LatLng latLng = getPosition();
        if (latLng == null) {
            isRemovable();
        } else {
            // These are reapplied on each draw, so later changes to the title, tag or position
            // show only after the next draw call.
            marker.setTitle(title);
            marker.setObject(tag);
            marker.setPosition(latLng);
        }
    }

    @Override
    public void reset() {
    }
}
