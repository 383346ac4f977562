package com.google.android.gms.ads;

/**
 * Stand-in for Google's AdListener (the ad service cannot be had here).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
