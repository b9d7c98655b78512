/*
 * Tab bar for a ViewPager inside a horizontal scroller. Style setters must run before
 * setViewPager, which builds one clickable title per adapter page. Every page change recolours the
 * titles, scrolls the selected one into view and redraws the strip. The strip's dispatchDraw
 * paints the bar under the current tab.
 */
package com.example.x.haier.views.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标题，点击切页，选中页的标题变色并在下方画指示条。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    /**
     * Bar colours cycle by page: with two colours, pages 0, 1, 2 get colours 0, 1, 0. At least one
     * colour is needed, since the page index is taken modulo the array length.
     */
    private int[] indicatorColors = {0xFF33B5E5};
    private int textSize = 16;
    /**
     * Both are 0, a fully transparent colour, until setTitleTextColor is called. They are read on
     * every refresh, so a change shows at the next page change.
     */
    private int selectedColor;
    private int normalColor;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroller's width, so even distribution splits the
        // visible width.
        setFillViewport(true);
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // Children are drawn first, so the bar lands on top of the titles.
                super.dispatchDraw(canvas);
                View tab = viewPager == null ? null : getChildAt(viewPager.getCurrentItem());
                if (tab != null) {
                    indicatorPaint.setColor(indicatorColors[viewPager.getCurrentItem() % indicatorColors.length]);
                    // The bar is 3dp tall at the strip's bottom edge and spans the tab from left
                    // to right; at density 3 it is 9px.
                    canvas.drawRect(tab.getLeft(), getHeight() - 3 * getResources().getDisplayMetrics().density,
                            tab.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        tabStrip.setWillNotDraw(false);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    public void setTabTitleTextSize(int size) {
        textSize = size;
    }

    public void setTitleTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The adapter must be set on the pager before this call; getCount and getPageTitle are
        // read only here.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setTextSize(textSize);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Even mode gives each title zero width and weight 1, so all titles share the width
            // equally; otherwise each title is as wide as its text plus padding.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTabs();
            }
        });
        refreshTabs();
    }

    // 选中的标题用选中色，并滚动到可见处
    private void refreshTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectedColor : normalColor);
        }
        View selected = tabStrip.getChildAt(viewPager.getCurrentItem());
        if (selected != null) {
            // Scrolls so the selected title's left edge meets the scroller's left edge, clamped at
            // both ends.
            smoothScrollTo(selected.getLeft(), 0);
        }
        // Triggers dispatchDraw so the bar moves under the new tab.
        tabStrip.invalidate();
    }
}
