package com.dorvatro.klmvideo.video;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.constant.KLMConstant;

class HdQualityClickListener implements View.OnClickListener {
    final VerticalScreenControllerView controller;

    HdQualityClickListener(VerticalScreenControllerView controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int quality = controller.mVideoView.getCurrentQuality();
        // If this quality is already active, the click only dismisses the popup and hides the
        // controls.
        if (quality != 20) {
            String url = controller.mVideo.getPlayUrlByQuality(20);
            VideoView.getVideoView().openVideoAfterSpeech(url);
            controller.mQualityText.setText("高清");
            // Stores 20 in wifiPlayQuality or in mobilePlayQuality, depending on which
            // network check passes. Neither changes if both checks fail.
            if (NetworkUtils.isWifiConnected()) {
                KLMConstant.wifiPlayQuality = 20;
            } else if (NetworkUtils.isMobileData()) {
                KLMConstant.mobilePlayQuality = 20;
            }
        }
        controller.mQualityPopup.dismiss();
        controller.hide();
    }
}
