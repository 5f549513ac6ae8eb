/*
 * Turns press-and-hold on a view into speech input with a swipe-up-to-cancel gesture. On down it
 * stops fragment scrolling, sets longPressed and records the start y. On move it shows the release
 * tip once the finger is more than 200 px above that start. On up or cancel it clears longPressed,
 * cancels speech if the finger ends past that threshold and stops it otherwise, then resets the
 * danmaku background. Each path returns false, so the event is never consumed here.
 */
package com.dorvatro.klmvideo.video;

import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

class SpeechTouchListener implements View.OnTouchListener {
    final VerticalVideoControllerView controllerView;
    final VerticalVideoFragment fragment;

    SpeechTouchListener(VerticalVideoControllerView controllerView, VerticalVideoFragment fragment) {
        this.controllerView = controllerView;
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.fragment.setScrollEnabled(false);
                this.controllerView.longPressed = true;
                Logger.debug("devuser", "onTouchEvent(): ACTION_DOWN. y = " + event.getY());
                // Stored truncated to int, and later comparisons use it against the float y in the
                // view's coordinates.
                this.controllerView.touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("devuser", "onTouchEvent(): ACTION_MOVE y = " + event.getY());
                // Upward distance is start minus current, e.g. down at y 800 and move to 550 gives
                // 250, above 200, so the release tip shows, while 650 gives 150 and hides it.
                if (((float) this.controllerView.touchDownY) - event.getY() > 200.0f) {
                    this.fragment.audioTipsView.showReleaseTips();
                } else {
                    this.fragment.audioTipsView.setIsShowStopTips(false);
                }
                return false;
            case MotionEvent.ACTION_UP:
                Logger.debug("devuser", "onTouchEvent(): ACTION_UP.");
                this.controllerView.longPressed = false;
                // Uses the same 200 px test, so releasing where the release tip was showing
                // cancels, and releasing elsewhere stops, which keeps the recognized speech.
                if (((float) this.controllerView.touchDownY) - event.getY() > 200.0f) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                this.controllerView.setDanmakuBackground(false);
                break;
            // Treated like a release, so an interrupted gesture still ends speech and clears
            // longPressed.
            case MotionEvent.ACTION_CANCEL:
                this.controllerView.longPressed = false;
                Logger.debug("devuser", "onTouchEvent(): ACTION_CANCEL.");
                if (((float) this.controllerView.touchDownY) - event.getY() > 200.0f) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                this.controllerView.setDanmakuBackground(false);
                break;
        }
        return false;
    }
}
