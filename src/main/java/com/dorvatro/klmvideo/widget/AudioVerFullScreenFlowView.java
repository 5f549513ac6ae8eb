/*
 * A touch layer for voice input over the vertical full-screen player. If the vertical controller
 * has no danmaku view, every event is consumed and ignored, and the gesture detector does not see
 * it either. Otherwise each event is forwarded to that danmaku view. While the controller's
 * listening flag is set, an upward slide of more than 200 pixels hides the tips during MOVE and
 * cancels the SpeechManager session on release. A shorter slide stops it. On release it also ends
 * the controller's gesture and zeroes its gestureMode. setGestureDetector must be called before
 * any touch gets past the danmaku check.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

public class AudioVerFullScreenFlowView extends FrameLayout {

    /**
     * Used without a null check once the danmaku view exists.
     */
    private GestureDetector mGestureDetector;
    //按下时的Y轴位置
    private int downY;


    /**
     * Fetched through VideoPlayerManager on every call; the field reads below go through this
     * lookup each time.
     */
    private VerticalScreenControllerView getFullScreenController() {
        return VideoPlayerManager.getInstance().getVerticalScreenController(KLMApplication.getMainActivity());
    }

    public AudioVerFullScreenFlowView(@NonNull Context context) {
        this(context, null);
    }

    public AudioVerFullScreenFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVerFullScreenFlowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        // An early return here skips the danmaku forward, the switch and the gesture detector, yet
        // still consumes the event.
        if(getFullScreenController().mDanmakuView == null)
            return true;
        getFullScreenController().mDanmakuView.dispatchTouchEvent(touchEvent);
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_DOWN. y = "+touchEvent.getY());
                // The pixel baseline for the upward-slide test in MOVE, UP and CANCEL.
                downY = (int)touchEvent.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_MOVE y = "+touchEvent.getY());
                if(getFullScreenController().listening) {
                    // Example: down at 1000 and now at 780 gives 220, which is over 200, so the
                    // tips are hidden. At 900 the travel is 100, so the stop-tips flag is cleared.
                    if (downY - touchEvent.getY() > 200) {
                        getFullScreenController().hideAudioTips();
                    } else {
                        getFullScreenController().setIsShowStopTips(false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_UP.");
                // endGesture and the gestureMode reset run on every release, whether or not
                // listening was set.
                getFullScreenController().endGesture();
                getFullScreenController().gestureMode = 0;
                if(getFullScreenController().listening) {
                    // Over 200 pixels up cancels the session; anything less stops it.
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    // Cleared so the session is ended only once per gesture.
                    getFullScreenController().listening = false;
                }
                break;

            // Mirrors UP so a cancelled gesture still ends the speech session.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_CANCEL.");
                getFullScreenController().endGesture();
                getFullScreenController().gestureMode = 0;
                if(getFullScreenController().listening) {
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    getFullScreenController().listening = false;
                }
                break;
        }
        // The detector sees each event only after the danmaku forward and the switch above.
        mGestureDetector.onTouchEvent(touchEvent);

        return true;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }
}
