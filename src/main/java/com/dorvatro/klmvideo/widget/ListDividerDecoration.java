/*
 * Item decoration that leaves a gap of mDividerHeight pixels below each item and paints a filled
 * rectangle in the dividerColor resource's color into the gaps between attached children, inset
 * from the list's paddings by leftPadding and rightPadding dp.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {16843284};
    private int dividerColor;
    private Context mContext;
    private int mDividerHeight;
    private Paint mPaint;
    private int leftPadding;
    private int rightPadding;

    public ListDividerDecoration(Context context, int dividerHeight, int dividerColor, int leftPadding, int rightPadding) {
        mContext = context;
        mDividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;

        TypedArray typedArray = mContext.obtainStyledAttributes(ATTRS);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id, resolved once here, not a color value.
        mPaint.setColor(mContext.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is reserved under every item, the last included.
        outRect.bottom = mDividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // The insets are dp converted to pixels: leftPadding 16 on a 3x screen gives 48 px past
        // the parent's left padding.
        int left = parent.getPaddingLeft() + SizeUtils.dp2px(leftPadding);
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - SizeUtils.dp2px(rightPadding);
        int childSize = parent.getChildCount();
        // Stops before the last attached child, so the gap under it stays unpainted; each
        // rectangle starts at the child's bottom plus its bottom margin.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
