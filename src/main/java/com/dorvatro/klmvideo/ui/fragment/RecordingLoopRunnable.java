/*
 * Background loop that sends message 1 to the recording fragment's handler while its recording
 * flag stays true, sleeping a little less between ticks at first.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.camera.custom.CaptureConfig;

class RecordingLoopRunnable implements Runnable {
    final RecordVideoFragment recordVideoFragment;

    RecordingLoopRunnable(RecordVideoFragment recordVideoFragment) {
        this.recordVideoFragment = recordVideoFragment;
    }

    public void run() {
        // Ticks while recording; the delay shrinks from 130 ms to 100 ms.
        int count = 30;
        while (this.recordVideoFragment.isRecording) {
            this.recordVideoFragment.mHandler.sendEmptyMessage(1);
            if (count > 0) {
                count--;
            }
            try {
                // The count drops before each sleep, so the first sleep is 29 + 100 = 129 ms.
                // After 29 ticks the count reaches 0, and every sleep from then on is 100 ms.
                Thread.sleep((long) (count + 100));
            } catch (InterruptedException e) {
                // An interrupt only skips the rest of that sleep; the loop runs on until the
                // recording flag turns false.
                e.printStackTrace();
            }
        }
        Logger.error(CaptureConfig.TAG, "stop");
    }
}
