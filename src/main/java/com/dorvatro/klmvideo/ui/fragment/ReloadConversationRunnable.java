/*
 * One retry step for TribeFragment's conversation loading. It counts the attempt in retryCount
 * before calling reloadSessionWithRetry, so the logged number includes this attempt.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;

class ReloadConversationRunnable implements Runnable {
    final TribeFragment tribeFragment;

    ReloadConversationRunnable(TribeFragment fragment) {
        tribeFragment = fragment;
    }

    @Override
    public void run() {
        tribeFragment.retryCount = tribeFragment.retryCount + 1;
        tribeFragment.reloadSessionWithRetry();
        Logger.error("andke_tim", "reload conversition..." + tribeFragment.retryCount);
    }
}
