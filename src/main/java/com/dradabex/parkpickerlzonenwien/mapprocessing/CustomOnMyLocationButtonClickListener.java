/*
 * Connects a Google Play services client for fused location, and answers the my-location button by
 * animating the activity's map to the last known location. executeConnect must run before the
 * button can act. The permission flag must already be true for updates to be requested on
 * connection and for clicks to move the camera. clear disconnects any client and drops the context
 * reference.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.dradabex.parkpickerlzonenwien.MainActivity;

@SuppressWarnings("unused")
public class CustomOnMyLocationButtonClickListener implements GoogleMap.OnMyLocationButtonClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private Context context;
    private GoogleApiClient mGoogleApiClient;
    private boolean permissionGranted;
    private LocationRequest mLocationRequest;

    public CustomOnMyLocationButtonClickListener(Context appContext) {
        this.context = appContext;

    }

    public void clear() {
        // The client exists only after executeConnect, so clear also works when called before it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        context = null;
    }

    public void executeConnect() {

        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create();

        // Registers this object for both kinds of connection callback. connect returns at once,
        // and onConnected or onConnectionFailed follows later. Each call replaces the stored
        // request and client.
        mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mGoogleApiClient.connect();
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The flag is read only at connection time, so granting permission later requests no
        // updates until a new connection is made.
        if (permissionGranted) {
            // Updates are delivered to onLocationChanged, which ignores them; the button reads the
            // last known location instead.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Without permission, before the client has connected, or with no last known location,
        // the click changes nothing but is still consumed.
        if (permissionGranted && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // getLastLocation can return null when no location is cached; the check below handles
            // that case.
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (currentLocation != null) {
                LatLng latlng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                ((MainActivity) context).animateToLocation(latlng);
            }
        }
        // Returning true consumes the click, so the map's own move-to-my-location handling never
        // runs.
        return true;
    }

    /**
     * Must be set before the connection started by executeConnect completes; otherwise onConnected
     * skips requesting updates.
     */
    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }
}
