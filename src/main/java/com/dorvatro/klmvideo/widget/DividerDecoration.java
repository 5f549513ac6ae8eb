/*
 * Draws a thin line below each visible row of a RecyclerView: getItemOffsets reserves height
 * pixels under every item and onDraw fills exactly that strip, so both rely on the same height
 * value.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey line under each row of a list (the local video list).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context) {
        // Half a density-independent pixel, but never under one device pixel; at density 1.5 the
        // cast truncates 0.75 to 0 and the max lifts it to 1.
        height = Math.max(1, (int) (0.5F * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
        }
    }
}
