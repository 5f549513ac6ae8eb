/*
 * Unmutes the system music stream and clears videoView.isMute; VideoView.unmuteInPlayerThread
 * posts it to the shared player thread.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.media.AudioManager;

class UnmuteTask implements Runnable {
    final VideoView videoView;

    UnmuteTask(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        AudioManager am = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // The flag only changes after the system call, so it reflects the stream state once this
        // task has run.
        videoView.isMute = false;
    }
}
