package com.dradabex.parkpickerlzonenwien;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedScrollView;
import com.dradabex.parkpickerlzonenwien.listeners.OnScrollListener;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

/**
 * Loads the legal texts lazily. Each time the scroll view reaches the bottom, up to 800 more
 * characters are appended: first the maps extension text, then the Google license.
 */
public class LegalNoticeFragment extends Fragment implements OnScrollListener {

    private Logger logger = new Logger(this.getClass().getSimpleName());
    private View inflatedView;
    /**
     * One cursor for both texts. It is reset to 0 once the maps extension text is done, so the
     * license starts at its beginning.
     */
    private int lastStart;
    private boolean mapsExtensionTextCompletelyAppended;
    private TextView tvGoogleMapsLicenseText;
    private TextView tvMapsExtensionText;

    /**
     * Appends up to 800 characters from the variable googleLicense to tvGoogleMapsLicenseText.
     * Dynamically increments and stores the result in the instance variable lastStart.
     */
    private void appendGooglePlayServicesLicenseText() {
        String googleLicense = ((MainActivity) getActivity()).getGoogleLicense();
        // Once the license is fully shown, lastStart equals its length and further calls append
        // nothing.
        if (googleLicense.length() > lastStart) {
            int oldLastStart = lastStart;
            // Example: a length of 1900 gives the chunks 0–800, 800–1600 and 1600–1900.
            if (lastStart + 800 < googleLicense.length()) {
                lastStart += 800;
            } else {
                // Same as setting lastStart to googleLicense.length().
                lastStart += googleLicense.length() - lastStart;
            }
            tvGoogleMapsLicenseText.append(googleLicense, oldLastStart, lastStart);
        }
    }

    /**
     * Appends up to 800 characters from getString(R.string.maps_extension_text) to tvMapsExtensionText.
     * Dynamically increments and stores the result in the instance variable lastStart.
     *
     * If all characters have been appended sets mapsExtensionTextCompletelyAppended to true
     * and lastStart to zero.
     */
    private void appendMapsExtensionText() {
        String mapsExtensionText = getString(R.string.maps_extension_text);
        if((mapsExtensionText.length() > lastStart)) {
            int oldLastStart = lastStart;
            if (lastStart + 800 < mapsExtensionText.length()) {
                lastStart += 800;
                tvMapsExtensionText.append(mapsExtensionText, oldLastStart, lastStart);
            } else {
                lastStart += mapsExtensionText.length() - lastStart;
                mapsExtensionTextCompletelyAppended = true;
                tvMapsExtensionText.append(mapsExtensionText, oldLastStart, lastStart);
                // The reset comes after the append because the append still needs the end index.
                lastStart = 0;
            }
        }
    }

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

    private void initListener() {
        ExtendedScrollView scrollView = (ExtendedScrollView) inflatedView.findViewById(R.id.scvLegalText);
        scrollView.setOnScrollListener(this);
    }

    private void initVersion() {
        TextView versionView = (TextView) inflatedView.findViewById(R.id.tvHelpVersion);
        try {
            // version_name must hold one string placeholder for versionName.
            versionView.setText(String.format(getString(R.string.version_name),
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the view keeps the text from the layout.
            logger.log("Version name not found!", true, Log.ERROR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.legal_notice, container, false);
        tvGoogleMapsLicenseText = (TextView) inflatedView.findViewById(R.id.tvGoogleMapsLicenseText);
        tvMapsExtensionText = (TextView) inflatedView.findViewById(R.id.tvMapsExtensionText);
        initVersion();
        initExitButton();
        initListener();
        return inflatedView;
    }

    /**
     * Appends more text, depending on the mapsExtensionTextCompletelyAppended state,
     * if the maximum scrolling position was reached.
     * @param extendedScrollView Object which invoked this method.
     * @param left current X
     * @param top current Y
     * @param oldLeft previous X
     * @param oldTop previous Y
     */
    @Override
    public void onScroll(ExtendedScrollView extendedScrollView, int left, int top, int oldLeft, int oldTop) {
        View view = extendedScrollView.getChildAt(extendedScrollView.getChildCount() - 1);
        // Content bottom minus the bottom of the visible area. Example: child bottom 3000, height
        // 1000, scrollY 2000 gives 0. Zero or less means the end was reached.
        int diff = (view.getBottom() - (extendedScrollView.getHeight() + extendedScrollView
                .getScrollY()));
        // if we are at the end, append more text
        if (diff <= 0) {
            if (mapsExtensionTextCompletelyAppended) {
                appendGooglePlayServicesLicenseText();
            } else {
                appendMapsExtensionText();
            }
        }
    }

}
