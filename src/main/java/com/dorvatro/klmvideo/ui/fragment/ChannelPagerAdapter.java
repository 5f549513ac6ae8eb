/*
 * Pages the child fragments of ChannelFragment in a ViewPager. Page count and page fragments come
 * from the fragment's mFragments list, and the parallel channels list supplies each page's id and
 * name. Pages are shown and hidden, not removed: instantiateItem labels the fragment and shows it,
 * and destroyItem only hides it. Returning POSITION_NONE makes every page rebuild on a data
 * change.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

import java.util.List;

class ChannelPagerAdapter extends FragmentPagerAdapter {

    final ChannelFragment channelFragment;
    /**
     * Raw list whose elements are cast to LabelResultBean.Data.Channel, read by position in step
     * with mFragments.
     */
    final List channels;


    ChannelPagerAdapter(ChannelFragment channelFragment, FragmentManager fragmentManager, List channels) {
        super(fragmentManager);
        this.channelFragment = channelFragment;
        this.channels = channels;
    }

    /**
     * Does not call super, so a page leaving the window is only hidden and stays attached to the
     * child fragment manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions outside mFragments are ignored, for example when the list shrank before the
        // pager asked to destroy the old page.
        if (position > -1 && position < channelFragment.mFragments.size()) {

            // While the host is paused nothing is hidden at all.
            if (!channelFragment.paused) {
                FragmentTransaction ft = channelFragment.getChildFragmentManager().beginTransaction();
                Fragment fragment = channelFragment.mFragments.get(position);
                ft.hide(fragment);
                // commitAllowingStateLoss lets the hide go through even after state was saved, at
                // the cost of not keeping it in that saved state.
                ft.commitAllowingStateLoss();
            }
        }
    }


    public int getCount() {
        // The count follows mFragments, not channels, so the two lists need the same length for
        // the channel lookup below to succeed.
        return channelFragment.mFragments.size();
    }

    public Fragment getItem(int position) {
        return channelFragment.mFragments.get(position);
    }

    public int getItemPosition(@NonNull Object object) {
        // Reports every page as changed, so after notifyDataSetChanged the ViewPager drops and
        // re-instantiates each page, which runs the labelling and show below again.
        return POSITION_NONE;
    }


    @NonNull
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base FragmentPagerAdapter reuses a fragment already in the fragment manager for this
        // position, or calls getItem for a new one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A bad cast or an index past the end of channels is caught and logged, and the fragment
        // is still shown without its label being set.
        try {
            LabelResultBean.Data.Channel channel = (LabelResultBean.Data.Channel) channels.get(position);
            // Both fragment kinds get the channel id as a string, the channel name and the page
            // position.
            if (fragment instanceof HomeLabelFragment) {
                ((HomeLabelFragment) fragment).setLabel(String.valueOf(channel.id), channel.name, position);
            }
            if (fragment instanceof HomeLittleVideoFragment) {
                ((HomeLittleVideoFragment) fragment).setLabel(String.valueOf(channel.id), channel.name, position);
            }
        } catch (Exception e) {
            Logger.debug("devtag", "hahaha", e);
            e.printStackTrace();
        }
        // Shows the fragment in its own transaction, which reverses any earlier hide from
        // destroyItem.
        FragmentTransaction ft = channelFragment.getChildFragmentManager().beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        return fragment;
    }
}
