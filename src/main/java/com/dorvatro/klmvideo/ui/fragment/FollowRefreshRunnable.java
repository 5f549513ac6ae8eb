/*
 * Runs after a follow succeeds and shows the recommended users and the recommendation toggle, with
 * both toggle flags set to true.
 */
package com.dorvatro.klmvideo.ui.fragment;

class FollowRefreshRunnable implements Runnable {
    final FollowCallBack callBack;

    FollowRefreshRunnable(FollowCallBack callBack) {
        this.callBack = callBack;
    }

    public void run() {
        this.callBack.fragment.showRecommendUsers();
        this.callBack.fragment.showRecommendToggle(true, true);
    }
}
