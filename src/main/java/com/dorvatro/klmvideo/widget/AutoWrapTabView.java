package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tabs that wrap: HORIZONTAL fills rows left to right and starts a new row when the width is used
 * up; VERTICAL fills columns top to bottom and starts a new column when the height is used up.
 */
public class AutoWrapTabView extends ViewGroup {

    public enum GashTYpe {
        HORIZONTAL, VERTICAL
    }

    private GashTYpe type = GashTYpe.HORIZONTAL;

    public AutoWrapTabView(Context context) {
        super(context);
    }

    public AutoWrapTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(GashTYpe type) {
        this.type = type;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int[] extent = place(false, width, height);
        setMeasuredDimension(resolveSize(extent[0], widthMeasureSpec), resolveSize(extent[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(true, r - l, b - t);
    }

    /** Places (or only measures, layout false) the children; returns the used width and height. */
    private int[] place(boolean layout, int width, int height) {
        int along = 0, across = 0, lineSize = 0, maxAlong = 0;
        boolean horizontal = switchCase() == 2;
        int limit = horizontal ? width : height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int size = horizontal ? w : h;
            if (along > 0 && limit > 0 && along + size > limit) {
                across += lineSize;
                along = 0;
                lineSize = 0;
            }
            if (layout) {
                int x = horizontal ? along : across;
                int y = horizontal ? across : along;
                child.layout(x, y, x + w, y + h);
            }
            along += size;
            lineSize = Math.max(lineSize, horizontal ? h : w);
            maxAlong = Math.max(maxAlong, along);
        }
        across += lineSize;
        return horizontal ? new int[]{maxAlong, across} : new int[]{across, maxAlong};
    }

    private int switchCase() {
        return AutoWrapTabViewSwitchMap.TYPE_CASES[type.ordinal()];
    }
}
