/*
 * Records a video exposure event each time a list row tagged with a Video is attached to the
 * window; detaching is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class VideoAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    final DetailFragment fragment;

    VideoAttachStateListener(DetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Object tag = view.getTag();
        // Rows without a Video tag, including a null tag, are skipped.
        if (!(tag instanceof Video)) {
            return;
        }
        KlmEventManager.trackVideoExposure((Video) tag);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
