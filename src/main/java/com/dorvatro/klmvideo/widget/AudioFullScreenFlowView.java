/*
 * A touch layer for voice input over the full-screen player. It records the press Y and, while the
 * full-screen controller's longPressed flag is set, compares how far the finger has slid up
 * against 200 pixels. A longer slide hides the audio tips during MOVE and cancels the
 * SpeechManager session on release. A shorter one clears the stop-tips flag and stops the session.
 * Unlike the small-screen layer, it forwards nothing to a danmaku view, but on release it still
 * resets the small-screen controller's danmaku background. setGestureDetector must be called
 * before the first touch.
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
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

public class AudioFullScreenFlowView extends FrameLayout {

    /**
     * Called without a null check at the end of every onTouchEvent.
     */
    private GestureDetector mGestureDetector;
    //按下时的Y轴位置
    private int downY;

    /**
     * Resolved through VideoPlayerManager for the main activity on each call; nothing is cached.
     */
    private FullScreenControllerView getFullScreenController() {
        return VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
    }

    /**
     * Needed only to reset the danmaku background, which lives on the small-screen controller even
     * in full screen.
     */
    private SmallScreenControllerView getSmall() {
        return VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
    }

    public AudioFullScreenFlowView(@NonNull Context context) {
        this(context, null);
    }

    public AudioFullScreenFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioFullScreenFlowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {

        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_DOWN. y = "+touchEvent.getY());
                // Stored as an int pixel position; the slide distance is measured from it until
                // the next DOWN.
                downY = (int)touchEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_MOVE y = "+touchEvent.getY());
                if(getFullScreenController().longPressed) {
                    // Example: down at 800 and now at 550 gives an upward travel of 250, so the
                    // tips are hidden. At 700 the travel is 100, so the flag is cleared and the
                    // tips can update again.
                    if (downY - touchEvent.getY() > 200) {
                        getFullScreenController().hideAudioTips();
                    } else {
                        getFullScreenController().setIsShowStopTips(false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_UP.");
                // endGesture and the gestureState reset run on every release, before the
                // long-press check.
                getFullScreenController().endGesture();
                getFullScreenController().gestureState = 0;
                if(getFullScreenController().longPressed) {
                    // The same 200-pixel threshold used during MOVE decides here between cancel
                    // and stop, so the last tips the user saw match the outcome.
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    // Cleared after acting, so a single long press ends speech exactly once.
                    getFullScreenController().longPressed = false;
                }
                getSmall().setDanmakuBackground(false);
                break;

            // Handled the same as UP so an interrupted gesture still closes the speech session.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_CANCEL.");
                getFullScreenController().endGesture();
                getFullScreenController().gestureState = 0;
                if(getFullScreenController().longPressed) {
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    getFullScreenController().longPressed = false;
                }
                getSmall().setDanmakuBackground(false);
                break;
        }
        mGestureDetector.onTouchEvent(touchEvent);

        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }

}
