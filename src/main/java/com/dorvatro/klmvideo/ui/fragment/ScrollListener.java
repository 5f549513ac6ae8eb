/*
 * Sets the title bar tint of PersonalCenterFragment from scrolling in PersonalVideoFragment's
 * list. This happens only while the center fragment is on top of the stack and its page at
 * position 1 is selected.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

class ScrollListener extends RecyclerView.OnScrollListener {

    final PersonalVideoFragment personalVideoFragment;

    ScrollListener(PersonalVideoFragment fragment) {
        this.personalVideoFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Fragment resumedFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (resumedFragment instanceof PersonalCenterFragment) {
            PersonalCenterFragment pcf = (PersonalCenterFragment) resumedFragment;
            if (pcf.getCurrentPosition() == 1) {
                Logger.debug("byron", "dy = " + dy);
                // Scrolling down darkens the bar at once. Scrolling up, or a dy of zero, restores
                // it only when the list can no longer scroll up, meaning it is back at the top.
                if (dy > 0) {
                    pcf.setTitleBarDark(true);
                } else {
                    if (!personalVideoFragment.mRecyclerView.canScrollVertically(-1)) {
                        pcf.setTitleBarDark(false);
                    }
                }
            }
        }
    }
}
