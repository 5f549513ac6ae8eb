/*
 * Runs as each row of HotFragment's list is attached. It stores the row's layout position in the
 * fragment and calls scrollToTopOrRefresh, then handles exposure of the row's Video or Topic tag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final HotFragment hotFragment;

    ChildAttachListener(HotFragment hotFragment) {
        this.hotFragment=hotFragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        hotFragment.position=hotFragment.mRecyclerView.getChildLayoutPosition(view);
        hotFragment.scrollToTopOrRefresh();
        // While the fragment is active, exposure handling is skipped entirely.
        if (hotFragment.active) {
            return;
        }
        Object data=view.getTag();
        // Outside home tab position 2, videos are queued in reportVideos for later reporting and
        // topics are ignored; at position 2, both kinds are tracked at once.
        if(HomeFragment.currentPosition!=2){
            if (data instanceof Video) {
                hotFragment.reportVideos.add((Video)data);
            }
        }else {
            if (data instanceof Video) {
                KlmEventManager.trackVideoExposure((Video) data);
            }
            if (data instanceof Topic) {
                KlmEventManager.trackTopicExposure((Topic) data);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
