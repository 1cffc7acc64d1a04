/*
 * A TextView that draws a 1.5-pixel line in a fixed colour beneath each line of its text.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextview extends TextView {
    private static final int UNDERLINE_COLOR = Color.parseColor("#FCE8D8"); // 下划线.
    private Paint paint;
    private Rect bounds;

    public UnderLineTextview(Context context) {
        this(context, null);
    }

    public UnderLineTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        bounds = new Rect();
        paint = new Paint();
        paint.setStrokeWidth(1.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor( UNDERLINE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        Rect r = this.bounds;
        Paint p = this.paint;
        int baseline = 0;
        for (int i = 0; i < count; i++) {
            baseline = getLineBounds(i, r);
            // getLineBounds returns the line's baseline, so the rule sits 7 pixels below it and
            // spans the line's bounds from left to right. Drawing it before super.onDraw puts the
            // text on top.
            canvas.drawLine(r.left, baseline + 7, r.right, baseline + 7, p);
        }
        super.onDraw(canvas);
    }
}
