package com.cytavel.mapbundle.cover.marker;

/** Stand-in for the host map framework's marker cover that business modules extend. */
public abstract class MarkerItem extends BaseMarkerItem {
}
