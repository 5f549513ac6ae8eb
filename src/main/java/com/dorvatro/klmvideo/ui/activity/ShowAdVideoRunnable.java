/*
 * Decides on the splash screen whether to play the cached ad video or move on at once.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class ShowAdVideoRunnable implements Runnable {
    final SplashActivity activity;

    ShowAdVideoRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.debug("devlog", "mShowAdVideo();");
        String adVideo = SPUtils.getInstance().getString("ad_video_url", "");
        // 已缓存的广告视频与当前广告一致时播放本地视频
        if (!TextUtils.isEmpty(adVideo) && adVideo.equals(PrestrainManager.getAdVideoUrl())) {
            activity.playLocalVideo();
        } else {
            // An empty stored URL, as written by DeleteAdVideoRunnable after a playback error, or
            // one that differs from the current ad means no usable local file, so jump with no
            // delay.
            activity.scheduleJump(0);
        }
    }

}
