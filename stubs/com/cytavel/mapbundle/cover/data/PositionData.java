package com.cytavel.mapbundle.cover.data;

/** Stand-in for the host map framework's cover position: one point. */
public class PositionData {
    public double lat;
    public double lng;
}
