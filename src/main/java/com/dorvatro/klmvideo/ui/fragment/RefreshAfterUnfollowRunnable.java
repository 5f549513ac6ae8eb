/*
 * Task posted by FollowDialogListener's right-button handler that turns off the detail fragment's
 * recommend toggle and hides its recommended users.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshAfterUnfollowRunnable implements Runnable {
    final FollowDialogListener listener;

    RefreshAfterUnfollowRunnable(FollowDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.detailFragment.showRecommendToggle(false, false);
        this.listener.detailFragment.hideRecommendUsers();
    }
}
