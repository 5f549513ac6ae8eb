/*
 * Handles the continue-play tap for the owning DanmakuGuideFragment: it records a button click
 * with the video's id, title and event position, sets the application-wide is4GCanPlay flag to
 * true, hides the fragment's traffic layout and calls its play method. The static join-point part
 * is built once when the class loads, and each click creates a join point from this listener and
 * the tapped view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdMuteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DanmakuGuideFragment fragment;
    final Video video;

    AdMuteClickListener(DanmakuGuideFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DanmakuGuideFragment.java", AdMuteClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment$10", "android.view.View", "v", "", "void"), 348);
    }

    static {
        ajc$preClinit();
    }

    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            KlmEventManager.trackButtonClick(this.video.videoId, this.video.title, this.video.eventIndex, this.video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
            KLMApplication.getInstance().is4GCanPlay = true;
            this.fragment.trafficLayout.setVisibility(View.GONE);
            this.fragment.play();
        } finally {
            // Runs in finally so the click aspect is told about the click even when tracking or
            // play throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
