/*
 * Five-row wheel picker built from adapter views: it always shows the current item with two
 * neighbours above and below it, and fills missing positions with empty views. Dragging moves one
 * item for each row height of finger travel, and a tap without movement reports the tapped item.
 * Every selection change rebuilds all rows and then notifies the changing listeners. A data change
 * from the adapter resets the selection to item 0 without notifying them.
 */
package com.example.x.haier.views.citys;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮视图：显示选中项及其上下各两项，上下拖动逐项切换，点击条目通知 OnWheelClickedListener。
 * 适配器数据变化后回到第 0 项。
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private final int itemHeight;
	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private float lastY;
	private boolean moved;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Changing listeners are not called for this reset.
			currentItem = 0;
			rebuild();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		// adapter must not be null; the immediate onChanged builds the first five rows.
		viewAdapter.registerDataSetObserver(dataObserver);
		dataObserver.onChanged();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Same or out-of-range indices are ignored, so listeners fire only for a real change.
		if (index == currentItem || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	// 选中项居中，其余变淡；超出范围的位置用空条目补齐
	private void rebuild() {
		removeAllViews();
		// With VISIBLE_ITEMS at 5 this covers currentItem-2 to currentItem+2; e.g. item 0 gets two
		// empty rows above it.
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount()
					? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = false;
			// Stops parent containers from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Truncates toward zero, so only whole rows count; dragging up gives positive steps
			// and moves to later items.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				moved = true;
				// Consumes only the whole rows and keeps the remainder: with 80px rows, lastY 500
				// and y 330 give 2 steps, and lastY becomes 340.
				lastY -= steps * itemHeight;
				setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + steps)));
			}
			break;
		case MotionEvent.ACTION_UP:
			// Maps touch row 0..4 to an item: current 5 and y 10 give row 0, which is index 3.
			int index = currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
			if (!moved && index >= 0 && index < viewAdapter.getItemsCount()) {
				for (OnWheelClickedListener listener : clickingListeners) {
					listener.onItemClicked(this, index);
				}
			}
			break;
		}
		// Claims every event so that this view receives the whole gesture.
		return true;
	}
}
