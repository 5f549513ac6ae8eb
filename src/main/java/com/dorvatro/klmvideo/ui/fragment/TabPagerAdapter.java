/*
 * Pages the fragments held in GroupChatParent.mFragments, with titles taken from tabTitles at the
 * same index. Pages are never removed: instantiateItem shows a fragment and destroyItem only hides
 * it, both through the second fragment manager, with commits allowed after state saving.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class TabPagerAdapter extends FragmentPagerAdapter {
    final FragmentManager fragmentManager;
    final GroupChatParent groupChatParent;

    TabPagerAdapter(GroupChatParent groupChatParent, FragmentManager fm, FragmentManager fragmentManager) {
        super(fm);
        this.groupChatParent = groupChatParent;
        this.fragmentManager = fragmentManager;
    }

    public Fragment getItem(int position) {
        return this.groupChatParent.mFragments.get(position);
    }

    public int getItemPosition(@NonNull Object object) {
        // -2 is POSITION_NONE, so each data-set change makes the pager treat every page as gone
        // and instantiate it again, picking up a changed fragment list.
        return -2;
    }

    @NonNull
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The bounds check skips hiding when the list has shrunk below the old position.
        if (position > -1 && position < this.groupChatParent.mFragments.size()) {
            this.fragmentManager.beginTransaction().hide(this.groupChatParent.mFragments.get(position)).commitAllowingStateLoss();
        }
    }

    public int getCount() {
        return this.groupChatParent.mFragments.size();
    }

    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.groupChatParent.tabTitles.get(position);
    }
}
