/*
 * ViewPager whose swipe handling can be switched off at runtime.
 */
package com.example.x.haier.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager，禁止后只能用 setCurrentItem 切换页面。
 */
public class BaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, returning false leaves touches to the child pages instead of
        // the pager.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also ignores touches that reach the pager directly, so a drag cannot change pages while
        // swiping is disabled.
        return scrollable && super.onTouchEvent(ev);
    }
}
