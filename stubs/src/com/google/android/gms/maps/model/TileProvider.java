package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's TileProvider (Google's map renderer cannot run here): the source of a
 * tile overlay's images.
 */
public interface TileProvider {
}
