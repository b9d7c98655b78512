package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout's listener adapter: override the events you need.
 */
public abstract class RefreshListenerAdapter {

    /** The header was pulled down far enough at the top and let go. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The content was pulled up far enough at the bottom and let go. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
