/*
 * Slides an AudioPlayView off the left edge by reducing its left margin by 5 px every 10 ms until
 * the margin reaches minus the view's width. It then detaches the view and tells the small-screen
 * controller to remove it.
 */
package com.dorvatro.klmvideo.speech;

import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class SlideOutRunnable implements Runnable {

    private final AudioPlayView audioPlayView;

    SlideOutRunnable(AudioPlayView audioPlayView) {
        this.audioPlayView = audioPlayView;
    }

    @Override
    public void run() {
        // The parent must supply margin layout params, or this cast fails.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) audioPlayView.getLayoutParams();
        Logger.debug("speech_log", "params.leftMargin = " + params.leftMargin + "; params.width = " + audioPlayView.getWidth());
        // For example, a 200 px wide row starting at margin 0 takes 40 steps, about 400 ms, to
        // reach -200.
        if (params.leftMargin > -audioPlayView.getWidth()) {
            params.leftMargin -= 5;
            audioPlayView.setLayoutParams(params);
            audioPlayView.postDelayed(this, 10);
        } else {
            audioPlayView.removeFromParent();
            VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).removeAudioPlayView(audioPlayView);
        }
    }
}
