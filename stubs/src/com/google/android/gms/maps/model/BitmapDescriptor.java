package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's BitmapDescriptor (Google's map renderer cannot run here): the image of a
 * marker, which the stand-in map does not draw.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
