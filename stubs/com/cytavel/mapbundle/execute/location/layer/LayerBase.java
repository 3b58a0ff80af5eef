package com.cytavel.mapbundle.execute.location.layer;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.cover.CoverManager;

/** Stand-in for the host map framework's layer: draws covers on the map and reports changes to its callback. */
public abstract class LayerBase {
    protected CoverManager coverManager;
    protected Context context;
    protected AMap aMap;
    protected LayerCallback callback;

    /** What a layer asks of its host. */
    public interface LayerCallback {
        boolean isLayerHidden(String tag);

        void notifyLayerChanged();
    }

    public LayerBase(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    /** Keeps the context and the map, then the layer draws on it (onMapReady). */
    public void attach(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
        onMapReady();
    }

    public void setCallback(LayerCallback callback) {
        this.callback = callback;
    }

    protected void onMapReady() {
    }

    public void refresh() {
    }

    public void reset() {
    }
}
