/*
 * Supplies a MagicIndicator CommonNavigator with one tab title per entry in the fragment's
 * tabTitles and a single line indicator under the selected tab. getCount and getTitleView both
 * read that list, so it must be filled before the navigator asks for views, which keeps each index
 * within its size.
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

class CategoryNavigatorAdapter extends CommonNavigatorAdapter {
    final PersonalCenterFragment fragment;

    CategoryNavigatorAdapter(PersonalCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Read on every call, so after tabTitles changes the navigator needs notifyDataSetChanged
        // to pick up the new count.
        return fragment.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each title starts unbolded at size 17 in grey and turns red when selected; a tap goes to
        // PersonalCenterTabClickListener with this tab's index.
        BoldColorTransitionPagerTitleView ripplePagerTitleView = new BoldColorTransitionPagerTitleView(context);
        ripplePagerTitleView.setText(fragment.tabTitles.get(index));
        ripplePagerTitleView.setTextSize(17);
        ripplePagerTitleView.getPaint().setFakeBoldText(false);
        ripplePagerTitleView.setNormalColor(Color.parseColor("#363636"));
        ripplePagerTitleView.setSelectedColor(Color.parseColor("#ff5a5f"));
        ripplePagerTitleView.setOnClickListener(new PersonalCenterTabClickListener(this, index));
        return ripplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 3dp tall with 3dp rounded corners, drawn 7dp up from the bottom in the same
        // red as selected titles; the two interpolators move its start and end edges at different
        // rates while paging.
        indicator.setLineHeight((float) SizeUtils.dp2px(3.0f));
        indicator.setLineWidth((float) SizeUtils.dp2px(9.0f));
        indicator.setRoundRadius((float) SizeUtils.dp2px(3.0f));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#ff5a5f"));
        indicator.setYOffset((float) SizeUtils.dp2px(7.0f));
        indicator.setVisibility(View.VISIBLE);
        return indicator;
    }
}
