/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the main activity's window, depending on keepScreenOn.
 */
package com.dorvatro.klmvideo.video;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.dorvatro.klmvideo.KLMApplication;

class ScreenKeepOnTask implements Runnable {
    final VideoView videoView;
    final boolean keepScreenOn;

    ScreenKeepOnTask(VideoView videoView, boolean keepScreenOn) {
        this.videoView = videoView;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public void run() {
        Activity activity = KLMApplication.getMainActivity();
        // With no main activity available, the window flag is left unchanged.
        if (activity != null) {
            Window window = activity.getWindow();
            if (keepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
