/*
 * Reports an exposure event each time a row whose tag is a Video is attached to the window, so a
 * row scrolled away and back is reported again; rows without a tag are ignored, and detaching does
 * nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class SearchVideoAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    final SearchVideoFragment fragment;

    SearchVideoAttachStateListener(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Video video = (Video) view.getTag();
        if (video != null){
            KlmEventManager.trackVideoExposure(video);
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
