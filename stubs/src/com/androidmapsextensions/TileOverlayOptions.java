package com.androidmapsextensions;

import com.google.android.gms.maps.model.TileProvider;

/**
 * Stand-in for the maps extensions' TileOverlayOptions (Google's map renderer cannot run here).
 */
public class TileOverlayOptions {

    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
