/*
 * Runs on the player thread to build a fresh MediaPlayer for the current url, prepare it
 * synchronously and attach the prepared and completion listeners. Any failure is only logged.
 */
package com.dorvatro.klmvideo.speech;

import android.media.MediaPlayer;

import com.dorvatro.klmvideo.base.Logger;

class PrepareRunnable implements Runnable {

    final AudioPlayer audioPlayer;

    PrepareRunnable(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        try {
            // The new player replaces the reference in the field; the previous one was handled by
            // the ReleaseRunnable queued ahead of this task.
            audioPlayer.mMediaPlayer = new MediaPlayer();
            audioPlayer.mMediaPlayer.setDataSource(audioPlayer.url);
            // prepare blocks until the source is ready, which is why this task runs on
            // playerHandler and not on the main thread.
            audioPlayer.mMediaPlayer.prepare();
            audioPlayer.mMediaPlayer.setOnPreparedListener(new PreparedListener(PrepareRunnable.this));
            audioPlayer.mMediaPlayer.setOnCompletionListener(new CompletionListener(PrepareRunnable.this));
        } catch (Exception e) {
            Logger.debug("speech_log", "audio media player error.", e);
        }
    }
}
