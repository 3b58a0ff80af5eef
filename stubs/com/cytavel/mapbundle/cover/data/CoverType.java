package com.cytavel.mapbundle.cover.data;

/** Stand-in for the host map framework's cover kinds. */
public enum CoverType {
    MARKER, POLYGON, CIRCLE, POLYLINE;

    public static CoverType coverMarker() {
        return MARKER;
    }
}
