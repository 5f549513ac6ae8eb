package com.dorvatro.klmvideo.base.magicindicator.ext.titles;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title whose colour moves between the normal and selected colour as the pager scrolls, and
 * whose text is bold while its tab is selected.
 */
public class BoldColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public BoldColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
