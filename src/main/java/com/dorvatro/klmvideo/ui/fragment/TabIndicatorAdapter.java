/*
 * Feeds a MagicIndicator CommonNavigator with GroupChatParent's tabs. There is one title view for
 * each entry in the fragment's tabTitles, each with its own TabClickListener, and a single
 * fixed-size line marks the selected tab. The count and the titles are read from tabTitles on
 * every call, so the navigator shows list changes only when it asks again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.magicindicator.ext.titles.BoldColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabIndicatorAdapter extends CommonNavigatorAdapter {

    final GroupChatParent fragment;

    TabIndicatorAdapter(GroupChatParent fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BoldColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setText(fragment.tabTitles.get(index));
        colorTransitionPagerTitleView.setTextSize(16);
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
        // The title moves between the normal and the selected color as the pager changes tabs.
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#363636"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        // Each listener captures the title's index, so a click knows which tab it belongs to.
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 20dp width set below rather than the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(SizeUtils.dp2px(3.0f));
        indicator.setLineWidth(SizeUtils.dp2px(20.0f));
        indicator.setRoundRadius(SizeUtils.dp2px(3.0f));
        // The leading edge accelerates and the trailing edge decelerates, so the line stretches
        // and then catches up while it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#ff5a5f"));
        indicator.setYOffset(SizeUtils.dp2px(7.0f));
        return indicator;
    }
}
