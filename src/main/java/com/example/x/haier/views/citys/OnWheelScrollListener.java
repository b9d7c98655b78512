package com.example.x.haier.views.citys;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel wheel view
     */
	void onScrollingStarted(WheelView wheel);
	
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel wheel view
     */
	void onScrollingFinished(WheelView wheel);
}
