/*
 * Deferred task that scrolls the topic video pager to the stored position and then starts playback
 * at that same position, in that order.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ScrollToPositionRunnable2 implements Runnable {
    final int position;
    final TopicDetailFragment fragment;

    ScrollToPositionRunnable2(TopicDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        this.fragment.videoPager.scrollToPosition(this.position);
        this.fragment.play(this.position);
    }
}
