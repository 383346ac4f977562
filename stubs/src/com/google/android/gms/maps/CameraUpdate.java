package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google's CameraUpdate (Google's map renderer cannot run here): a change applied to
 * the current camera position.
 */
public abstract class CameraUpdate {

    public abstract CameraPosition applyTo(CameraPosition current);
}
