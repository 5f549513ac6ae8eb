/*
 * When the like animation ends, counts the like on the controller's video by incrementing ln and
 * setting isLike. It then refreshes the like count text, colour and icon of the main controls and
 * logs a like-button click. Finally it asks VideoManager to send the like, passing null and
 * FullScreenControllerView's class name.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class FullScreenLikeAnimationEndCallback implements MainActivity.OnLikeAnimationEndCallback {

    final VerticalScreenControllerView controller;

    FullScreenLikeAnimationEndCallback(VerticalScreenControllerView controller){
        this.controller = controller;
    }

    @Override
    public void onLikeAnimationEnd() {
        controller.mVideo.ln++;
        controller.mVideo.isLike = true;
        // ln is incremented before formatting, so the text shows the new count; 99 becomes 100.
        controller.mLikeNumText.setText(CommonUtils.formatCount( String.valueOf(controller.mVideo.ln)));
        controller.mLikeNumText.setTextColor(0xFFFF5A5F);
        controller.mLikeBtn.setImageResource(R.drawable.attention_icon_praise_select);

        KlmEventManager.trackVideoButtonClickWithExt(controller.mVideo, KlmEventManager.buildTypeParams(false), KlmEventManager.ButtonType.LIKE_BTN);

        VideoManager.getInstance().likeVideo(controller.getContext(), controller.mVideo,null , FullScreenControllerView.class.getName());
    }
}
