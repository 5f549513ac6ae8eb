/*
 * Handles the play tap on the full-screen traffic prompt. It hides the prompt, sets is4GCanPlay to
 * true and reopens the current video at its default-quality URL. The analytics report sits in a
 * finally block, so it is sent even when opening the video throws.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenPlayClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FullScreenControllerView controller;

    static {
        // The static join-point description is made once when the class loads and shared by every
        // click.
        Factory factory = new Factory("FullScreenControllerView.java", FullScreenPlayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.FullScreenControllerView$2",
                        "android.view.View", "v", "", "void"), 307);
    }

    FullScreenPlayClickListener(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            this.controller.trafficLayout.setVisibility(View.GONE);
            // The flag is held by the application instance, so it stays set after this controller
            // is gone.
            KLMApplication.getInstance().is4GCanPlay = true;
            VideoView.getVideoView().openVideoAfterSpeech(this.controller.currentVideo.getPlayUrlByDefaultQuality());
        } finally {
            // Click tracking for the analytics SDK
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
