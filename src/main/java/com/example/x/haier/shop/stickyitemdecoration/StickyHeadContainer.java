/*
 * A plain FrameLayout with only the XML-inflation constructor. It draws nothing itself;
 * StickyItemDecoration only toggles its visibility.
 */
package com.example.x.haier.shop.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 吸顶头部的容器：放在列表上方，StickyItemDecoration 在吸顶条目滑出顶部时显示它
 */
public class StickyHeadContainer extends FrameLayout {

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
