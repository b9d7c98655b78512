/*
 * Makes RadioButtons inside a wrapping FlexboxLayout act as one single-choice group. addView
 * attaches a shared listener to every RadioButton child. That listener calls setCheckedId whenever
 * a button becomes checked, which unchecks the previous button and reports the new id.
 * mProtectFromCheckedChange stops that unchecking from feeding back into the listener.
 */
package com.example.x.haier.shop.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * 可换行的单选组（FlexboxLayout）：子 RadioButton 互斥，一个被选中（点击或代码里 setChecked）时
 * 取消上一个并报告它的 id
 */
public class FlexRadioGroup extends FlexboxLayout {
    /**
     * Stays NO_ID until a button is checked; unchecking a button does not reset it.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored, so only the newly checked button drives the group's
            // state.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            super.addView(child, index, params);
            // A button already checked in XML becomes the choice as it is added. If several are
            // checked, the later one wins and unchecks the earlier one.
            if (((RadioButton) child).isChecked()) {
                setCheckedId(child.getId());
            }
        } else {
            super.addView(child, index, params);
        }
    }

    private void setCheckedId(@IdRes int id) {
        // Checking the current id again skips the uncheck but still notifies the listener.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            View checked = findViewById(mCheckedId);
            if (checked instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) checked).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int checkedId);
    }
}
