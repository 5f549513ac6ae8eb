/*
 * Runs off the main thread to delete the cached splash ad video whose playback failed.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

class DeleteAdVideoRunnable implements Runnable {

    final VideoErrorListener errorListener;

    DeleteAdVideoRunnable(VideoErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        File file = new File(errorListener.videoPath);
        if (file.exists()) {
            file.delete();
            // Both keys are cleared only when the file existed; with ad_video_url empty,
            // ShowAdVideoRunnable skips local playback next time and jumps straight on.
            SPUtils.getInstance().put("ad_video_local_path", "");
            SPUtils.getInstance().put("ad_video_url", "");
        }
    }
}
