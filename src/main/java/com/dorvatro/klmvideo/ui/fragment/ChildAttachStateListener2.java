/*
 * Watches HomeLabelFragment's RecyclerView rows as they attach and detach, writing into that
 * fragment's fields. On attach it records the row's layout position and updates the home tab icon;
 * unless auto refresh is off it reads the row's tag and reports exposure of a Video, AdLink or
 * Topic. While HomeFragment.currentPosition is not 1, videos are queued in pendingVideos instead.
 * On detach, a row containing the small-screen view makes the fragment release.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.AdLink;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;

class ChildAttachStateListener2 implements RecyclerView.OnChildAttachStateChangeListener {
    final HomeLabelFragment fragment;

    ChildAttachStateListener2(HomeLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        this.fragment.position = this.fragment.mRecyclerView.getChildLayoutPosition(view);
        this.fragment.updateHomeTabIcon();
        if (!this.fragment.autoRefreshOff) {
            this.fragment.tag = view.getTag();
            // Away from position 1 only videos are queued; ads and topics that attach then are not
            // reported.
            if (HomeFragment.currentPosition != 1) {
                if (this.fragment.tag instanceof Video) {
                    this.fragment.pendingVideos.add((Video) this.fragment.tag);
                }
            } else if (this.fragment.tag instanceof Video) {
                KlmEventManager.trackVideoExposure((Video) this.fragment.tag);
            } else if (this.fragment.tag instanceof AdLink) {
                AdLink adLink = (AdLink) this.fragment.tag;
                KlmEventManager.trackAdExposure(adLink.planId, adLink.adId, adLink.title, adLink.ast, adLink.eventIndex, adLink.eventPageNo);
            } else if (this.fragment.tag instanceof Topic) {
                KlmEventManager.trackTopicExposure((Topic) this.fragment.tag);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Logger.debug("jordan", "onChildViewDetachedFromWindow();");
        // Only rows holding the small-screen view lead to a release.
        this.fragment.extraView = view.findViewById(R.id.small_screen_id);
        if (this.fragment.extraView != null) {
            this.fragment.release();
        }
    }
}
