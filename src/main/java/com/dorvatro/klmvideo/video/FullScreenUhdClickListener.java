/*
 * Handles a tap on the super-quality entry of the full-screen quality popup. Unless that quality
 * is already playing, it reopens the current video from its super-quality URL, sets the quality
 * label and stores the choice for the current network type. It always closes the popup and hides
 * the controls afterwards. The analytics aspect receives the click from a finally block, so an
 * exception while opening does not stop the report.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenUhdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FullScreenControllerView controller;

    static {
        // The static join-point description is built a single time for the class and reused for
        // every click's join point.
        Factory factory = new Factory("FullScreenControllerView.java", FullScreenUhdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.FullScreenControllerView$5",
                        "android.view.View", "v", "", "void"), 520);
    }

    FullScreenUhdClickListener(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // Picking the quality already in use skips reopening and storing, yet still dismisses
            // the popup below.
            if (this.controller.mVideoView.getCurrentQuality() != Video.QUALITY_SUPER) {
                VideoView.getVideoView().openVideoAfterSpeech(this.controller.currentVideo.getPlayUrlByQuality(Video.QUALITY_SUPER));
                this.controller.qualityText.setText("\u8d85\u6e05");
                // NetworkUtils.isWifiConnected() selects wifiPlayQuality, and otherwise NetworkUtils.isMobileData()
                // selects mobilePlayQuality. If neither holds, the choice is not remembered in
                // these static fields.
                if (NetworkUtils.isWifiConnected()) {
                    KLMConstant.wifiPlayQuality = Video.QUALITY_SUPER;
                } else if (NetworkUtils.isMobileData()) {
                    KLMConstant.mobilePlayQuality = Video.QUALITY_SUPER;
                }
            }
            this.controller.qualityPopup.dismiss();
            this.controller.hide();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
