/*
 * Runnable that loads the topic detail page's comment videos into their adapter, then posts a
 * second runnable to scroll the list to a given position.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshScrollRunnable implements Runnable {
    final TopicDetailFragment topicDetailFragment;
    final int position;

    RefreshScrollRunnable(TopicDetailFragment topicDetailFragment, int position) {
        this.topicDetailFragment = topicDetailFragment;
        this.position = position;
    }

    public void run() {
        this.topicDetailFragment.commentVideoAdapter.setData(this.topicDetailFragment.commentVideos);
        this.topicDetailFragment.commentVideoAdapter.notifyDataSetChanged();
        // The scroll is posted instead of called directly, so it runs after the list has handled
        // the data change.
        this.topicDetailFragment.commentVideoList.post(new ScrollToPositionRunnable(this));
    }
}
