/*
 * Listens for audio focus changes and only writes each new focus value to the debug log under the
 * devlog tag, taking no other action.
 */
package com.dorvatro.klmvideo.video;

import android.media.AudioManager;

import com.dorvatro.klmvideo.base.Logger;

/**
 * 监听焦点改变的事件
 */
class AudioFocusLogListener implements AudioManager.OnAudioFocusChangeListener {

    final VideoView videoView;

    AudioFocusLogListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.debug("devlog", "onAudioFocusChange(): focusChange = " + focusChange);
    }
}
