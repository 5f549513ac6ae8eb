/*
 * Draws an animated GIF inline in text. The constructor starts a frame loop on the main thread.
 * getSize and draw both read the current frame through getDrawable, which casts the stored
 * drawable to AnimatedGifDrawable. The span is sized from the frame's bounds and drawn so its
 * bottom sits on the line bottom, or on the baseline when that alignment is chosen.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.style.DynamicDrawableSpan;

public class AnimatedGifSpan extends DynamicDrawableSpan {

    /**
     * Must be an AnimatedGifDrawable, because getDrawable and GifFrameRunnable both cast it.
     */
    Drawable mDrawable;

    public AnimatedGifSpan(Drawable drawable) {
        mDrawable = drawable;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted once; GifFrameRunnable reposts itself, so frames keep advancing while the main
        // looper runs it.
        handler.post(new GifFrameRunnable(this, handler));
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d != null) {
            Rect rect = d.getBounds();
            if (fm != null) {
                // Ascent is minus the frame's bottom so the line is tall enough: a frame 40 px
                // high gives ascent -40 and descent 0.
                fm.ascent = -rect.bottom;
                fm.descent = 0;

                fm.top = fm.ascent;
                fm.bottom = 0;
            }

            // The span's width is the frame's right edge.
            return rect.right;
        }
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
            int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.save();
            // Moves the frame so its bottom meets the line bottom, and for baseline alignment up
            // by the font descent as well: bottom 100, frame bottom 40 and descent 8 give transY
            // 52.
            int transY = bottom - drawable.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            }
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public Drawable getDrawable() {
        return ((AnimatedGifDrawable) mDrawable).getDrawable();
    }
}
