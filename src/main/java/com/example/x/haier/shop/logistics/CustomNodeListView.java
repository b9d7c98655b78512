/*
 * Draws the logistics timeline after the list's children are drawn. For each visible row that
 * contains the logistics_context text, it adds a vertical line and a dot. The dot sits at the row
 * top plus the text's getParentPaddingTop plus half a text line. The line stops at the dot on the
 * first and last items, and only position 0 gets the blue dot.
 */
package com.example.x.haier.shop.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.example.x.haier.R;

/**
 * 物流时间轴：在每行左侧的留白里画竖线和节点，节点对齐该行 CustomNodeTextView 的第一行文字，
 * 最新的一条（第一行）节点高亮
 */
public class CustomNodeListView extends ListView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // The line is 20dp from the left and the dot has a 5dp radius. At density 2, that gives x
        // = 40px and a radius of 10px.
        float x = 20 * density;
        float radius = 5 * density;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            CustomNodeTextView text = (CustomNodeTextView) row.findViewById(R.id.logistics_context);
            if (text == null) {
                continue;
            }
            // Child indexes count from the first visible row, so they are turned into adapter
            // positions to recognise the first and last items.
            int position = getFirstVisiblePosition() + i;
            float nodeY = row.getTop() + text.getParentPaddingTop() + text.getLineHeight() / 2f;
            // 第一条从节点开始，最后一条画到节点为止
            float top = position == 0 ? nodeY : row.getTop();
            float bottom = position == getCount() - 1 ? nodeY : row.getBottom();
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(density);
            canvas.drawLine(x, top, x, bottom, paint);
            paint.setColor(position == 0 ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.LTGRAY);
            canvas.drawCircle(x, nodeY, radius, paint);
        }
    }
}
