/*
 * Handles a tap on the standard-quality entry of the full-screen quality popup. When the view
 * plays another quality, it reopens the current video from its standard-quality URL, relabels the
 * quality text and stores the choice for the network type in use. In all cases it then dismisses
 * the popup and hides the controls. The click is handed to the analytics aspect in a finally
 * block, so the report goes out even if reopening throws.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FullScreenSdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FullScreenControllerView controller;

    static {
        // The join-point description is created once per class load and passed to Factory.makeJP
        // on each click.
        Factory factory = new Factory("FullScreenControllerView.java", FullScreenSdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.FullScreenControllerView$3",
                        "android.view.View", "v", "", "void"), 484);
    }

    FullScreenSdClickListener(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // Already playing standard quality means nothing is reopened or stored, but the popup
            // still closes.
            if (this.controller.mVideoView.getCurrentQuality() != Video.QUALITY_STANDARD) {
                VideoView.getVideoView().openVideoAfterSpeech(this.controller.currentVideo.getPlayUrlByQuality(Video.QUALITY_STANDARD));
                this.controller.qualityText.setText("\u6807\u6e05");
                // The choice goes to wifiPlayQuality when NetworkUtils.isWifiConnected() holds, else to
                // mobilePlayQuality when NetworkUtils.isMobileData() holds, else nowhere. These static
                // fields outlive this controller.
                if (NetworkUtils.isWifiConnected()) {
                    KLMConstant.wifiPlayQuality = Video.QUALITY_STANDARD;
                } else if (NetworkUtils.isMobileData()) {
                    KLMConstant.mobilePlayQuality = Video.QUALITY_STANDARD;
                }
            }
            this.controller.qualityPopup.dismiss();
            this.controller.hide();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
