/*
 * Watches the rows of PersonalVideoFragment's list. A row attached with a Video tag is reported as
 * an exposure, and a detached row containing a small-screen player controller releases the current
 * video.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoView;

class VideoAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final PersonalVideoFragment fragment;

    VideoAttachListener(PersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Video video = (Video) view.getTag();
        // Rows with a null tag are not tracked.
        if (null != video) {
            KlmEventManager.trackVideoExposure(video);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Logger.debug("byron", "onChildViewDetachedFromWindow();");
        SmallScreenControllerView smallScreenController = (SmallScreenControllerView) view.findViewById(R.id.small_screen_id);
        // The controller marks a player row, so scrolling such a row out of view stops playback;
        // true is passed to releaseCurrent.
        if (null != smallScreenController) {
            VideoView.releaseCurrent(true);
        }
    }
}
