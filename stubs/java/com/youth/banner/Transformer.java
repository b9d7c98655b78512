package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for the youth Banner's page animations: CubeOut turns the pages like the outside of
 * a cube.
 */
public enum Transformer implements ViewPager.PageTransformer {
    /**
     * The library offers more animations than CubeOut.
     */
    CubeOut;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90 * position);
    }
}
