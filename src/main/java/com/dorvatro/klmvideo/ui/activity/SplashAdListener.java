/*
 * Reacts to the splash ad preload result by choosing a video ad, an image ad or a direct jump,
 * while keeping the splash on screen for at least one second counted from activity.start.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class SplashAdListener implements PrestrainManager.SplashAdCallback {

    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess() {
        if (activity.hasMinDisplayTime()) {
            return;
        }

        // 开屏至少展示 1000ms
        long delay = 1000L - (System.currentTimeMillis() - activity.start);
        // isAdReady is set on each branch below so SplashTimeoutRunnable does not jump while an ad
        // is being shown.
        if (activity.hasVideoUrl()) {
            activity.isAdReady = true;
            activity.handler.postDelayed(activity.adCallbackTask, delay);
        } else if (activity.isImageAd()) {
            activity.isAdReady = true;
            activity.handler.postDelayed(activity.showAdImageTask, delay);
        } else {
            activity.isAdReady = true;
            if (activity.hasMinDisplayTime()) {
                return;
            }
            activity.scheduleJump(1000L - (System.currentTimeMillis() - activity.start));
        }
    }

    @Override
    public void onFailed() {
        // Set before the check so the timeout also stands down on failure.
        activity.isAdReady = true;
        if (activity.hasMinDisplayTime()) {
            return;
        }
        activity.scheduleJump(1000L - (System.currentTimeMillis() - activity.start));
    }
}
