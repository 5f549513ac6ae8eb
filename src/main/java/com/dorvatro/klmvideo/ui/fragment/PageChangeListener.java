/*
 * Reacts to page swipes in the topic detail pager: when the position really changes, it animates
 * the traffic layout, plays the video at the new page and records that page as currentVideoPos.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.RecyclerViewPager;

class PageChangeListener implements RecyclerViewPager.OnPageChangedListener {
    private final TopicDetailFragment fragment;

    PageChangeListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        Logger.debug("byron", "oldPosition = " + oldPosition + "; newPosition = " + newPosition);
        // Callbacks with equal old and new positions do nothing.
        if (oldPosition != newPosition) {
            fragment.animateTrafficLayout();
            fragment.play(newPosition);
            fragment.currentVideoPos = newPosition;
        }
    }
}
