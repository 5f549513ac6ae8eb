/*
 * Handles a tap on a topic detail page's continue-play button. It logs the click for analytics,
 * sets the shared is4GCanPlay flag, hides the owner's traffic layout, shows the given view and
 * plays the item at the stored position.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ContinuePlayClickListener5 implements View.OnClickListener {


    final View continuePlayView;
    final TopicDetailFragment owner;
    /**
     * The position is fixed when the listener is created, so it names the item chosen at that
     * time.
     */
    final int playPosition;
    final Video video;

    ContinuePlayClickListener5(TopicDetailFragment owner, Video video, View view, int position) {
        this.owner = owner;
        this.video = video;
        continuePlayView = view;
        playPosition = position;
    }

    @Override
    public void onClick(View view) {
        // The null argument fills the slot between the page number and the button type.
        KlmEventManager.trackButtonClick(video.videoId, video.title, video.eventIndex, video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
        KLMApplication.getInstance().is4GCanPlay = true;
        owner.trafficLayout.setVisibility(View.GONE);
        continuePlayView.setVisibility(View.VISIBLE);
        owner.play(playPosition);
    }
}
