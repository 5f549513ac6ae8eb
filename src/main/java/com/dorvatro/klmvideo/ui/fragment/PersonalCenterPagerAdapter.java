/*
 * Pages PersonalCenterFragment's fragments and tab titles in a ViewPager. Count, items and titles
 * are read by position from mFragments and tabTitles, so the two lists must match in length and
 * order. Pages leaving the window are hidden rather than detached and are shown again when
 * instantiated. POSITION_NONE makes every data change rebuild all pages.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

class PersonalCenterPagerAdapter extends FragmentPagerAdapter {
    final FragmentManager fragmentManager;
    final PersonalCenterFragment personalCenterFragment;

    /**
     * The superclass uses manager, while show and hide transactions go through fragmentManager.
     */
    PersonalCenterPagerAdapter(PersonalCenterFragment personalCenterFragment, FragmentManager manager, FragmentManager fragmentManager) {
        super(manager);
        this.personalCenterFragment = personalCenterFragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        return personalCenterFragment.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return personalCenterFragment.mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up at the same index as the fragments, so a shorter tabTitles list
        // throws.
        return personalCenterFragment.tabTitles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Super is not called, so the fragment stays attached and is only hidden. Positions
        // outside the current list are ignored.
        if (position > -1 && position < personalCenterFragment.mFragments.size()) {
            Fragment fragment = personalCenterFragment.mFragments.get(position);
            // commitAllowingStateLoss avoids an exception after the state has been saved, but the
            // hide may then be lost on restore.
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Super reuses a fragment already added under this position's tag or adds the one from
        // getItem. show undoes an earlier hide.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged re-instantiate every page, so list changes
        // appear.
        return PagerAdapter.POSITION_NONE;
    }
}
