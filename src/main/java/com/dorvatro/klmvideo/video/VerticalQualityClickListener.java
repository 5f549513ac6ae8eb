/*
 * Click listener for the quality popup that switches playback to the standard-quality url and
 * records the choice for the current network type. Each click builds a JoinPoint from a static
 * part prepared once at class load. The JoinPoint is handed to ViewOnClickListenerAspectj in a
 * finally block, so the aspect sees the click even when the body throws.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerticalQualityClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VerticalScreenControllerView controller;

    static {
        ajc$preClinit();
    }

    VerticalQualityClickListener(VerticalScreenControllerView controller) {
        this.controller = controller;
    }

    /**
     * Runs once from the static initializer, so every click reuses the same static part.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VerticalScreenControllerView.java", VerticalQualityClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.VerticalScreenControllerView$2",
                        "android.view.View", "v", "", "void"), 496);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Switch to standard definition (quality 10)
                if (controller.mVideoView.getCurrentQuality() != Video.QUALITY_STANDARD) {
                    // The url comes from the controller's current video and is opened through the
                    // shared VideoView.
                    String playUrl = controller.mVideo.getPlayUrlByQuality(Video.QUALITY_STANDARD);
                    VideoView.getVideoView().openVideoAfterSpeech(playUrl);
                    controller.mQualityText.setText("\u6807\u6e05");
                    // Only one preference is stored: wifiPlayQuality when isWifiConnected() is true,
                    // otherwise mobilePlayQuality when isMobileData() is true. If neither is true,
                    // nothing is saved.
                    if (NetworkUtils.isWifiConnected()) {
                        KLMConstant.wifiPlayQuality = Video.QUALITY_STANDARD;
                    } else if (NetworkUtils.isMobileData()) {
                        KLMConstant.mobilePlayQuality = Video.QUALITY_STANDARD;
                    }
                }
                // The popup is dismissed and the controller hidden whether or not the quality
                // changed.
                controller.mQualityPopup.dismiss();
                controller.hide();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown as it is. rethrow never returns;
            // the throw in front of it only marks the end of this path for Java.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
