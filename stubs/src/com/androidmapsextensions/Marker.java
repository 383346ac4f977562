package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for the maps extensions' Marker (Google's map renderer cannot run here): a marker the
 * map keeps until it is removed.
 */
public class Marker {

    private final List<Marker> markers;
    private final MarkerOptions options;

    Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public String getTitle() {
        return options.title;
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        markers.remove(this);
    }

    public void setClusterGroup(int clusterGroup) {
    }
}
