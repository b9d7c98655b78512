/*
 * Single-column string picker built on a ScrollView that holds one vertical LinearLayout of
 * fixed-height rows. setItems pads the list with offset blank rows at each end, and the view is
 * exactly 2*offset+1 rows tall, so the centre row is the selection. Scrolling recolours the rows.
 * On finger release, scrollerTask waits for the fling to stop, snaps to the nearest row and
 * notifies the listener. setOffset must come before setItems, because the padding uses the offset
 * in effect at that time.
 */
package com.example.x.haier.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下各留 offset 个空行，中间一行为选中项。
 * 回调的 selectedIndex 含偏移量：第 0 项对应 offset；没有项时不回调。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private OnWheelViewListener onWheelViewListener;
    private int lastScrollY;

    // 手指抬起后等滚动停下，再对齐到最近的一项并回调
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Polls every 50 ms until scrollY stops changing, which means the fling has ended.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with 40px rows, y=65 gives (65+20)/40=2 and snaps to 80;
            // with offset 1 it reports index 3, which is original item 2.
            int index = (y + itemHeight / 2) / itemHeight;
            scrollTo(0, index * itemHeight);
            // Requires at least one real item beyond the 2*offset blank rows.
            if (onWheelViewListener != null && items.size() > offset * 2) {
                onWheelViewListener.onSelected(index + offset, items.get(index + offset));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height is 40dp converted to pixels and truncated.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Copies the list, so the caller's list does not get padded.
        items = new ArrayList<>(list);
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            views.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshItemView(getScrollY());
    }

    /** 选中第 position 项（不含偏移量），不回调 */
    public void setSeletion(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after layout, because scrolling earlier would be clamped
                // against a child that has no height yet. Row position plus offset ends up in the
                // centre.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    // 中间一行深色，其余浅色
    private void refreshItemView(int y) {
        // Uses the same rounding as scrollerTask, shifted by offset to the centre row of the
        // padded list.
        int middle = (y + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == middle ? Color.parseColor("#333333") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Resetting to -1 makes the first check see a change, so the snap waits at least one
            // more 50 ms poll. Removing the task first keeps only one pending.
            lastScrollY = -1;
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
