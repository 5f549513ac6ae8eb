/*
 * Single-method callback that audio playback uses to signal that a clip has finished.
 */
package com.dorvatro.klmvideo.speech;

public interface AudioPlayCallBack {

    void onPlayCompleted();
}
