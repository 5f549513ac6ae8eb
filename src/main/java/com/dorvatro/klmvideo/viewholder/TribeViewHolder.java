/*
 * Binds a home-feed item that holds tribe channels to a ViewPager of child fragments, with a
 * MagicIndicator tab strip. bindData rebuilds mFragments and channelTitles from data.clan, one
 * TribeFragment2 and one title per channel. It then creates a ChildFragmentPagerAdapter on the
 * host fragment's child FragmentManager and a LabelNavigatorAdapter, both built on this holder,
 * and binds the indicator to the pager. Clicks it receives as an OnRecyclerViewClickListener are
 * ignored.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.widget.KLMViewPager;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.ui.fragment.TribeFragment2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 部落
 *
 */

public class TribeViewHolder extends BaseViewHolder<HomeLabelVideoResultBean.Item> implements OnRecyclerViewClickListener{

    boolean firstLoad;
    KLMViewPager mViewPager;
    /**
     * mFragments and channelTitles stay index-aligned: entry i of each comes from clan entry i.
     */
    List<KLMBaseFragment> mFragments = new ArrayList<>();
    List<String> channelTitles = new ArrayList<>();

    ArrayList<EndlessRecyclerView> recyclerViews = new ArrayList<>();

    private MagicIndicator indicator;
    private HomeLabelVideoResultBean.Item mData;
    private OnRecyclerViewClickListener clickListener;
    /**
     * The host fragment whose child FragmentManager backs the pager.
     */
    KLMBaseFragment fragment;

    public TribeViewHolder(View itemView, OnRecyclerViewClickListener clickListener, KLMBaseFragment fragment) {
        super(itemView);
        this.clickListener = clickListener;
        this.fragment = fragment;
    }

    @Override
    public void initView() {
        mViewPager = (KLMViewPager) findViewById(R.id.type_tribe_fragment_view_pager);
        mViewPager.setOffscreenPageLimit(0);
        indicator = (MagicIndicator) findViewById(R.id.tribe_magic_indicator);
    }

    @Override
    public void bindData(HomeLabelVideoResultBean.Item data, int pos) {
        // Any exception while binding is logged, leaving the pager and indicator in whatever
        // state they had reached.
        try{
            mData = data;

            // When clan is null, both lists keep their previous contents, so the adapters below
            // are built on the previous bind's channels.
            if(mData.clan != null) {
                mFragments.clear();
                channelTitles.clear();

                for (int i = 0; i < mData.clan.size(); i++) {
                    TribeFragment2 tribeFragment = new TribeFragment2();
                    mFragments.add(tribeFragment);
                    channelTitles.add(mData.clan.get(i).channel);
                    ((TribeFragment2) mFragments.get(i)).setData(mData.clan.get(i).items);
                }
            }

            // A new pager adapter and navigator are created on every bind.
            ChildFragmentPagerAdapter pagerAdapter = new ChildFragmentPagerAdapter(this, fragment.getChildFragmentManager());


            KlmCommonNavigator commonNavigator = new KlmCommonNavigator(KLMApplication.getMainActivity());
            commonNavigator.setScrollPivotX(0.65F);

            commonNavigator.setAdapter(new LabelNavigatorAdapter(this));

            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setScroll(false);
            indicator.setNavigator(commonNavigator);
            // Links the indicator and the pager so that page changes move the tab selection.
            ViewPagerHelper.bind(indicator,mViewPager);

        }catch (Exception e){
            Logger.e("TribeViewHolder", "bindData failed", e);
        }


    }

    @Override
    public void onRecyclerViewClick(View v, View view, int position) {
        // Every click falls to the default branch and is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
