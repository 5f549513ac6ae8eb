/*
 * Handles a tap on the HD choice in VerticalScreenControllerView's quality popup. When the player
 * is not already at QUALITY_HIGH, it reopens the video from that quality's URL through the shared
 * VideoView, relabels the quality text and saves the choice for the current network type. At any
 * quality, it then dismisses the popup and hides the controls.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.resultbean.Video;

class HdQualityClickListener implements View.OnClickListener {
    final VerticalScreenControllerView controller;

    HdQualityClickListener(VerticalScreenControllerView controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int quality = controller.mVideoView.getCurrentQuality();
        // Tapping the quality already playing skips the reload, so the current stream keeps going.
        if (quality != Video.QUALITY_HIGH) {
            String url = controller.mVideo.getPlayUrlByQuality(Video.QUALITY_HIGH);
            // The URL is opened on the static VideoView instance; controller.mVideoView is only
            // read for the current quality.
            VideoView.getVideoView().openVideoAfterSpeech(url);
            controller.mQualityText.setText("高清");
            // Stores 20 in wifiPlayQuality or in mobilePlayQuality, depending on which
            // network check passes. Neither changes if both checks fail.
            if (NetworkUtils.isWifiConnected()) {
                KLMConstant.wifiPlayQuality = Video.QUALITY_HIGH;
            } else if (NetworkUtils.isMobileData()) {
                KLMConstant.mobilePlayQuality = Video.QUALITY_HIGH;
            }
        }
        controller.mQualityPopup.dismiss();
        controller.hide();
    }
}
