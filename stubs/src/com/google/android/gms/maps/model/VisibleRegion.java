package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's VisibleRegion (Google's map renderer cannot run here): the bounds of the
 * map area on screen.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
