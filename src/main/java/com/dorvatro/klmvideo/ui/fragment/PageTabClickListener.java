/*
 * Moves the search fragment's ViewPager, reached through the adapter's callback, to the tab index
 * fixed when this listener was built.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter3 adapter;
    final int index;

    PageTabClickListener(TabNavigatorAdapter3 adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.searchFragment.mViewPager.setCurrentItem(this.index);
    }
}
