/*
 * Reacts to each map camera change. Zoom is capped at a maximum; below the cap, a data catalog
 * refresh may start on the hosting activity, and the listener records whether the view really
 * moved. The stored last position and zoom start from the map's camera at construction, and are
 * replaced only when the target or the whole-number zoom changes. The context must be a
 * MainActivity, since it is cast on every change at or below the maximum zoom.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import android.content.Context;
import android.util.Log;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dradabex.parkpickerlzonenwien.MainActivity;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

public class CustomCameraChangeListener implements GoogleMap.OnCameraChangeListener {

	private Logger logger = new Logger(getClass().getSimpleName());
	private static final float MAX_ZOOM = 20.0f;
	@SuppressWarnings("unused")
	private Context context;
	private float lastZoom;
	private LatLng lastPosition;
	private GoogleMap googleMap;

	public CustomCameraChangeListener(GoogleMap googleMap, Context appContext) {
		this.context = appContext;
		this.lastPosition = googleMap.getCameraPosition().target;
		this.lastZoom = googleMap.getCameraPosition().zoom;
		this.googleMap = googleMap;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		logger.log("onCameraChange()", LogController.isLoggingEnabled(), Log.DEBUG);
		
		// Above MAX_ZOOM, only an animation back to 20 is requested. For example, a zoom of 21.5
		// skips the refresh check and the position bookkeeping for that change.
		if(position.zoom>MAX_ZOOM){
			logger.log("current zoom level "+position.zoom+" too high. Rezoom to max zoom level", LogController.isLoggingEnabled(), Log.DEBUG);
			this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(MAX_ZOOM));
		} else {
			MainActivity mainActivity = (MainActivity)context;
			LatLng target = position.target;
			float zoom = position.zoom;
			
			// A refresh starts only when no progress dialog is showing and DataHolder reports no
			// scheduled catalogs, so camera changes during loading start no second refresh.
			if(!mainActivity.getProgressDialog().isShowing()){
				logger.log("progress dialog is not showing. Clearing GoogleMap and refreshing data catalog...", LogController.isLoggingEnabled(), Log.DEBUG);
				if(!DataHolder.hasScheduledCatalogs()){
					logger.log("refreshing data catalog...", LogController.isLoggingEnabled(), Log.DEBUG);
					mainActivity.refreshDataCatalogs();
				} else {
					logger.log("data catalog will not be refreshed.", LogController.isLoggingEnabled(), Log.DEBUG);
				}
			}
	
			// Zoom is compared after truncation, so 14.2 and 14.9 at the same target count as
			// unchanged and the snippet is kept open. Otherwise the snippet may close, and the new
			// target and zoom become the reference.
			if (target.equals(this.lastPosition) && (int)zoom == (int)this.lastZoom) {
				logger.log("Zoom and position has not changed. Skipping map refresh...", LogController.isLoggingEnabled(), Log.DEBUG);
				mainActivity.setPreventSnippetFromClosing(true);
			} else {
				logger.log("Zoom and position has changed. Initialize map refresh...", LogController.isLoggingEnabled(), Log.DEBUG);
				mainActivity.setPreventSnippetFromClosing(false);
				this.lastZoom = zoom;
				this.lastPosition = target;
			}
		}
	}
}
