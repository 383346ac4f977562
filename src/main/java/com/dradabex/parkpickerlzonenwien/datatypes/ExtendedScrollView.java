/*
 * A ScrollView that passes each scroll change on to one optional OnScrollListener.
 */
package com.dradabex.parkpickerlzonenwien.datatypes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dradabex.parkpickerlzonenwien.listeners.OnScrollListener;

public class ExtendedScrollView extends ScrollView{
	
	private OnScrollListener onScrollListener = null;

	public ExtendedScrollView(Context context) {
		super(context);
	}
	
	public ExtendedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExtendedScrollView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * The superclass runs first so ScrollView keeps its own handling, then the new and old offsets
	 * are forwarded; with no listener set, nothing more happens.
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt){
	    super.onScrollChanged(l, t, oldl, oldt);
	    if(onScrollListener != null){
	        onScrollListener.onScroll(this, l, t, oldl, oldt);
	    }
	}
	
	/**
	 * Only one listener is held, so a new one replaces the old, and null stops forwarding.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener){
	    this.onScrollListener = onScrollListener;
	}

}
