package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (Google's device services cannot run here): names an API
 * a client is built with, and holds the options type that PlacesOptions implements.
 */
public final class Api {

    public interface ApiOptions {

        interface Optional {
        }
    }
}
