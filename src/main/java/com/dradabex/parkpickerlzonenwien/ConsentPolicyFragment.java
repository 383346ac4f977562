/*
 * Shows the consent policy as an overlay whose buttons decide whether the app keeps running.
 * Agreeing resets the title and hands off to the host's acceptConsentPolicy. Disagreeing tears the
 * overlay down and finishes the host activity. The host is cached as mainActivity in onAttach and
 * must be a MainActivity.
 */
package com.dradabex.parkpickerlzonenwien;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ConsentPolicyFragment extends Fragment {

    MainActivity mainActivity;

    private void initAgreeButton(View inflatedView) {
        Button bAgree = (Button) inflatedView.findViewById(R.id.bAgree);
        bAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not remove the overlay or clear mainActivity itself.
                mainActivity.resetTitle();
                mainActivity.acceptConsentPolicy();
            }
        });
    }

    private void initDisagreeButton(View inflatedView) {
        Button bDisagree = (Button) inflatedView.findViewById(R.id.bDisagree);
        bDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.resetTitle();
                mainActivity.refreshDataCatalogs();
                mainActivity.removeOverlayedFragments();
                // finish runs after the overlay is removed and before the field is nulled, because
                // each step goes through mainActivity.
                mainActivity.finish();
                mainActivity = null;
            }
        });
    }

    private void initLink(View inflatedView) {
        TextView tvConsentPolicyLink = (TextView) inflatedView.findViewById(R.id.tvConsentPolicyLink);
        // Without a movement method, links in this text are shown but cannot be clicked.
        tvConsentPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.consent_policy, container, false);
        initLink(inflatedView);
        initAgreeButton(inflatedView);
        initDisagreeButton(inflatedView);
        // Consuming every touch keeps taps on the overlay from reaching the views beneath it.
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return inflatedView;
    }
}
