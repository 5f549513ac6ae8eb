/*
 * Reacts to the app switching between background and foreground as reported by
 * KLMActivityLifecycleManager. Going to the background pauses video playback when a main activity
 * exists; going to the foreground only logs.
 */
package com.dorvatro.klmvideo;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.video.VideoView;

class TaskSwitchListener implements KLMActivityLifecycleManager.OnTaskSwitchListener {

    final KLMApplication application;

    TaskSwitchListener(KLMApplication application) {
        this.application = application;
    }

    @Override
    public void onTaskSwitchToBackground() {
        // Without a main activity the VideoView calls are skipped. Otherwise the shared
        // VideoView's onPause runs first, then the static pauseVideoView.
        if (KLMApplication.getMainActivity() != null) {
            VideoView.getVideoView().onPause();
            VideoView.pauseVideoView();
        }
        Logger.debug("mike", "KLM onTaskSwitchToBackground");
    }

    @Override
    public void onTaskSwitchToForeground() {
        Logger.debug("mike", "KLM onTaskSwitchToForeground");
    }
}
