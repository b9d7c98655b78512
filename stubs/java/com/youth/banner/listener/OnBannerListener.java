package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner's click listener: position is the tapped image's index.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
