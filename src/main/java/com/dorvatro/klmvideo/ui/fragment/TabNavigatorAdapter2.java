package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.magicindicator.ext.titles.BoldColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Builds the home channel tab titles and their line indicator.
 */
class TabNavigatorAdapter2 extends CommonNavigatorAdapter {
    final HomeFragment fragment;

    TabNavigatorAdapter2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows channelTitles, while the padding choice below checks the size of
        // mFragments.
        return fragment.channelTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        BoldColorTransitionPagerTitleView boldcolortransitionpagertitleview = new BoldColorTransitionPagerTitleView(context);
        boldcolortransitionpagertitleview.setText(fragment.channelTitles.get(i));
        boldcolortransitionpagertitleview.setTextSize(17F);
        boldcolortransitionpagertitleview.getPaint().setFakeBoldText(false);
        ViewGroup.MarginLayoutParams marginlayoutparams;
        int margins;
        // With three or fewer pages, titles get no side padding and the indicator gets
        // SizeUtils.dp2px(40F) margins on both sides. With more pages, titles get SizeUtils.dp2px(12F)
        // padding and the indicator gets no margins. The indicator's layout params are rewritten
        // on every call, once per tab.
        if (fragment.mFragments.size() <= 3) {
            boldcolortransitionpagertitleview.setPadding(SizeUtils.dp2px(0F), 0, SizeUtils.dp2px(0F), 0);
            marginlayoutparams = (ViewGroup.MarginLayoutParams)fragment.magicIndicator.getLayoutParams();
            marginlayoutparams.leftMargin = SizeUtils.dp2px(40F);
            margins = SizeUtils.dp2px(40F);
        } else {
            boldcolortransitionpagertitleview.setPadding(SizeUtils.dp2px(12F), 0, SizeUtils.dp2px(12F), 0);
            marginlayoutparams = (ViewGroup.MarginLayoutParams)fragment.magicIndicator.getLayoutParams();
            marginlayoutparams.leftMargin = SizeUtils.dp2px(0F);
            margins = SizeUtils.dp2px(0F);
        }
        marginlayoutparams.rightMargin = margins;
        fragment.magicIndicator.setLayoutParams(marginlayoutparams);
        boldcolortransitionpagertitleview.setNormalColor(Color.parseColor("#363636"));
        boldcolortransitionpagertitleview.setSelectedColor(Color.parseColor("#ff5a5f"));
        // Each title gets its own listener carrying its index, which is compared with
        // HomeFragment.currentPosition on click.
        boldcolortransitionpagertitleview.setOnClickListener(new TabClickListener2(this, i));
        return boldcolortransitionpagertitleview;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linepagerindicator = new LinePagerIndicator(context);
        linepagerindicator.setMode(2);
        linepagerindicator.setLineHeight(SizeUtils.dp2px(3.0F));
        linepagerindicator.setLineWidth(SizeUtils.dp2px(9.0F));
        linepagerindicator.setRoundRadius(SizeUtils.dp2px(3.0F));
        linepagerindicator.setStartInterpolator(new AccelerateInterpolator());
        linepagerindicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        linepagerindicator.setColors(Color.parseColor("#ff5a5f"));
        linepagerindicator.setYOffset(SizeUtils.dp2px(7F));
        // 0 is View.VISIBLE.
        linepagerindicator.setVisibility(0);
        return linepagerindicator;
    }
}
