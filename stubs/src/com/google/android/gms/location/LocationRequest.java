package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (Google's device services cannot run here):
 * asks for updates as often as the platform gives them.
 */
public final class LocationRequest {

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
