/*
 * Callback that receives the scrolled ExtendedScrollView together with its new and previous
 * horizontal and vertical offsets.
 */
package com.dradabex.parkpickerlzonenwien.listeners;

import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedScrollView;

public interface OnScrollListener {

	void onScroll(ExtendedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
