/*
 * Feeds a pager from two parallel lists given to the constructor: fragments for the pages and
 * titles for the tabs. The page count follows the fragment list alone. Both setPrimaryItem
 * overloads record the primary page in currentPosition before handing on to
 * FragmentStatePagerAdapter.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    public List<String> titles;
    private int currentPosition;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; otherwise position must lie within the list.
        return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list, or a null entry, yields an empty title
        // instead of an index error.
        if (position < titles.size() && titles.get(position) != null) {
            return titles.get(position);
        }

        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Set before delegating, so the field already names the page the superclass is about to
        // make primary.
        this.currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        this.currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
