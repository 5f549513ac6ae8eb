/*
 * Pager adapter for the discovery tabs, backed by the fragment's mFragments and tabNames lists,
 * which must stay the same length. Instead of detaching, pages are hidden on destroy and shown on
 * instantiate through a separate FragmentManager. commitAllowingStateLoss is used, so these
 * transactions do not throw after state is saved. Because getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged makes the pager rebuild all pages.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class TabPagerAdapter2 extends FragmentPagerAdapter {
    final DiscoveryFragment fragment;
    final FragmentManager transactionManager;

    TabPagerAdapter2(DiscoveryFragment fragment, FragmentManager manager, FragmentManager transactionManager) {
        super(manager);
        this.fragment=fragment;
        this.transactionManager=transactionManager;
    }
    @Override
    public Fragment getItem(int position) {
        return fragment.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabNames.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions outside the current list, for example after mFragments shrank, are ignored
        // rather than throwing.
        if ((position > -1) && (position < fragment.mFragments.size())) {
            Fragment fragment = this.fragment.mFragments.get(position);
            transactionManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // super adds or reuses the fragment, and the show transaction undoes an earlier hide from
        // destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        transactionManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
