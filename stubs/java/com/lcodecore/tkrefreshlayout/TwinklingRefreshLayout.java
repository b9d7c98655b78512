package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * Stand-in for TwinklingRefreshLayout, the pull-to-refresh container. It holds one scrolling
 * content view (from the layout). Pulling it down while it is at its top shows the header, and
 * letting go past half the maximum head height calls onRefresh; pulling it up while it is at its
 * bottom shows the footer and calls onLoadMore the same way. The header or footer stays shown
 * until finishRefreshing / finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private View content;
    private View header;
    private View footer;
    private int headHeight;
    private RefreshListenerAdapter listener;
    private float downY;
    private float offset;
    private boolean dragging;
    private boolean busy;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = (int) (60 * getResources().getDisplayMetrics().density);
        footer = new ProgressLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.BOTTOM));
        moveTo(0);
    }

    public void setHeaderView(View headerView) {
        header = headerView;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        moveTo(offset);
    }

    /** The farthest the content can be pulled, in dp; half of it is the header's height. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        headHeight = (int) (maxHeadHeightDp * getResources().getDisplayMetrics().density / 2);
        for (View v : new View[]{header, footer}) {
            if (v != null && v.getParent() == this) {
                v.getLayoutParams().height = headHeight;
                v.requestLayout();
            }
        }
        moveTo(offset);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        busy = false;
        moveTo(0);
    }

    public void finishLoadmore() {
        busy = false;
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || busy) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || busy) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(dy);
                if (dragging) {
                    moveTo(Math.max(-2 * headHeight, Math.min(2 * headHeight, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
        }
        return true;
    }

    /** Down at the top, or up at the bottom, past the touch slop. */
    private boolean startsDrag(float dy) {
        return dy > touchSlop && !content.canScrollVertically(-1)
                || dy < -touchSlop && !content.canScrollVertically(1);
    }

    private void release(boolean letGo) {
        if (!letGo || listener == null || Math.abs(offset) < headHeight) {
            moveTo(0);
        } else if (offset > 0) {
            busy = true;
            moveTo(headHeight);
            listener.onRefresh(this);
        } else {
            busy = true;
            moveTo(-headHeight);
            listener.onLoadMore(this);
        }
    }

    /** Shifts the content by y (down when positive) with the header above it and the footer below. */
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        if (header != null) {
            header.setTranslationY(y - headHeight);
        }
        footer.setTranslationY(y + headHeight);
    }
}
