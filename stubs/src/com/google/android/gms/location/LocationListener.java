package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' fused LocationListener (Google's device services cannot run
 * here).
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
