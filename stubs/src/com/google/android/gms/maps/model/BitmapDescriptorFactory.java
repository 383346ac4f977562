package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's BitmapDescriptorFactory (Google's map renderer cannot run here).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
