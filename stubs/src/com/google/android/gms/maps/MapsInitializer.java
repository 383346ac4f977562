package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google's MapsInitializer (Google's map renderer cannot run here): the stand-in map
 * needs no initialization.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
