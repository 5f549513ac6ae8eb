/*
 * Supplies the channel tab strip for ChannelFragment's MagicIndicator: one
 * BoldColorTransitionPagerTitleView per channel name, and a single rounded line indicator under
 * the selected tab. getCount and the titles both read channelNames, while the padding and margin
 * choice reads mFragments.size(), so the two lists should stay in step. Each title click goes to a
 * ChannelTabClickListener that holds that title's index.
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

class ChannelNavigatorAdapter extends CommonNavigatorAdapter {
    final ChannelFragment fragment;

    ChannelNavigatorAdapter(ChannelFragment channelFragment) {
        fragment = channelFragment;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is a short rounded bar: 3 dp tall, 9 dp wide, with a 3 dp corner radius
        // and a 7 dp vertical offset.
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(SizeUtils.dp2px(3F));
        linePagerIndicator.setLineWidth(SizeUtils.dp2px(9F));
        linePagerIndicator.setRoundRadius(SizeUtils.dp2px(3F));
        // The two edges of the bar follow different curves during a page swipe, one accelerating
        // and one decelerating.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        // A one-element colour array gives every tab the same bar colour, which matches the
        // selected title colour set below.
        linePagerIndicator.setColors(new Integer[]{
                Color.parseColor("#ff5a5f")
        });
        linePagerIndicator.setYOffset(SizeUtils.dp2px(7F));
        linePagerIndicator.setVisibility(View.VISIBLE);
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BoldColorTransitionPagerTitleView boldColorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context);
        // Titles come from channelNames, but the padding choice below uses mFragments.size().
        // The index must be valid in channelNames.
        boldColorTransitionPagerTitleView.setText(fragment.channelNames.get(index));
        // Titles use 17 sp text, and fake bold is switched off on the paint.
        boldColorTransitionPagerTitleView.setTextSize(17F);
        boldColorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
        // With three or fewer pages, titles get no side padding and the indicator is inset
        // SizeUtils.dp2px(40F) on each side. With more pages, titles get SizeUtils.dp2px(12F) padding and
        // the indicator has no margins. This layout change is reapplied for every title that is
        // built.
        if (fragment.mFragments.size() <= 3) {
            boldColorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(0.0F), 0, SizeUtils.dp2px(0.0F), 0);
            // The cast needs magicIndicator's parent to supply margin layout params; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.magicIndicator.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(40F);
            layoutParams.rightMargin = SizeUtils.dp2px(40F);
            fragment.magicIndicator.setLayoutParams(layoutParams);
        } else {
            boldColorTransitionPagerTitleView.setPadding(SizeUtils.dp2px(12F), 0, SizeUtils.dp2px(12F), 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.magicIndicator.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(0.0F);
            layoutParams.rightMargin = SizeUtils.dp2px(0.0F);
            fragment.magicIndicator.setLayoutParams(layoutParams);
        }
        // Unselected titles are dark grey, and the selected title uses the indicator's colour.
        boldColorTransitionPagerTitleView.setNormalColor(Color.parseColor("#363636"));
        boldColorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        // Each title gets its own listener, which holds the index the title was built for.
        boldColorTransitionPagerTitleView.setOnClickListener(new ChannelTabClickListener(this, index));
        return boldColorTransitionPagerTitleView;
    }

    @Override
    public int getCount() {
        // The tab count follows channelNames, so an empty list shows no tabs.
        return fragment.channelNames.size();
    }
}
