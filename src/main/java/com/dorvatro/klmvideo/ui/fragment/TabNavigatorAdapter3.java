/*
 * Supplies the tab strip for search results: one title per entry in the search fragment's
 * pendingWords, plus a single rounded line indicator under the selected tab. Each title shifts
 * between the normal colour #363636 and the selected colour #ff5a5f. Each title passes clicks to
 * PageTabClickListener together with its index. The count is read live from pendingWords, so the
 * list must hold the same entries when titles are built as when the count was taken.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class TabNavigatorAdapter3 extends CommonNavigatorAdapter {
    final SearchTabsLoadCallback callback;

    TabNavigatorAdapter3(SearchTabsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return callback.searchFragment.pendingWords.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(callback.searchFragment.pendingWords.get(index));
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(false);
        titleView.setPadding(SizeUtils.dp2px(12.0f), 0, SizeUtils.dp2px(12.0f), 0);

        // Every title build also sets the indicator's left and right margins to zero; the result
        // is the same on each call, so repeated builds change nothing further.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) callback.searchFragment.magicIndicator.getLayoutParams();
        lp.leftMargin = SizeUtils.dp2px(0.0f);
        lp.rightMargin = SizeUtils.dp2px(0.0f);
        callback.searchFragment.magicIndicator.setLayoutParams(lp);

        titleView.setNormalColor(Color.parseColor("#363636"));
        titleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        titleView.setOnClickListener(new PageTabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 22dp width instead of the title width; it is
        // 3dp tall with 3dp corners and a 7dp vertical offset.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(SizeUtils.dp2px(3.0f));
        indicator.setLineWidth(SizeUtils.dp2px(22.0f));
        indicator.setRoundRadius(SizeUtils.dp2px(3.0f));
        // The accelerating start and decelerating end move the line's two edges at different
        // speeds during a swipe, so it stretches and then shrinks.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#ff5a5f"));
        indicator.setYOffset(SizeUtils.dp2px(7));
        indicator.setVisibility(View.VISIBLE);
        return indicator;
    }
}
