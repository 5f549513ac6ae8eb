/*
 * Shows and plays the audio comment animation on the small-screen controller once, then schedules
 * the controller's danmakuRefreshTask to run five seconds later.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;

class ShowAudioTipsTask implements Runnable {

    final SmallScreenControllerView controller;

    ShowAudioTipsTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;

    }

    @Override
    public void run() {
        // Skipped during a long press, when the view reports the same URL, or in the topic
        // container.
        if (controller.longPressActive || controller.mVideoView.isSameUrl() || controller.containerType == SmallScreenControllerView.CONTAINER_TYPE_TOPIC) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) controller.audioAnimationView.getLayoutParams();
        // The animation sits 40 dp above the bottom while the controller layout is shown, and 15
        // dp otherwise.
        layoutParams.bottomMargin = SizeUtils.dp2px(controller.controllerLayout.isShown() ? 40f : 15f);
        controller.audioAnimationView.setVisibility(View.VISIBLE);
        controller.audioCommentAnimation.setAnimation("audio_animation.json");
        // A repeat count of 0 plays the animation a single time.
        controller.audioCommentAnimation.setRepeatCount(0);
        controller.audioCommentAnimation.playAnimation();
        controller.postDelayed(controller.danmakuRefreshTask, 5000);
    }
}
