/*
 * Draws one small round dot per page in a centred horizontal row and colours only the selected one
 * solid white. setCount rebuilds the dots and then calls setSelection, which repaints every dot,
 * so the selection survives a change of count.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page dots of a gallery: setCount makes one dot per page, setSelection marks the current one.
 */
public class MultiPointsLayout extends LinearLayout {

    /**
     * ARGB colours: the 0x80 alpha makes normal dots about half-transparent white, and the
     * selected dot is opaque white.
     */
    private static final int NORMAL_COLOR = 0x80FFFFFF;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;

    /**
     * Kept so that setCount can reapply the selection after rebuilding the dots.
     */
    private int selection;

    public MultiPointsLayout(Context context) {
        this(context, null);
    }

    public MultiPointsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // The 6 dp size is converted to pixels; at density 2 each dot is 12 px with a 6 px margin
        // on both sides.
        int size = (int) (6 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = (int) (3 * density);
            addView(dot, params);
        }
        // Clamps the remembered selection into the new range. With selection 5 and count 3 the dot
        // at index 2 is marked; with count 0 the value becomes 0 and there is no dot to mark.
        setSelection(Math.min(selection, Math.max(0, count - 1)));
    }

    public void setSelection(int position) {
        selection = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot needs its own drawable, so a new one is made on every call. A position
            // outside the dots leaves them all in the normal colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
