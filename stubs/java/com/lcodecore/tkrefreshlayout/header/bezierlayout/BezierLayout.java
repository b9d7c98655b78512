/*
 * Draws one fixed wave; the library's header instead animates its wave while being pulled.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Stand-in for TwinklingRefreshLayout's wave header: a coloured band with a lighter wave along
 * its lower edge.
 */
public class BezierLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierLayout(Context context) {
        super(context);
        setBackgroundColor(0xff0e8ad8);
        paint.setColor(0xff5cb8f0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, h / 2f);
        path.quadTo(w / 2f, h * 1.5f, w, h / 2f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
