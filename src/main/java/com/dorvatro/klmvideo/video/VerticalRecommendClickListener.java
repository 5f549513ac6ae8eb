/*
 * Handles a tap on the play text during the vertical countdown, so the next video can start before
 * the countdown finishes. It holds the countdown task, to reach its controller, and the container
 * type read on the tick that created it. The click goes to the analytics aspect from a finally
 * block, so the report is sent even if starting a video throws.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerticalRecommendClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Used only to reach its controller field.
     */
    final VerticalCountdownTask task;
    final int containerType;

    static {
        // The join-point description is built once per class and reused for every click.
        Factory factory = new Factory("VerticalScreenControllerView.java", VerticalRecommendClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.VerticalScreenControllerView$13$1",
                        "android.view.View", "v", "", "void"), 1382);
    }

    VerticalRecommendClickListener(VerticalCountdownTask verticalCountdownTask, int containerType) {
        this.task = verticalCountdownTask;
        this.containerType = containerType;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // Cancels mPlayNextRunnable and hides the completion layout before any switch.
            this.task.controller.removeCallbacks(this.task.controller.mPlayNextRunnable);
            this.task.controller.mCompletionLayout.setVisibility(View.GONE);
            // 1 calls playLabelNextVideo and 2 calls onRecommendVideoPlayListener. Any other value, or 2
            // without a listener, only hides the layout.
            if (this.containerType == SmallScreenControllerView.CONTAINER_TYPE_LIST) {
                this.task.controller.playLabelNextVideo();
            } else if (this.containerType == SmallScreenControllerView.CONTAINER_TYPE_DETAIL && this.task.controller.onRecommendVideoPlayListener != null) {
                this.task.controller.onRecommendVideoPlayListener.onRecommendVideoPlay();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
