/*
 * Draws a filled ellipse in the white_blue colour behind the children of a LinearLayout, with the
 * ellipse twice as wide as the view so only its left half shows.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.R;

/**
 * 在背景上绘制椭圆的 LinearLayout
 */

public class HorLinearLayout extends LinearLayout {

    private Paint paint = new Paint();
    private int width;
    private int height;

    public HorLinearLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets up the paint and clears the will-not-draw flag; without that flag
     * LinearLayout skips onDraw, so the one-argument constructor draws no oval.
     */
    public HorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        setWillNotDraw(false);
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white_blue));
        paint.setStrokeWidth(3.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The oval spans twice the view width and is clipped at the right edge: for a 200x60 view
        // it runs from 0 to 400, leaving its left half cut off at full height.
        RectF oval = new RectF(0, 0, getWidth() + getWidth(), getHeight());
        canvas.drawOval(oval, paint);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }
}
