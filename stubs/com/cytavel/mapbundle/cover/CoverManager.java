package com.cytavel.mapbundle.cover;

import com.amap.api.maps.model.Marker;
import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.marker.BaseMarkerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host map framework's cover manager: the covers on the map, by key. */
public class CoverManager {
    private final Map<String, BaseCover> covers = new LinkedHashMap<>();

    public synchronized BaseCover getCover(String key) {
        return covers.get(key);
    }

    public synchronized void putCover(String key, BaseCover cover) {
        BaseCover old = covers.put(key, cover);
        if (old != null && old != cover) {
            old.remove();
        }
    }

    public synchronized BaseMarkerItem findMarker(String key) {
        BaseCover cover = covers.get(key);
        return cover instanceof BaseMarkerItem ? (BaseMarkerItem) cover : null;
    }

    /** The marker cover that drew the given map marker, or null. */
    public synchronized BaseMarkerItem findMarker(Marker marker) {
        for (BaseCover cover : covers.values()) {
            if (cover instanceof BaseMarkerItem && ((BaseMarkerItem) cover).getMarker() == marker) {
                return (BaseMarkerItem) cover;
            }
        }
        return null;
    }

    public synchronized void clearAll() {
        for (BaseCover cover : new ArrayList<>(covers.values())) {
            cover.remove();
        }
        covers.clear();
    }

    /** Removes every cover of that tag and kind. */
    public void clearCovers(String tag, CoverType type) {
        update(tag, type, new ArrayList<String>());
    }

    public void updateMarkers(String tag, List<String> keys) {
        update(tag, CoverType.MARKER, keys);
    }

    public void updatePolygons(String tag, List<String> keys) {
        update(tag, CoverType.POLYGON, keys);
    }

    public void updateCircles(String tag, List<String> keys) {
        update(tag, CoverType.CIRCLE, keys);
    }

    public void updatePolylines(String tag, List<String> keys) {
        update(tag, CoverType.POLYLINE, keys);
    }

    /** Keeps the covers of that tag and kind whose keys are listed; removes the others from the map. */
    private synchronized void update(String tag, CoverType type, List<String> keys) {
        Iterator<Map.Entry<String, BaseCover>> it = covers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseCover> entry = it.next();
            BaseCover cover = entry.getValue();
            boolean sameGroup = cover.getCoverType() == type
                    && (tag == null ? cover.getCoverTag() == null : tag.equals(cover.getCoverTag()));
            if (sameGroup && (keys == null || !keys.contains(entry.getKey()))) {
                cover.remove();
                it.remove();
            }
        }
    }
}
