/*
 * Shows or hides a StickyHeadContainer on every RecyclerView draw, depending on whether the first
 * child's adapter position is past the sticky position.
 */
package com.example.x.haier.shop.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 吸顶：列表第一个可见条目越过 stickyPosition 后显示 StickyHeadContainer，否则隐藏
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private StickyHeadContainer mContainer;
    private int mStickyPosition;

    public StickyItemDecoration(StickyHeadContainer container, int stickyPosition) {
        mContainer = container;
        mStickyPosition = stickyPosition;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View first = parent.getChildAt(0);
        // The comparison is strict. With stickyPosition 2, the header stays hidden while item 2 is
        // first and appears once item 3 is. An empty list, or a child with position -1, hides it.
        boolean stuck = first != null && parent.getChildAdapterPosition(first) > mStickyPosition;
        mContainer.setVisibility(stuck ? View.VISIBLE : View.GONE);
    }
}
