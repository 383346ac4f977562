/*
 * Handles taps on map markers. A marker without a title is treated as a cluster, and the camera
 * zooms one level in on it. A titled marker opens the activity's snippet view instead of the
 * default info window. The context must be both a MainActivity and an OnSnippetVisibilityListener,
 * since it is cast to each.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import android.content.Context;
import android.util.Log;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.dradabex.parkpickerlzonenwien.MainActivity;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

public class CustomMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private Context context;
    private GoogleMap googleMap;
    private OnSnippetVisibilityListener onMarkerVisibilityListener;
    private Logger logger = new Logger(getClass().getSimpleName());

    public CustomMarkerClickListener(GoogleMap googleMap, Context appContext) {
        this.googleMap = googleMap;
        this.context = appContext;
        // The cast happens once here, so a context that does not implement the listener fails at
        // construction rather than on a tap.
        this.onMarkerVisibilityListener = (OnSnippetVisibilityListener) context;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        logger.log("onMarkerClick()", LogController.isLoggingEnabled(), Log.DEBUG);
        // Any open info window and snippet view are closed first, so only the result of this tap
        // stays visible.
        marker.hideInfoWindow();
        ((MainActivity) context).hideSnippetView();

        // TODO maybe improve this and use instanceof instead
        // clusterItems have no titles
        if (marker.getTitle() == null) {
            logger.log("recognized as cluster since title == null, hiding info window...", LogController.isLoggingEnabled(), Log.DEBUG);
            // Centers on the cluster and adds one to the current zoom, so 14.5 becomes 15.5.
            CameraPosition currentPosition = CameraPosition.builder()
                    .target(marker.getPosition()) // Sets the new camera position
                    .zoom(googleMap.getCameraPosition().zoom + 1) // Sets the zoom
                    .build(); // Creates a CameraPosition from the builder
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(currentPosition));

        } else {
            logger.log("recognized as marker.", LogController.isLoggingEnabled(), Log.DEBUG);
            
            DisplayType displayType = DisplayType.MARKER;
            // Only a title equal to MainActivity.ADDRESS_MARKER selects ADDRESS_MARKER; every
            // other titled marker uses MARKER.
            if(MainActivity.ADDRESS_MARKER.equals(marker.getTitle())){
                displayType = DisplayType.ADDRESS_MARKER;
            }
            ((MainActivity) context).setPreventSnippetFromClosing(true);
            onMarkerVisibilityListener.onSnippetVisible(displayType, marker.getPosition(), true, marker.getTitle(), marker.getSnippet());

        }
        // Returning true consumes the tap, so the map skips its default handling of centering and
        // showing the info window.
        return true;
    }

}
