/*
 * Completion arrives on the player thread where the MediaPlayer was created, so this listener
 * posts a CompletionRunnable through AudioPlayer's mainHandler to finish on the main thread.
 */
package com.dorvatro.klmvideo.speech;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final PrepareRunnable prepareRunnable;

    CompletionListener(PrepareRunnable prepareRunnable) {
        this.prepareRunnable = prepareRunnable;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        prepareRunnable.audioPlayer.mainHandler.post(new CompletionRunnable(CompletionListener.this));
    }
}
