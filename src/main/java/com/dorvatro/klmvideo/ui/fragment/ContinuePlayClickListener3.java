/*
 * Click handler for the continue-play button on PersonalVideoFragment's traffic layer. It logs the
 * click, sets the app-wide is4GCanPlay flag, hides the traffic layer, shows the player view and
 * starts the preview of the captured video in the captured container.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ContinuePlayClickListener3 implements View.OnClickListener {
    final PersonalVideoFragment fragment;
    final Video video;
    final View playerView;
    final View playerContainer;

    ContinuePlayClickListener3(PersonalVideoFragment fragment, Video video, View playerView, View playerContainer) {
        this.fragment = fragment;
        this.video = video;
        this.playerView = playerView;
        this.playerContainer = playerContainer;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackButtonClick(video.videoId, video.title, video.eventIndex, video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
        // The flag lives on the application singleton, so setting it here outlasts this listener
        // and the fragment.
        KLMApplication.getInstance().is4GCanPlay=true;
        fragment.trafficLayout.setVisibility(View.GONE);
        // The player view is made visible before onItemPreviewClick, so the preview appears where
        // the traffic layer was.
        playerView.setVisibility(View.VISIBLE);
        fragment.onItemPreviewClick(playerContainer, video);
    }
}
