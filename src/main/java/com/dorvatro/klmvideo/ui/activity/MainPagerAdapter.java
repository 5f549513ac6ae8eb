/*
 * Supplies pages to the main screen's ViewPager from the activity's mFragments list. Count and
 * items are read live, so changes to that list show only after notifyDataSetChanged.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class MainPagerAdapter extends FragmentStatePagerAdapter {
    private final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter calls this only for pages it has no saved instance of, and it returns
        // the existing fragment rather than a new one.
        return activity.mFragments.get(position);
    }


}
