/*
 * Reports a video exposure event each time a list row whose tag is a Video is attached to the
 * window; detaching a row does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    final MyMessageFragment fragment;

    ChildAttachStateListener(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Rows without a Video tag fail the instanceof check and are skipped, and a null tag
        // counts as no Video.
        if (view.getTag() instanceof Video) {
            KlmEventManager.trackVideoExposure((Video) view.getTag());
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
