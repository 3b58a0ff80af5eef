package com.cytavel.mapbundle.execute.location;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.execute.location.layer.LayerBase;

/** Stand-in for the host map framework's location handler: what the controller asks of it. */
public interface LocationHandler {
    /** Locates the point; address may be null or empty, then it is resolved. */
    void locate(LatLng target, String address);

    void refresh();

    void reset();

    void attach(Context context, AMap aMap);

    void setCallback(LayerBase.LayerCallback callback);
}
