/*
 * ScrollView that rubber-bands its content: while a drag goes on past the top or bottom, the child
 * follows at half the distance, and on release it animates back and reports the drag's start and
 * end Y to DoMore.
 */
package com.example.x.haier.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 到顶或到底后继续拖动时内容跟随手指，松手回弹；松手时把按下和抬起的位置交给 DoMore。
 */
public class ReboundScrollview extends ScrollView {

    public interface DoMore {
        void doMore(float downY, float upY);
    }

    private DoMore doMore;
    private float downY;

    public ReboundScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoMore(DoMore doMore) {
        this.doMore = doMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A ScrollView holds a single child, and that child is the view that gets moved.
        View content = getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means dragging down; a 120px pull past the top moves the content
                // down by 60px.
                float dy = ev.getY() - downY;
                boolean atTop = !canScrollVertically(-1) && dy > 0;
                boolean atBottom = !canScrollVertically(1) && dy < 0;
                if (content != null && (atTop || atBottom)) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.animate().translationY(0).setDuration(200);
                }
                // Only a real release reports to DoMore; a cancelled gesture does not.
                if (ev.getAction() == MotionEvent.ACTION_UP && doMore != null) {
                    doMore.doMore(downY, ev.getY());
                }
                break;
        }
        // Always continues normal dispatch, so regular scrolling still works.
        return super.dispatchTouchEvent(ev);
    }
}
