/*
 * Handles a tap on the high-quality entry of the full-screen quality popup. If the view is not
 * already at that quality, it reopens the current video from its high-quality URL, updates the
 * quality label and stores the choice for the current network type. Either way it then closes the
 * popup and hides the controls. The click is reported to the analytics aspect from a finally
 * block, so the report is sent even when opening throws.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenHdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FullScreenControllerView controller;

    static {
        // The static join-point description of onClick is built once per class and reused for the
        // join point made on every click.
        Factory factory = new Factory("FullScreenControllerView.java", FullScreenHdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.FullScreenControllerView$4",
                        "android.view.View", "v", "", "void"), 502);
    }

    FullScreenHdClickListener(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // A tap on the quality already playing skips the reopen but still reaches the popup
            // dismissal and hide below.
            if (this.controller.mVideoView.getCurrentQuality() != Video.QUALITY_HIGH) {
                VideoView.getVideoView().openVideoAfterSpeech(this.controller.currentVideo.getPlayUrlByQuality(Video.QUALITY_HIGH));
                this.controller.qualityText.setText("\u9ad8\u6e05");
                // Stored in wifiPlayQuality when NetworkUtils.isWifiConnected() holds, otherwise in
                // mobilePlayQuality when NetworkUtils.isMobileData() holds. Neither is written if both are
                // false. The values are static and shared.
                if (NetworkUtils.isWifiConnected()) {
                    KLMConstant.wifiPlayQuality = Video.QUALITY_HIGH;
                } else if (NetworkUtils.isMobileData()) {
                    KLMConstant.mobilePlayQuality = Video.QUALITY_HIGH;
                }
            }
            this.controller.qualityPopup.dismiss();
            this.controller.hide();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
