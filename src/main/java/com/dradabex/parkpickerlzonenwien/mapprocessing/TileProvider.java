package com.dradabex.parkpickerlzonenwien.mapprocessing;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class TileProvider extends UrlTileProvider {

    // The parameters to TileProvider are the width and height of each tile, in pixels.
    private final static int TILE_WIDTH = 256;
    private final static int TILE_HEIGHT = 256;
    // The min and max zoom levels that the custom tile source supports.
    private final static int MIN_ZOOM = 8;
    private final static int MAX_ZOOM = 20;
    private String baseUrl;

    public TileProvider(String url) {
            super(TILE_WIDTH, TILE_HEIGHT);
            baseUrl = url;
    }

    /**
     * Checks whether the zoom level is within the supported range.
     * @param x x coordinate of the tile
     * @param y y coordinate of the tile
     * @param zoom zoom level of the tile
     * @return {@code true} if the zoom level is supported; {@code false} otherwise
     */
    private boolean checkTileExists(int x, int y, int zoom) {
        if ((zoom < MIN_ZOOM || zoom > MAX_ZOOM)) {
            return false;
        }

        return true;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
            /* Define the URL pattern for the tile images */

        String tileUrl = String.format(baseUrl + "/%d/%d/%d.png", zoom, x, y);

        // Returning null tells Google Maps there is no tile at this position, so zoom levels
        // outside 8 to 20 show no overlay.
        if (!checkTileExists(x, y, zoom)) {
            return null;
        }

        try {
            return new URL(tileUrl);
        } catch (MalformedURLException e) {
            // A baseUrl that is not a valid absolute URL crashes here instead of skipping the
            // tile.
            throw new AssertionError(e);
        }
    }
}
