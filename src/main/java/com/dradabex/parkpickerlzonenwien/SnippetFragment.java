/*
 * Shows a snippet panel with a banner ad and a button that opens navigation to a destination in an
 * external map app. onCreateView inflates the layout, and onActivityCreated then wires the buttons
 * and starts loading the ad. When the ad loads, the host activity is told through
 * OnAdFinishedLoadingListener. The close button and two more views all hide the panel through
 * MainActivity. routeDestination is set from outside and read only when the route button is
 * tapped. The ad view is paused and resumed with the fragment and torn down in onDestroy.
 */
package com.dradabex.parkpickerlzonenwien;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.mapprocessing.OnAdFinishedLoadingListener;

public class SnippetFragment extends Fragment implements View.OnClickListener{
    private LinearLayout snippetContent;
    /**
     * Stays null until setRouteDestination is called; while null, the route button only shows the
     * GPS toast.
     */
    LatLng routeDestination;
    private AdView adView;
    private AdRequest adRequest;
    private final String DEVICE_ID_ZTE = "YOUR_ZTE_TEST_DEVICE_ID";
    private final String DEVICE_ID_MOTO_G = "YOUR_MOTO_G_TEST_DEVICE_ID";
    OnAdFinishedLoadingListener onAdFinishedLoadingListener;
    Logger logger;

    public SnippetFragment() {
        logger = new Logger(this.getClass().getSimpleName());
    }


    /**
     * Detaches the ad listener, destroys the ad view and removes it from the layout. Both adView
     * and snippetContent are then nulled, so the null guards in onPause and onResume skip the ad.
     * A second call does nothing because of the adView check.
     */
    private void destroyAdView()
    {
        if (adView != null) {
            adRequest = null;
            adView.removeAllViews();
            adView.setAdListener(null);
            adView.destroy();
            snippetContent.removeView(adView);
            adView = null;
            snippetContent = null;
        }
    }




    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logger.log("onActivityCreated() " + this, LogController.isLoggingEnabled(), Log.DEBUG);
        // getView() is non-null here because onCreateView has already returned the inflated
        // snippet layout.
        this.snippetContent = (LinearLayout)getView().findViewById(R.id.snippetContentLayout);
        getView().findViewById(R.id.xButton).setOnClickListener(this);
        // These two views share this fragment's onClick, so tapping them hides the snippet just
        // like the close button.
        getView().findViewById(2131492946).setOnClickListener(this);
        getView().findViewById(2131493024).setOnClickListener(this);




        this.adView = (AdView)getView().findViewById(R.id.adView);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                logger.log("onAdLoaded()" + this, LogController.isLoggingEnabled(), Log.DEBUG);
                // The host activity is cast on every load. It must implement
                // OnAdFinishedLoadingListener, or this throws ClassCastException.
                onAdFinishedLoadingListener = (OnAdFinishedLoadingListener)getActivity();
                onAdFinishedLoadingListener.onAdLoaded();
            }
        });
        this.adRequest = new AdRequest.Builder()
                .addTestDevice(DEVICE_ID_MOTO_G)
                .addTestDevice(DEVICE_ID_ZTE).build();
        adView.loadAd(adRequest);

        ImageButton imageButton = (ImageButton)getView().findViewById(R.id.routeToDestinationButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE );
                boolean isGPSOn = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

                // Both cases, GPS provider off or no destination set yet, show the same toast and
                // start no intent.
                if((!isGPSOn) || routeDestination == null){
                    Toast.makeText(getActivity(), getString(R.string.gps_not_active_route_to_destination), Toast.LENGTH_LONG).show();
                    return;
                }
                double destLatitude = routeDestination.latitude;
                double destLongitude = routeDestination.longitude;
                // The destination goes into the daddr query as "lat,lng", for example 48.2 and
                // 16.37 give "daddr=48.2,16.37". ACTION_VIEW lets the system pick an app that
                // handles the URI.
                Intent routeIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + destLatitude +"," +destLongitude));
                startActivity(routeIntent);
            }
        });

    }

    /**
     * The host must be a MainActivity, since the activity is cast before calling hideSnippetView.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity)getActivity()).hideSnippetView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.snippet_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        logger.log("onDestroy()" + this, LogController.isLoggingEnabled(), Log.DEBUG);
        destroyAdView();
        super.onDestroy();
    }



    @Override
    public void onPause() {
        logger.log("onPause() " + this, LogController.isLoggingEnabled(), Log.DEBUG);
        // adView may already be null after destroyAdView, so the call is guarded.
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        logger.log("onResume()" + this, LogController.isLoggingEnabled(), Log.DEBUG);
        super.onResume();
        if(adView != null)
            adView.resume();
    }

    public void setRouteDestination(LatLng routeDestination) {
        this.routeDestination = routeDestination;
    }


}
