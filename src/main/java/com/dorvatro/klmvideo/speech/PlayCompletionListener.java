/*
 * Connects AudioPlayer's completion callback to one AudioPlayView: it logs, then calls stopPlaying
 * so the row resets and may slide out.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.base.Logger;

class PlayCompletionListener implements AudioPlayCallBack {

    private final AudioPlayView audioPlayView;

    PlayCompletionListener(AudioPlayView audioPlayView) {
        this.audioPlayView = audioPlayView;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("speech_log", "onPlayCompleted()---------------------");
        audioPlayView.stopPlaying();
    }
}
