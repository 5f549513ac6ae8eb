/*
 * Reports a video exposure event each time a PlayRecordFragment row attaches to the window,
 * reading the Video from the row view's tag; rows with a null tag are skipped, and detaching does
 * nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ChildAttachStateListener2 implements RecyclerView.OnChildAttachStateChangeListener {
    final PlayRecordFragment fragment;
    ChildAttachStateListener2(PlayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Video video = (Video) view.getTag();
        if (video != null) {
            KlmEventManager.trackVideoExposure(video);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
