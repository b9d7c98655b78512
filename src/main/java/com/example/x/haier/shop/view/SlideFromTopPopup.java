/*
 * A popup that slides down from above the screen and holds a RadioGroup of two options. Picking
 * either option dismisses the popup and then refreshes the list adapter of the GoodsActivity that
 * opened it. The show animation moves the popup from 350 dp above its resting place down over 450
 * ms. The exit animation reverses that path with a different overshoot.
 */
package com.example.x.haier.shop.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.example.x.haier.R;
import com.example.x.haier.shop.activity.GoodsActivity;
import com.example.x.haier.shop.basepopup.BasePopupWindow;
import com.example.x.haier.util.DensityUtils;

/**
 * 扩展BasePopupWindow，手机屏幕上方向下滑出shi的popupWindow
 */

public class SlideFromTopPopup extends BasePopupWindow {
    /**
     * Typed as GoodsActivity rather than Activity so the listener can reach its public
     * mRecyclerViewAdapter field.
     */
    private GoodsActivity mContext;
    private RadioGroup mRg;

    public SlideFromTopPopup(GoodsActivity context){
        super(context);
        mContext = context;
        // The back key does not close the popup; a touch outside it does.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(true);
        mRg = (RadioGroup) findViewById(R.id.popup_anima);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    // Both options run the same steps: dismiss first, then notify the activity's
                    // adapter with the data it already holds.
                    case R.id.rb_xiaoliang_hightolow:
                        dismiss();
                        mContext.mRecyclerViewAdapter.notifyDataSetChanged();
                        break;

                    case R.id.rb_xiaoliang_lowtohigh:
                        dismiss();
                        mContext.mRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // Starts 350 dp, converted to pixels for the screen's density, above the final position
        // and ends at zero offset.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(),350), 0);
        mShowAnimation.setDuration(450);
        // Tension 1.0 lets the slide pass its resting place slightly and settle back.
        mShowAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        return mShowAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation mExitAnimation = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(),350));
        mExitAnimation.setDuration(450);
        // With tension −4, the curve first dips below zero, about −0.05 at 10% of the 450 ms, so
        // the popup nudges down before rising out of view.
        mExitAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return mExitAnimation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_select_from_top);
    }

    @Override
    public View initAnimaView() {
        // The same RadioGroup id serves as both the animated view and mRg.
        return findViewById(R.id.popup_anima);
    }
}
