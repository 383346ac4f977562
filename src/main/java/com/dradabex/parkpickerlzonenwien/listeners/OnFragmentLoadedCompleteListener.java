/*
 * Callback interface whose single no-argument method reports that a fragment has finished loading.
 */
package com.dradabex.parkpickerlzonenwien.listeners;

public interface OnFragmentLoadedCompleteListener {

	void onFragmentComplete();
}
