/*
 * Feeds the HomeFragment's child fragments to a ViewPager, labelling each page from channelList at
 * the same index. Pages are hidden instead of torn down when they leave the pager, and shown again
 * when they return.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

import java.util.List;

class ChannelPagerAdapter2 extends FragmentPagerAdapter {
    final List channelList;
    final HomeFragment fragment;

    ChannelPagerAdapter2(HomeFragment fragment, FragmentManager mgr, List channelList) {
        super(mgr);
        this.fragment = fragment;
        this.channelList = channelList;
    }

    public int getCount() {
        // The count follows mFragments, not channelList, so the two lists are expected to have the
        // same length.
        return fragment.mFragments.size();
    }

    @NonNull
    public Fragment instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already held by the manager or one created through getItem;
        // the channel's id is passed as a string together with its name and position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            LabelResultBean.Data.Channel channelEntity = (LabelResultBean.Data.Channel) this.channelList.get(position);
            if (fragment instanceof HomeLabelFragment) {
                ((HomeLabelFragment) fragment).setLabel(String.valueOf(channelEntity.id), channelEntity.name, position);
            }
        } catch (Exception e) {
            // Errors from the list lookup or the cast are only logged, and the page is still shown
            // without a label.
            Logger.debug("byron", "hahaha", e);
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the show go through even after the host has saved its
        // state.
        this.fragment.getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged re-instantiate all pages, so labels are
        // set again after the channel list changes.
        return POSITION_NONE;
    }

    /**
     * super is not called, so the fragment stays attached and is only hidden; positions outside
     * mFragments are ignored.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position > -1 && position < fragment.mFragments.size()) {
            this.fragment.getChildFragmentManager().beginTransaction().hide(this.fragment.mFragments.get(position)).commitAllowingStateLoss();
        }
    }

    public Fragment getItem(int position) {
        return this.fragment.mFragments.get(position);
    }
}
