package com.google.android.gms.ads;

/**
 * Stand-in for Google's AdRequest (the ad service cannot be had here).
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an ad request.
     */
    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
