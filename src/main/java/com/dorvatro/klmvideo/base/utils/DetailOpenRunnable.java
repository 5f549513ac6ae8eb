/*
 * Captures every argument in final fields set once by the constructor, so run uses the values from
 * when the object was built, not values current when it is executed.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

/**
 * Defers PageNavigator.showVideoDetail with the captured arguments, so it can be posted to run
 * later. It always passes false for the argument the constructor does not take.
 */
final class DetailOpenRunnable implements Runnable {

    final Video video;
    final DetailFragment.DetailBackListener listener;
    final int fragmentIndex;
    final View view;
    final boolean animated;
    final String topicId;
    final int commentCount;
    final String tag;
    final Fragment fragment;
    /**
     * Passed last to showVideoDetail, after the fixed false that run supplies.
     */
    final int position;

    DetailOpenRunnable(Video video, DetailFragment.DetailBackListener listener, int fragmentIndex,
                       View view, boolean animated, String topicId, int commentCount, String tag, Fragment fragment, int position) {
        this.video = video;
        this.listener = listener;
        this.fragmentIndex = fragmentIndex;
        this.view = view;
        this.animated = animated;
        this.topicId = topicId;
        this.commentCount = commentCount;
        this.tag = tag;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Argument order matches the constructor's, with the boolean inserted just before
        // position.
        PageNavigator.showVideoDetail(video, listener, fragmentIndex,
                view, animated, topicId, commentCount, tag, fragment, false, position);
    }
}
