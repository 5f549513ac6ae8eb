/*
 * Handles video rows of the attention list as they attach, and calls the fragment's release when a
 * row that contains the small-screen view detaches.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class VideoAttachStateListener2 implements RecyclerView.OnChildAttachStateChangeListener {

    final AttentionFragment fragment;

    VideoAttachStateListener2(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Object tag = view.getTag();
        // When HomeFragment.currentPosition is 0, rows tagged with a Video are logged as exposed
        // right away. Otherwise the video is added to fragment.videos.
        if (tag != null && tag instanceof Video) {
            if (HomeFragment.currentPosition == 0) {
                KlmEventManager.trackVideoExposure((Video) tag);
            } else {
                fragment.videos.add((Video) tag);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view.findViewById(R.id.small_screen_id) != null) {
            fragment.release();
        }
    }
}
