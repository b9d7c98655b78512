/*
 * The same top-sliding popup pattern, but for any Activity and built from the
 * popup_select_from_top2 layout. Choosing either radio option only dismisses the popup and
 * refreshes nothing. The show and exit animations match the 350 dp, 450 ms slide of the first
 * variant.
 */
package com.example.x.haier.shop.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.example.x.haier.R;
import com.example.x.haier.shop.basepopup.BasePopupWindow;
import com.example.x.haier.util.DensityUtils;

/**
 * 扩展BasePopupWindow，手机屏幕上方向下滑出shi的popupWindow
 */

public class SlideFromTopPopup2 extends BasePopupWindow {
    private RadioGroup mRg;

    /**
     * Takes a plain Activity, because the listener needs nothing from the host beyond closing
     * itself.
     */
    public SlideFromTopPopup2(Activity context){
        super(context);
        setBackPressEnable(false);
        setDismissWhenTouchOuside(true);
        mRg = (RadioGroup) findViewById(R.id.popup_anima);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    // Neither option does more than dismiss, so any reaction to the choice must
                    // come from outside this class.
                    case R.id.rb_jiage_hightolow:
                        dismiss();
                        break;

                    case R.id.rb_jiage_lowtohigh:
                        dismiss();
                        break;
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides from 350 dp above into place, with a mild overshoot at tension 1.0.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(),350), 0);
        mShowAnimation.setDuration(450);
        mShowAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        return mShowAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation mExitAnimation = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(),350));
        mExitAnimation.setDuration(450);
        // Negative tension makes the popup dip slightly downward before it slides up and out.
        mExitAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return mExitAnimation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        // This layout must contain a RadioGroup with id popup_anima, since the constructor casts
        // that view.
        return createPopupById(R.layout.popup_select_from_top2);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
}
