/*
 * A touch layer for voice input over the small-screen player. Each event first goes to the danmaku
 * layout of the small-screen controller. The view then records where the press started and, while
 * that controller's longPressActive flag is set, measures how far the finger has slid up. On
 * release or cancel, a slide of more than 200 pixels cancels the SpeechManager session and a
 * shorter one stops it. The controller's gesture and scroll state is reset, and the event is
 * passed to the gesture detector. setGestureDetector must be called before the first touch,
 * because the detector is used without a null check.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

public class AudioFlowView extends FrameLayout {

    /**
     * Set only through setGestureDetector; it receives every event after the switch.
     */
    private GestureDetector mGestureDetector;
    //按下时的Y轴位置
    private int downY;

    /**
     * The controller is looked up through VideoPlayerManager on every call rather than cached, so
     * each access reflects the main activity's current controller.
     */
    private SmallScreenControllerView getSmallController() {
        return VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
    }

    public AudioFlowView(@NonNull Context context) {
        this(context, null);
    }

    public AudioFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioFlowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        // The danmaku layout gets every event before this view's own handling. When the
        // controller's layout has no such view, the forward is skipped and handling goes on.
        View danmakuLayout = getSmallController().findViewById(R.id.small_danmaku_layout);
        if(danmakuLayout!=null) {
            danmakuLayout.dispatchTouchEvent(touchEvent);
        }
        // getAction() keeps the pointer-index bits, so second-finger down or up events match no
        // case and only reach the detector.
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_DOWN. y = "+touchEvent.getY()+"; x = "+touchEvent.getX());
                // Truncated to int; it is the baseline for the slide distance measured in MOVE, UP
                // and CANCEL.
                downY = (int)touchEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_MOVE y = "+touchEvent.getY());
                if(getSmallController().longPressActive) {
                    // Y grows downward, so downY minus y is the upward travel. Example: down at
                    // 900 and now at 650 gives 250, which is over 200, so the audio tips are
                    // reset. At 750 the travel is 150, so the stop-tips flag is cleared instead.
                    if(downY - touchEvent.getY() > 200) {
                        getSmallController().resetAudioTips();
                    } else {
                        getSmallController().setIsShowStopTips(false);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_UP.");
                // The slide seek ends and gestureState returns to 0 on every release, whether or
                // not a long press was active.
                getSmallController().endSlideSeek();
                getSmallController().gestureState = 0;
                if(getSmallController().longPressActive) {
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    // Clearing the flag keeps later events of another gesture from cancelling or
                    // stopping speech again.
                    getSmallController().longPressActive = false;
                }
                // List scrolling and the danmaku background are restored on every release.
                getSmallController().setRecyclerViewCanScroll(true);
                getSmallController().setDanmakuBackground(false);
                break;

            // CANCEL repeats the UP handling, so an interrupted gesture still ends the speech
            // session and restores state.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("kestrel", "onTouchEvent(): ACTION_CANCEL.");
                getSmallController().endSlideSeek();
                getSmallController().gestureState = 0;
                if(getSmallController().longPressActive) {
                    if (downY - touchEvent.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                    getSmallController().longPressActive = false;
                }
                getSmallController().setRecyclerViewCanScroll(true);
                getSmallController().setDanmakuBackground(false);
                break;

        }
        mGestureDetector.onTouchEvent(touchEvent);

        // Returning true claims the whole gesture, so MOVE and UP keep arriving at this view.
        return true;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }
}
