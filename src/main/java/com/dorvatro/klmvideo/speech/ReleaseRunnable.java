/*
 * Runs on the player thread to stop and then release the current MediaPlayer if there is one. stop
 * is tried on its own, so a player that rejects stop is still released, and every error is
 * swallowed.
 */
package com.dorvatro.klmvideo.speech;

class ReleaseRunnable implements Runnable {

    private final AudioPlayer audioPlayer;

    ReleaseRunnable(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        try {
            if (audioPlayer.mMediaPlayer != null) {
                try {
                    audioPlayer.mMediaPlayer.stop();
                } catch (Exception e) {

                }
                audioPlayer.mMediaPlayer.release();
            }
        } catch (Exception e) {

        }
    }
}
