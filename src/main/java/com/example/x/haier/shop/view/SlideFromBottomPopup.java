/*
 * Sets up BasePopupWindow to slide the popup_anima view up on show and back down on close. The
 * distance is DensityUtils.dp2px of 350 and each move takes 450 ms. The popup also closes on
 * outside touches or taps on its background.
 */
package com.example.x.haier.shop.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.example.x.haier.R;
import com.example.x.haier.shop.basepopup.BasePopupWindow;
import com.example.x.haier.util.DensityUtils;

/**
 * 扩展BasePopupWindow，从手机屏幕下方向上滑出的popupWindow
 */
public class SlideFromBottomPopup extends BasePopupWindow {

    public SlideFromBottomPopup(Activity context) {
        super(context);
        setDismissWhenTouchOuside(true);
    }

    @Override
    protected Animation initShowAnimation() {
        // A new animation object is built on every show, because the base class asks for it on
        // each call.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0, 0, DensityUtils.dp2px(getContext(), 350), 0);
        mShowAnimation.setDuration(450);
        return mShowAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Mirrors the show movement. The base class builds it once and waits for it to end before
        // really closing.
        TranslateAnimation mExitAnimation = new TranslateAnimation(0, 0, 0, DensityUtils.dp2px(getContext(), 350));
        mExitAnimation.setDuration(450);
        return mExitAnimation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_slide_from_bottom);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
}
