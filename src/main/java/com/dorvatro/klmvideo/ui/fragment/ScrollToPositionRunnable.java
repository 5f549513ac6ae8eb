/*
 * Runnable that scrolls the topic detail comment video list to the position held by the refresh
 * runnable that posted it.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ScrollToPositionRunnable implements Runnable {
    final RefreshScrollRunnable refreshScrollRunnable;

    ScrollToPositionRunnable(RefreshScrollRunnable refreshScrollRunnable) {
        this.refreshScrollRunnable = refreshScrollRunnable;
    }

    public void run() {
        this.refreshScrollRunnable.topicDetailFragment.commentVideoList.scrollToPosition(this.refreshScrollRunnable.position);
    }
}
