/*
 * Mutes the music stream through the system AudioManager and records the muted state in the video
 * view's isMute flag.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.media.AudioManager;

class MuteAudioTask implements Runnable {
    final VideoView videoView;

    MuteAudioTask(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        AudioManager manager  = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamMute(AudioManager.STREAM_MUSIC,true);
        videoView.isMute=true;
    }
}
