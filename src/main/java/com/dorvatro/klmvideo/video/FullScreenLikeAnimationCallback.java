/*
 * Runs when the like animation ends in the full-screen controller. It raises the current video's
 * like count and marks it liked, then shows the formatted count in a fixed colour with the
 * selected like icon. It logs a like-button event and sends the like through VideoManager.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class FullScreenLikeAnimationCallback implements MainActivity.OnLikeAnimationEndCallback {
    final FullScreenControllerView controller;

    FullScreenLikeAnimationCallback(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void onLikeAnimationEnd() {
        // The local count and flag change before VideoManager is called, so the screen shows the
        // new state without waiting for that call.
        this.controller.currentVideo.ln++;
        this.controller.currentVideo.isLike = true;
        this.controller.completionLikeNumText.setText(CommonUtils.formatCount(String.valueOf(this.controller.currentVideo.ln)));
        this.controller.completionLikeNumText.setTextColor(-42401);
        this.controller.completionLikeButton.setImageResource(R.drawable.attention_icon_praise_select);
        KlmEventManager.trackVideoButtonClickWithExt(this.controller.currentVideo, KlmEventManager.buildTypeParams(false), KlmEventManager.ButtonType.LIKE_BTN);
        VideoManager.getInstance().likeVideo(this.controller.getContext(), this.controller.currentVideo, null, FullScreenControllerView.class.getName());
    }
}
