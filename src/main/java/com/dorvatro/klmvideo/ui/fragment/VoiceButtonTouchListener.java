/*
 * Touch handler for the hold-to-talk button in DetailFragment. It decides how a recording ends
 * from how far the finger slid up. ACTION_DOWN stores the start y in the fragment's
 * lastScrollPosition. Later events compare against it, and a rise of more than 200 pixels counts
 * as cancelling. The method always returns false, so the event is not consumed here.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.SpeechManager;

class VoiceButtonTouchListener implements View.OnTouchListener {
    final DetailFragment detailFragment;

    VoiceButtonTouchListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("byron", "onTouchEvent(): ACTION_DOWN. y = " + event.getY());
                // The y value is relative to the button and truncated to int. Sliding above the
                // button gives negative y, which widens the difference.
                detailFragment.lastScrollPosition = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("byron", "onTouchEvent(): ACTION_MOVE y = " + event.getY());
                // For example, a down at y 900 and a move to y 650 give 250, which is above 200,
                // so resetAudioTips runs. A move to 800 gives 100, so setIsShowStopTips(false)
                // runs instead.
                if (detailFragment.lastScrollPosition - event.getY() > 200) {
                    detailFragment.resetAudioTips();
                } else {
                    detailFragment.setIsShowStopTips(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("byron", "onTouchEvent(): ACTION_CANCEL.");
                // A cancelled gesture uses the same threshold as a release. Past it the recognizer
                // is cancelled, otherwise it is stopped. In both cases the button text and
                // background are restored.
                if (detailFragment.lastScrollPosition - event.getY() > 200) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                detailFragment.audioSendBtn.setText("按住 说话");
                detailFragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg);
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug("byron", "onTouchEvent(): ACTION_UP.");
                // Example: released at y 650 after a down at 900 cancels the recording. Released
                // at 800, it stops the recording instead.
                if (detailFragment.lastScrollPosition - event.getY() > 200) {
                    SpeechManager.getInstance().cancel();
                } else {
                    SpeechManager.getInstance().stop();
                }
                detailFragment.audioSendBtn.setText("按住 说话");
                detailFragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg);
                break;
            default:
                break;
        }
        return false;
    }
}
