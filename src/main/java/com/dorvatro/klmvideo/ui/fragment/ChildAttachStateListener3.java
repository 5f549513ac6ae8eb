/*
 * Watches rows entering and leaving the PersonalTrendsFragment list. When a row whose tag holds a
 * Video is attached, it reports an exposure for that video. When a row containing the small-screen
 * player view is detached, it stops the current playback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoView;

class ChildAttachStateListener3 implements RecyclerView.OnChildAttachStateChangeListener {
    final PersonalTrendsFragment personalTrendsFragment;

    ChildAttachStateListener3(PersonalTrendsFragment personalTrendsFragment) {
        this.personalTrendsFragment = personalTrendsFragment;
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
        // Detaching a row that lacks this view leaves playback running.
        if (view.findViewById(R.id.small_screen_id) != null) {
            VideoView.releaseCurrent(true);
        }
    }
}
