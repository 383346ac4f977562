/*
 * Callback through which the map listeners ask the host to show or hide a snippet of a given
 * display type, position, title and text.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import com.google.android.gms.maps.model.LatLng;

public interface OnSnippetVisibilityListener {
    void onSnippetVisible(DisplayType displayType, LatLng position, boolean visible, String snippetTitle, String snippetData);
}
