package com.androidmapsextensions;

import com.google.android.gms.maps.model.TileProvider;

import java.util.List;

/**
 * Stand-in for the maps extensions' TileOverlay (Google's map renderer cannot run here): an
 * overlay the map keeps, with the tile provider it was added with, until it is removed.
 */
public class TileOverlay {

    private final List<TileOverlay> tileOverlays;
    private final TileProvider tileProvider;

    TileOverlay(List<TileOverlay> tileOverlays, TileProvider tileProvider) {
        this.tileOverlays = tileOverlays;
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        tileOverlays.remove(this);
    }
}
