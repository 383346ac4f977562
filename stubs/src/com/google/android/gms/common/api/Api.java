package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (Google's device services cannot run here): names an API
 * a client is built with.
 */
public final class Api {
}
