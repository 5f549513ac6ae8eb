/*
 * Shows the recommend toggle only when the current video's user is followed and has a non-empty
 * recommendUsers list; otherwise it hides the recommended users and the toggle. getUser() is
 * dereferenced, so it must be non-null.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ShowRecommendRunnable implements Runnable {
    final DetailFragment fragment;

    ShowRecommendRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentVideo.getUser().isFollow && fragment.currentVideo.recommendUsers != null && fragment.currentVideo.recommendUsers.size() != 0) {
            fragment.showRecommendToggle(true, false);
        } else {
            fragment.hideRecommendUsers();
            fragment.showRecommendToggle(false, false);
        }
    }
}
