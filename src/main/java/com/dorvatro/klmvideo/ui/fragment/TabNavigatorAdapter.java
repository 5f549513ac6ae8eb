/*
 * Builds the tab titles and the line indicator for DiscoveryFragment's navigator. Each title gets
 * a click listener holding its index, so tapping a tab switches the pager.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.magicindicator.ext.titles.BoldColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final DiscoveryFragment fragment;

    TabNavigatorAdapter(DiscoveryFragment discoveryFragment) {
        fragment = discoveryFragment;
    }

    public int getCount() {
        // Titles are indexed into tabNames, while the click listener indexes mFragments and the
        // pager, so these lists are expected to line up.
        return fragment.tabNames.size();
    }

    public IPagerTitleView getTitleView(Context context, int i) {
        BoldColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setText(fragment.tabNames.get(i));
        colorTransitionPagerTitleView.setTextSize(17);
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#363636"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        // A new listener per title captures that title's index.
        colorTransitionPagerTitleView.setOnClickListener(new TabTitleClickListener(this, i));
        return colorTransitionPagerTitleView;
    }

    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of matching the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels for the current screen.
        indicator.setLineHeight(SizeUtils.dp2px(3.0f));
        indicator.setLineWidth(SizeUtils.dp2px(30.0f));
        indicator.setRoundRadius(SizeUtils.dp2px(3.0f));
        // The line's start edge accelerates and its end edge decelerates, so it stretches and then
        // shrinks while moving between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#ff5a5f"));
        indicator.setYOffset(SizeUtils.dp2px(7.0f));
        indicator.setVisibility(View.VISIBLE);
        return indicator;
    }
}
