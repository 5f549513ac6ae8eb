/*
 * Darkens or lightens the title bar of PersonalCenterFragment as the trends list scrolls. It acts
 * only when that fragment is on top of the fragment stack and showing position 0. Scrolling up
 * makes the bar dark, and scrolling down makes it light only once the list is back at its top.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    final PersonalTrendsFragment personalTrendsFragment;

    FeedScrollListener(PersonalTrendsFragment personalTrendsFragment) {
        super();
        this.personalTrendsFragment = personalTrendsFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView,dx,dy);
        // Reads whatever fragment is on top of the shared stack, so when another screen is on top
        // the scroll does nothing.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof PersonalCenterFragment) {
            PersonalCenterFragment personalCenterFragment = (PersonalCenterFragment) fragment;
            // Only position 0 changes the title bar.
            if (personalCenterFragment.getCurrentPosition() == 0) {
                Logger.debug("devtag", "dy = " + dy);
                boolean isDark;
                // Any positive dy counts as scrolling up. A dy of 0, which RecyclerView can report
                // after a layout pass, falls into the else branch.
                if (dy > 0) {
                    //上滑
                    isDark = true;
                } else {
                    //下滑
                    if (personalTrendsFragment.mRecyclerView.canScrollVertically(-1)) {
                        return;
                    }
                    isDark = false;
                }

                personalCenterFragment.setTitleBarDark(isDark);
            }
        }
    }
}
