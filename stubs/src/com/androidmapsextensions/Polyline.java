package com.androidmapsextensions;

import java.util.List;

/**
 * Stand-in for the maps extensions' Polyline (Google's map renderer cannot run here): a line the
 * map keeps until it is removed.
 */
public class Polyline {

    private final List<Polyline> polylines;
    private final PolylineOptions options;

    Polyline(List<Polyline> polylines, PolylineOptions options) {
        this.polylines = polylines;
        this.options = options;
    }

    public List<com.google.android.gms.maps.model.LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        polylines.remove(this);
    }
}
