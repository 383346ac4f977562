/*
 * Callback interface whose single no-argument method reports that an ad has loaded.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

public interface OnAdFinishedLoadingListener {

	void onAdLoaded();
}
