/*
 * Image carousel built in code: a ViewPager fills the frame, and a row of round dots sits at the
 * bottom centre. A setup method fills a new page list. show() then gives that list to a new
 * adapter and builds one dot per page. Each page change repaints the dots. getTotalCount,
 * getCurrentIndex and setCurrentItem are the calls AutoPlayManager uses to drive it.
 */
package com.example.x.haier.views.imageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.x.haier.shop.view.ViewIdGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示图片，底部圆点标出当前页。先 setupLayoutBy...，再 show()。
 */
public class ImageIndicatorView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicators;
    /**
     * Each setup call replaces this list rather than clearing it, so a list already given to an
     * adapter keeps its pages.
     */
    private List<ImageView> pages = new ArrayList<>();

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager gets its own id because Android saves and restores view state, such as the
        // current page, by view id.
        viewPager.setId(ViewIdGenerator.generateViewId());
        addView(viewPager);
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // This fires for swipes and for setCurrentItem calls alike, so auto-play moves the dots
        // too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicators();
            }
        });
    }

    public void setupLayoutByDrawable(Integer[] resArray) {
        pages = new ArrayList<>();
        for (Integer res : resArray) {
            newPage().setImageResource(res);
        }
    }

    public void setupLayoutByImageUrl(List<String> urlList) {
        pages = new ArrayList<>();
        for (String url : urlList) {
            // Picasso loads asynchronously: the page joins the list at once, and its image appears
            // when the download finishes.
            Picasso.with(getContext()).load(url).into(newPage());
        }
    }

    private ImageView newPage() {
        ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        pages.add(page);
        return page;
    }

    public void show() {
        // The adapter keeps this list even if a later setup call swaps in new pages, until show()
        // runs again.
        final List<ImageView> shown = pages;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A position always maps to the same ImageView, which destroyItem removes before
                // it can be added again; isViewFromObject matches by identity.
                container.addView(shown.get(position));
                return shown.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicators.removeAllViews();
        // The dot size is 8dp converted to pixels. At density 2 that is 16px, with 8px margins
        // left and right and 16px above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicators.addView(new View(getContext()), params);
        }
        refreshIndicators();
    }

    // 当前页白点，其余灰点
    private void refreshIndicators() {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            indicators.getChildAt(i).setBackground(dot);
        }
    }

    public int getTotalCount() {
        return pages.size();
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }
}
