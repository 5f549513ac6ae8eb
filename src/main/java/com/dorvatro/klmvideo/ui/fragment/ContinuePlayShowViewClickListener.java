/*
 * Handles the continue-play tap in a PersonalTrendsFragment item: it records a button click for
 * the item's video, sets the application-wide is4GCanPlay flag, hides the fragment's traffic
 * layout, shows the item's placeholder and plays the video in the item's player view through
 * playVideoItem. Each click's join point is reported to the click aspect in a finally block.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContinuePlayShowViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PersonalTrendsFragment fragment;
    /**
     * The item's placeholder, made visible on tap; playerView is the view handed to playVideoItem.
     */
    final View placeholderView;
    final View playerView;
    final Video video;

    ContinuePlayShowViewClickListener(PersonalTrendsFragment fragment, Video video, View placeholderView, View playerView) {
        this.fragment = fragment;
        this.video = video;
        this.placeholderView = placeholderView;
        this.playerView = playerView;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalTrendsFragment.java", ContinuePlayShowViewClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalTrendsFragment$8", "android.view.View", "v", "", "void"), 602);
    }

    static {
        ajc$preClinit();
    }

    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            KlmEventManager.trackButtonClick(this.video.videoId, this.video.title, this.video.eventIndex, this.video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
            // Set before playVideoItem is called, so the flag is already true during that call.
            KLMApplication.getInstance().is4GCanPlay = true;
            this.fragment.trafficLayout.setVisibility(View.GONE);
            // The placeholder is shown before playVideoItem starts the player.
            this.placeholderView.setVisibility(View.VISIBLE);
            this.fragment.playVideoItem(this.playerView, this.video);
        } finally {
            // Reported even when tracking or playback throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
