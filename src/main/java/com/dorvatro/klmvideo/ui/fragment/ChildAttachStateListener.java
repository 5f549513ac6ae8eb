/*
 * Tracks the visible row of HomeLittleVideoFragment's list. Each newly attached child sets the
 * fragment's position and refreshes its tab visibility, and a detached child that contains the
 * small-screen player releases the current VideoView.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.video.VideoView;

class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    final HomeLittleVideoFragment fragment;

    ChildAttachStateListener(HomeLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChildViewAttachedToWindow(View view) {
        // The most recent attach wins, so position follows whichever row was laid out last.
        fragment.position = fragment.mRecyclerView.getChildLayoutPosition(view);
        fragment.updateTabVisibility();
        if (fragment.getUserVisibleHint()) {
        }
    }

    public void onChildViewDetachedFromWindow(View view) {
        Logger.debug("devtag", "onChildViewDetachedFromWindow();");
        // Only rows that hold the small player view release playback; other rows can leave the
        // screen without stopping it.
        if (view.findViewById(R.id.small_screen_id) != null) {
            VideoView.releaseCurrent(true);
        }
    }

}
