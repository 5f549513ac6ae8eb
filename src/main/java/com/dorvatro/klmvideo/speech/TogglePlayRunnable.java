/*
 * Switches the current MediaPlayer between paused and playing on whichever thread runs it; with no
 * player it does nothing.
 */
package com.dorvatro.klmvideo.speech;

class TogglePlayRunnable implements Runnable {

    private final AudioPlayer audioPlayer;

    TogglePlayRunnable(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        if (audioPlayer.mMediaPlayer != null) {
            if (audioPlayer.mMediaPlayer.isPlaying()) {
                audioPlayer.mMediaPlayer.pause();
            } else {
                audioPlayer.mMediaPlayer.start();
            }
        }
    }
}
