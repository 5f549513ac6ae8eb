/*
 * Resets the danmaku audio views when a voice comment finishes playing, then moves the
 * SmallScreenControllerView on. It reads and advances the controller's commentPosition and
 * comments list in place, so the controller and this callback share that playback position.
 */
package com.dorvatro.klmvideo.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class DanmakuAudioPlayCallback implements AudioPlayCallBack {

    final SmallScreenControllerView controller;
    final AnimationDrawable animationDrawable;
    final TextView audioTipsText;
    final View recordHintView;
    final ImageView soundIcon;
    final View sendButton;
    final int position;

    DanmakuAudioPlayCallback(SmallScreenControllerView smallScreenControllerView, AnimationDrawable animationDrawable, TextView audioTipsText, View recordHintView, ImageView soundIcon, View sendButton, int position) {
        this.controller = smallScreenControllerView;
        this.animationDrawable = animationDrawable;
        this.audioTipsText = audioTipsText;
        this.recordHintView = recordHintView;
        this.soundIcon = soundIcon;
        this.sendButton = sendButton;
        this.position = position;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("devlog", "onPlayCompleted()---------------------");
        // Stops the speaking animation and puts back the idle state: the tip text is hidden, the
        // record hint is shown, and the icon and send button get their resting backgrounds.
        animationDrawable.stop();
        audioTipsText.setVisibility(View.GONE);
        recordHintView.setVisibility(View.VISIBLE);
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        sendButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);

        // With position 1, playback chains to the next comment. For example, with 3 comments and
        // commentPosition 1, the position becomes 2 and comment 2 is added. At commentPosition 2
        // the method returns, and no add is scheduled.
        if(position ==1) {
            if (controller.commentPosition >= controller.comments.size() - 1) {
                return;
            }
            // Pre-increment: the field is advanced before the call, so addAudioComment receives
            // the new index.
            controller.addAudioComment(++controller.commentPosition);
        }
        // Reached when position is not 1, or after a chained comment was added.
        controller.scheduleAddComment(1);

    }
}
