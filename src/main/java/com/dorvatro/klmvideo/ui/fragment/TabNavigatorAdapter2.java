/*
 * Builds the home page's tab strip: one title view per channel title and a single line indicator.
 * Each title is wired to a TabClickListener2 that carries its index and switches the fragment's
 * pager. Building a title also sets the indicator container's side margins from the fragment's
 * page count.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.magicindicator.ext.titles.BoldColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabNavigatorAdapter2 extends CommonNavigatorAdapter {
    final HomeFragment fragment;

    TabNavigatorAdapter2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The tab count comes from channelTitles, while the spacing rule in getTitleView counts
        // mFragments instead.
        return fragment.channelTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        BoldColorTransitionPagerTitleView boldColorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context);
        boldColorTransitionPagerTitleView.setText(fragment.channelTitles.get(i));
        boldColorTransitionPagerTitleView.setTextSize(17F);
        boldColorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int margins;
        // With three or fewer pages, titles get no side padding and the indicator gets
        // SizeUtils.dp2px(40F) margins on both sides. With more pages, titles get SizeUtils.dp2px(12F)
        // padding and the indicator gets no margins. The indicator's layout params are rewritten
        // on every call, once per tab.
        if (fragment.mFragments.size() <= 3) {
            boldColorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(0F), 0, SizeUtils.dp2px(0F), 0);
            marginLayoutParams = (ViewGroup.MarginLayoutParams)fragment.magicIndicator.getLayoutParams();
            marginLayoutParams.leftMargin = SizeUtils.dp2px(40F);
            margins = SizeUtils.dp2px(40F);
        } else {
            boldColorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(12F), 0, SizeUtils.dp2px(12F), 0);
            marginLayoutParams = (ViewGroup.MarginLayoutParams)fragment.magicIndicator.getLayoutParams();
            marginLayoutParams.leftMargin = SizeUtils.dp2px(0F);
            margins = SizeUtils.dp2px(0F);
        }
        marginLayoutParams.rightMargin = margins;
        // Setting the params back makes the container lay out again with the new margins.
        fragment.magicIndicator.setLayoutParams(marginLayoutParams);
        // Titles shift between dark grey and the accent colour #ff5a5f as the pager moves; the
        // indicator uses the same accent.
        boldColorTransitionPagerTitleView.setNormalColor(Color.parseColor("#363636"));
        boldColorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        // Each title gets its own listener bound to its index i, so the click handler knows which
        // page to select.
        boldColorTransitionPagerTitleView.setOnClickListener(new TabClickListener2(this, i));
        return boldColorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 9dp width set below instead of matching the
        // title width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(SizeUtils.dp2px(3.0F));
        linePagerIndicator.setLineWidth(SizeUtils.dp2px(9.0F));
        linePagerIndicator.setRoundRadius(SizeUtils.dp2px(3.0F));
        // Separate interpolators for the line's start and end edges make it stretch while moving
        // between tabs and shrink back on arrival.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        linePagerIndicator.setColors(Color.parseColor("#ff5a5f"));
        // The 7dp Y offset lifts the line up from the strip's bottom edge.
        linePagerIndicator.setYOffset(SizeUtils.dp2px(7F));
        linePagerIndicator.setVisibility(View.VISIBLE);
        return linePagerIndicator;
    }
}
