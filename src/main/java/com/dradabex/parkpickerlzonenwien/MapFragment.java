/*
 * Hosts the map as a SupportMapFragment from the maps extensions library and tells the host
 * activity once that activity has been created, so the host knows the map fragment is ready.
 * Lifecycle steps are logged whenever LogController has logging enabled.
 */
package com.dradabex.parkpickerlzonenwien;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidmapsextensions.SupportMapFragment;
import com.dradabex.parkpickerlzonenwien.listeners.OnFragmentLoadedCompleteListener;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

public class MapFragment extends SupportMapFragment {

    private Logger logger = new Logger(this.getClass().getSimpleName());
    private OnFragmentLoadedCompleteListener onFragmentLoadedCompleteListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logger.log("onActivityCreated()", LogController.isLoggingEnabled(), Log.DEBUG);
        // This runs after super, so the host is notified only once the fragment's activity setup
        // is done. The listener was already set in onAttach, which runs earlier.
        onFragmentLoadedCompleteListener.onFragmentComplete();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.log("onAttach()", LogController.isLoggingEnabled(), Log.DEBUG);
        // The host must implement OnFragmentLoadedCompleteListener, or this cast throws.
        onFragmentLoadedCompleteListener = (OnFragmentLoadedCompleteListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.log("onCreateView()", LogController.isLoggingEnabled(), Log.DEBUG);
        return inflater.inflate(R.layout.map, container, false);
    }

    @Override
    public void onDestroy() {
        logger.log("onDestroy()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onDestroy();
    }
}
