/*
 * Resets an audio comment row's play controls once its clip finishes and decides what plays next
 * on the shared VerticalVideoControllerView. The row's views are captured at construction, so the
 * callback restores exactly the row that started playing. The position value chooses whether the
 * controller's audioPosition cursor moves forward before the delayed add is scheduled.
 */
package com.dorvatro.klmvideo.video;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class AudioPlayCompletedCallback implements AudioPlayCallBack {

    final VerticalVideoControllerView controllerView;
    final View playButton;
    final AnimationDrawable animationDrawable;
    final TextView durationView;
    final View playingIndicator;
    final ImageView soundIcon;
    final int position;

    AudioPlayCompletedCallback(VerticalVideoControllerView controllerView, View imageView, AnimationDrawable animationDrawable, TextView durationView, View playingIndicator, ImageView soundIcon, int position) {
        this.controllerView = controllerView;
        this.playButton = imageView;
        this.animationDrawable = animationDrawable;
        this.durationView = durationView;
        this.playingIndicator = playingIndicator;
        this.soundIcon = soundIcon;
        this.position = position;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("byron", "onPlayCompleted()---------------------");
        // The row goes back to its idle look: the send-button background, the stopped animation,
        // the duration hidden, the indicator shown and the static sound icon.
        playButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);
        animationDrawable.stop();
        durationView.setVisibility(View.GONE);
        playingIndicator.setVisibility(View.VISIBLE);
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        // Only position 1 moves the cursor forward; any other value skips straight to the delayed
        // add.
        if (position == 1) {
            // 已是最后一条语音时结束
            if (controllerView.audioPosition >= (controllerView.comments.size() - 1)) {
                return;
            }
            // The pre-increment changes the shared cursor before the call. For example, with 4
            // comments and audioPosition 1, it becomes 2 and comment 2 is added; at audioPosition
            // 3 the return above skips both this call and the delayed add.
            controllerView.addNewAudioComment(++controllerView.audioPosition);
        }
        controllerView.addCommentDelayed(1);
    }
}
