/*
 * Callback interface whose single no-argument method reports a cancelled asynchronous task.
 */
package com.dradabex.parkpickerlzonenwien.listeners;

public interface OnAsycTaskCancelledListener {

	void onAsyncTaskCancelled();
}
