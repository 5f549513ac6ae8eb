/*
 * Builds the tab strip for TribeViewHolder's channel pager: one colored title per entry in the
 * holder's channelTitles, and a short rounded line under the selected tab. Tab clicks go through
 * LabelTabClickListener back to the holder's mViewPager, so the titles list and the pager pages
 * must stay in the same order.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class LabelNavigatorAdapter extends CommonNavigatorAdapter {
    final TribeViewHolder holder;

    LabelNavigatorAdapter(TribeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCount() {
        // Read live from the holder, so the tab count follows whatever channelTitles holds when
        // the navigator asks.
        return holder.channelTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setText(holder.channelTitles.get(index));
        colorTransitionPagerTitleView.setTextSize(15);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#777777"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        // Each tab gets its own listener that captures its index, which is the page it selects.
        colorTransitionPagerTitleView.setOnClickListener(new LabelTabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line the fixed 22dp width set below instead of the width of the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(SizeUtils.dp2px(3));
        indicator.setLineWidth(SizeUtils.dp2px(22));
        indicator.setRoundRadius(SizeUtils.dp2px(3));
        // The start and end edges of the line move on different curves during a page swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Same color as the selected title text, so line and text match.
        indicator.setColors(Color.parseColor("#ff5a5f"));
        indicator.setYOffset(SizeUtils.dp2px(7));
        indicator.setVisibility(View.VISIBLE);
        return indicator;
    }
}
