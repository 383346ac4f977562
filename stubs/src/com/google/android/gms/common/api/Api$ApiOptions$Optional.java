package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' optional API options (Google's device services cannot run
 * here), under the binary name the code imports.
 */
public interface Api$ApiOptions$Optional {
}
