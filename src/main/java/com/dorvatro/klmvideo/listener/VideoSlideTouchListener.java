/*
 * Watches touches on a video view and coordinates a press-and-drag gesture with whichever fragment
 * is on top of the fragment stack and with SpeechManager. A press locks scrolling in the top
 * fragment; a move made while that fragment reports a long press either shows release tips or
 * hides stop tips, depending on how far the finger has gone up; lift or cancel cancels or stops
 * speech and then restores scrolling and clears the long-press flag. Topic detail and news comment
 * fragments are skipped for everything except that restoration. Each helper looks up the top
 * fragment afresh on every call.
 */
package com.dorvatro.klmvideo.listener;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

public class VideoSlideTouchListener implements View.OnTouchListener{
    /**
     * Press position from ACTION_DOWN, truncated to int; startY minus a later y is positive when
     * the finger has moved up.
     */
    private int startY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("byron", "onTouchEvent(): ACTION_DOWN. y = " + event.getY());
                if (!isExcludedFragment()) {
                    setScrollEnabled(false);
                }
                startY = (int)event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isVideoPlaying() && !isExcludedFragment()) {
                    Logger.debug("byron", "onTouchEvent(): distance = " + (startY - event.getY()));
                    // Example: press at y=800, move to y=550 gives 250 > 200, so release tips
                    // show; a move to y=700 gives 100 and hides the stop tips.
                    if (startY - event.getY() > 200) {
                        exitPlayback();
                    } else {
                        setIsShowStopTips(false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.debug("byron", "onTouchEvent(): ACTION_UP.");
                if (!isExcludedFragment()) {
                    // Same 200 threshold as moving: more than 200 pixels up on lift cancels
                    // speech, anything less, including a downward drag, stops it.
                    if (startY - event.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                }

                // Runs even for excluded fragments and acts on whatever fragment is on top now.
                setScrollEnabled(true);
                setIsLongPressed(false);
                break;

            // Handled exactly like lift, so an interrupted gesture still restores scrolling and
            // clears the long-press flag.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("byron", "onTouchEvent(): ACTION_CANCEL.");
                if (!isExcludedFragment()) {
                    if (startY - event.getY() > 200) {
                        SpeechManager.getInstance().cancel();
                    } else {
                        SpeechManager.getInstance().stop();
                    }
                }

                setScrollEnabled(true);
                setIsLongPressed(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Returns the long-press flag of the top fragment, read from DetailFragment itself or from the
     * vertical video controller; any other fragment yields false.
     */
    private boolean isVideoPlaying() {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof DetailFragment) {
            return ((DetailFragment) topFragment).getIsLongPressed();
        } else if (topFragment instanceof VerticalVideoFragment) {
            return VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).longPressed;
        } else {
            return false;
        }
    }

    /**
     * DetailFragment resets its audio tips and VerticalVideoFragment shows release tips on its
     * audio tips view; other fragments are left alone.
     */
    private void exitPlayback() {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof DetailFragment) {
            ((DetailFragment) topFragment).resetAudioTips();
        }

        if (topFragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) topFragment).audioTipsView.showReleaseTips();
        }
    }

    /**
     * Vertical video fragments switch both their comment list and their comment detail view.
     */
    private void setScrollEnabled(boolean isScrollEnabled) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof DetailFragment) {
            ((DetailFragment) topFragment).setRecyclerViewCanScroll(isScrollEnabled);
        }

        if (topFragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) topFragment).setCommentViewScroll(isScrollEnabled);
            ((VerticalVideoFragment) topFragment).setCommentDetailScroll(isScrollEnabled);
        }
    }

    private void setIsLongPressed(boolean isLongPressed) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof DetailFragment) {
            ((DetailFragment) topFragment).setIsLongPressed(isLongPressed);
        }

        if (topFragment instanceof VerticalVideoFragment) {
            VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).setIsLongPressed(isLongPressed);
        }
    }

    private void setIsShowStopTips(boolean isShowStopTips) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof DetailFragment) {
            ((DetailFragment) topFragment).setIsShowStopTips(isShowStopTips);
        }

        if (topFragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) topFragment).audioTipsView.setIsShowStopTips(isShowStopTips);
        }
    }

    /**
     * For these top fragments, press and move do nothing, and lift or cancel leave speech alone.
     */
    private boolean isExcludedFragment() {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        return topFragment instanceof TopicDetailFragment || topFragment instanceof NewsDetailCommentFragment;
    }
}
