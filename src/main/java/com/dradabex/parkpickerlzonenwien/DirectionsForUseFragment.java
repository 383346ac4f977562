/*
 * Shows the directions-for-use overlay, whose one exit button resets the host title and removes
 * the overlay.
 */
package com.dradabex.parkpickerlzonenwien;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class DirectionsForUseFragment extends Fragment {

    private View inflatedView;

    /**
     * The host is looked up through getActivity on each click rather than cached, so no onAttach
     * override is needed. Unlike the other overlays' exits, this one does not refresh the data
     * catalogs.
     */
    private void initExitButton() {
        ImageButton exitButton = (ImageButton) inflatedView.findViewById(R.id.ibHelpExit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)  getActivity()).resetTitle();
                ((MainActivity) getActivity()).removeOverlayedFragments();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.directions_for_use, container, false);
        initExitButton();
        return inflatedView;
    }
}
