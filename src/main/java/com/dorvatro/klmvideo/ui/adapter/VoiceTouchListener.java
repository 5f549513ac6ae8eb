/*
 * Drives hold-to-talk voice comments on a video page from touch events on the audio button.
 * Pressing disables the fragment's scrolling, marks the vertical video controller as long-pressed,
 * and stores the press height in adapter.lastPosition. Moving more than 200 pixels above that
 * height shows the release tip. Lifting or cancelling then cancels the SpeechManager session past
 * that distance and stops it otherwise, resets the button label, and clears the long-press flag.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VerticalVideoControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class VoiceTouchListener implements View.OnTouchListener {
    final VerticalVideoPagerAdapter.VideoViewHolder holder;
    final VerticalVideoFragment fragment;
    final VerticalVideoPagerAdapter adapter;

    VoiceTouchListener(VerticalVideoPagerAdapter adapter, VerticalVideoFragment fragment, VerticalVideoPagerAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.holder = holder;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The controller is looked up on every event rather than stored, through the player
        // manager for the main activity.
        VerticalVideoControllerView controllerView = VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("alden", "onTouchEvent(): ACTION_DOWN. y = " + event.getY());
                fragment.setScrollEnabled(false);
                controllerView.longPressed = true;
                // getY is relative to the touched view, and the cast drops the fraction. Later
                // events compare against this value: a press at 500 lifted at 250 gives 250, which
                // is above 200, so the session is cancelled, while a lift at 350 gives 150 and the
                // session is stopped.
                adapter.lastPosition = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("alden", "onTouchEvent(): ACTION_MOVE y = " + event.getY());
                // finger moved up past the cancel threshold
                if (adapter.lastPosition - event.getY() > 200) {
                    // The release tip appears only while the finger stays more than 200 pixels
                    // above the press point. Sliding back down switches the stop tips off again.
                    fragment.audioTipsView.showReleaseTips();
                } else {
                    fragment.audioTipsView.setIsShowStopTips(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug("alden", "onTouchEvent(): ACTION_UP.");
                if (adapter.lastPosition - event.getY() > 200) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                // Restores the hold-to-talk label after either outcome.
                holder.audioCommentButton.setText("按住 说话");
                controllerView.longPressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("alden", "onTouchEvent(): ACTION_CANCEL.");
                if (adapter.lastPosition - event.getY() > 200) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                holder.audioCommentButton.setText("按住 说话");
                controllerView.longPressed = false;
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
