package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's BitmapDescriptor (Google's map renderer cannot run here): names the
 * drawable resource a marker shows.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
