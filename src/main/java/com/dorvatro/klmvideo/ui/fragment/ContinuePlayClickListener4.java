/*
 * Click listener for the continue-play control in HomeLabelFragment's list. It logs a button-click
 * event for the video, sets the application-wide is4GCanPlay flag, hides the fragment's traffic
 * notice, shows the given continue-play view and starts inline playback of the video in the given
 * item view. Each click is also wrapped in a join point that is passed to the Sensors Analytics
 * click aspect.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContinuePlayClickListener4 implements View.OnClickListener {
    /**
     * Static join-point descriptor, built once in the class initializer and reused by every
     * onClick call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final View continuePlayView;
    final View itemView;
    final Video video;
    final HomeLabelFragment homeLabelFragment;

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeLabelFragment.java", ContinuePlayClickListener4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment$13", "android.view.View", "v", "", "void"), 1897);
    }

    static {
        ajc$preClinit();
    }

    ContinuePlayClickListener4(HomeLabelFragment homeLabelFragment, Video video, View continuePlayView, View itemView) {
        super();
        this.homeLabelFragment = homeLabelFragment;
        this.video = video;
        this.continuePlayView = continuePlayView;
        this.itemView = itemView;
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                KlmEventManager.trackButtonClick(this.video.videoId, this.video.title, this.video.eventIndex, this.video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
                // The flag is stored on the application singleton, so it outlasts this item and
                // fragment.
                KLMApplication.getInstance().is4GCanPlay = true;
                this.homeLabelFragment.trafficLayout.setVisibility(View.GONE);
                this.continuePlayView.setVisibility(View.VISIBLE);
                this.homeLabelFragment.playVideoInline(this.itemView, this.video);
            } finally {
                // Because this is in finally, the analytics aspect receives the join point whether
                // or not the body above throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates unchanged. The RuntimeException return type only lets onClick write throw.
        throw (T) thrown;
    }
}
