/*
 * Shows an overlay about location services, with one button that opens the system location
 * settings and one that only closes the overlay. Both buttons drop the host reference after
 * removing the overlay, so no further call through mainActivity may follow on this instance until
 * onAttach runs again.
 */
package com.dradabex.parkpickerlzonenwien;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class LocationFragment extends Fragment {

    MainActivity mainActivity;

    private void initExitButton(View inflatedView) {
        ImageButton ibLocationExit = (ImageButton) inflatedView.findViewById(R.id.ibHelpExit);
        ibLocationExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same teardown order as the other overlays: title, data catalogs,
                // overlay removal, then the reference is dropped.
                mainActivity.resetTitle();
                mainActivity.refreshDataCatalogs();
                mainActivity.removeOverlayedFragments();
                mainActivity = null;
            }
        });
    }

    private void initLocationButton(View inflatedView) {
        ImageButton ibLocationExit = (ImageButton) inflatedView.findViewById(R.id.ibLocationSettings);
        ibLocationExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen is launched first, while the fragment is still attached.
                // This path skips refreshDataCatalogs.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                mainActivity.resetTitle();
                mainActivity.removeOverlayedFragments();
                mainActivity = null;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.location, container, false);
        initExitButton(inflatedView);
        initLocationButton(inflatedView);
        // Swallows every touch so that nothing passes through the overlay.
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return inflatedView;
    }

}
