/*
 * Shows the recommended-user panel and its toggle for DetailFragment's current video, but only
 * when that video has at least one recommended user. A null or empty list changes nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RecommendUsersRunnable implements Runnable {
    final DetailFragment detailFragment;

    RecommendUsersRunnable(DetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void run() {
        if (detailFragment.currentVideo.recommendUsers != null && detailFragment.currentVideo.recommendUsers.size() > 0) {
            detailFragment.showRecommendUsers();
            detailFragment.showRecommendToggle(true, true);
        }
    }
}
