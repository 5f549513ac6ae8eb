/*
 * Pages a ViewPager over the fragment list held by a TribeViewHolder. Item lookup and count read
 * the holder's mFragments list. Pages are hidden and shown through the holder's host fragment's
 * child manager rather than removed, and the holder's firstLoad flag decides whether hiding
 * happens at all.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class ChildFragmentPagerAdapter extends FragmentStatePagerAdapter {

    final TribeViewHolder viewHolder;

    ChildFragmentPagerAdapter(TribeViewHolder viewHolder,FragmentManager fm) {
        super(fm);
        this.viewHolder=viewHolder;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int postion, Object object) {
        // Positions outside mFragments are ignored. Super is never called, so a page leaving the
        // pager window is hidden, not removed, and nothing is hidden while firstLoad is true.
        if (postion > -1 && postion < viewHolder.mFragments.size()) {
            Fragment currentFragment = viewHolder.mFragments.get(postion);
            if(!viewHolder.firstLoad) {
                viewHolder.fragment.getChildFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public Fragment getItem(int postion) {
        return viewHolder.mFragments.get(postion);
    }

    @Override
    public int getCount() {
        return viewHolder.mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container,position);
        // Shows the fragment again, since destroyItem may have hidden it; commitAllowingStateLoss
        // lets this run after state has been saved.
        viewHolder.fragment.getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }
}
