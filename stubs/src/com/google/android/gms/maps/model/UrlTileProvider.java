package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google's UrlTileProvider (Google's map renderer cannot run here): a tile source
 * that names each tile's image by URL; the stand-in map fetches no tiles.
 */
public abstract class UrlTileProvider implements TileProvider {

    public UrlTileProvider(int width, int height) {
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
