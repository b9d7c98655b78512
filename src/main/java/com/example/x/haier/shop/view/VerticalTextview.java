/*
 * Cycles a list of strings through a TextSwitcher. The scroll runnable advances currentId, shows
 * the entry at currentId modulo the list size, and reposts itself every stillTime ms. makeView
 * builds the two TextViews the switcher alternates between. setText restyles those views and
 * stores the values used for any new ones. The click handler maps currentId back to a list
 * position.
 */
package com.example.x.haier.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的文字（公告）：一条停留 stillTime 后从下往上换成下一条，点击报告当前条的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet; the first run of scroll makes it 0.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;

    private Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentId++;
                // The modulo wraps around: with three titles, currentId 3 shows index 0 again.
                setText(textList.get(currentId % textList.size()));
            }
            // Reposts even when the list is empty, so titles set later start showing without
            // another start call.
            postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported before the first scroll step has shown an entry.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }

    /**
     * 字号（sp）、内边距（px）、颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // setFactory already created both children through makeView, so they are restyled here.
        // The stored fields alone would only affect later views.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        // Reset so that the next scroll step shows the first new title.
        currentId = -1;
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * 进出动画时长：新的一条从下面进来，旧的往上出去
     */
    public void setAnimTime(long animDuration) {
        // RELATIVE_TO_SELF values of 1 and -1 move by one full view height: the new line rises
        // from just below, and the old one leaves upwards.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing the callback first stops repeated calls from running two loops at once.
        removeCallbacks(scroll);
        post(scroll);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
