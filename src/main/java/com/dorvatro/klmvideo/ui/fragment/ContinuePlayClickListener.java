/*
 * Click listener for a continue-play button. It logs the click as an analytics event, sets the
 * application-wide flag that allows playback on 4G, and starts the video on DetailFragment. Every
 * click is also reported to the Sensors Data AspectJ click hook through a join point built once
 * when the class loads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContinuePlayClickListener implements android.view.View.OnClickListener {

    final DetailFragment detailFragment;
    final Video video;
    /**
     * Static join point description, filled by ajc$preClinit from the static initializer before
     * any click can happen.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    ContinuePlayClickListener(DetailFragment detailFragment, Video video)
    {
        super();
        this.detailFragment = detailFragment;
        this.video = video;
    }

    @Override
    public void onClick(View v) {

        // A fresh join point for this click, tying the static description to this listener and the
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);

        // The finally block makes sure the analytics hook still sees the click even if tracking or
        // playback throws.
        try {
            // The event is sent before playback, with no extra value and the continue-play button
            // type.
            KlmEventManager.trackButtonClick(video.videoId, video.title,
                    video.eventIndex, video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
            // Set before playVideo runs, so any check of this flag during that call sees true.
            KLMApplication.getInstance().is4GCanPlay = true;
            detailFragment.playVideo(video);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the method-execution signature for onClick taking a View, which the click join points
     * refer to.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("DetailFragment.java", ContinuePlayClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.dorvatro.klmvideo.ui.fragment.DetailFragment$43",
                        "android.view.View", "v", "", "void"), 3273);
    }

}
