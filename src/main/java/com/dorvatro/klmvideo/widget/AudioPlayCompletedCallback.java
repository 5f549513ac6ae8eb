/*
 * Resets the comment sound icon once audio playback ends: it stops the frame animation and puts
 * the static sound image back as the icon's background.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class AudioPlayCompletedCallback implements AudioPlayCallBack {
    final CommentView commentView;
    final AnimationDrawable animationDrawable;
    final ImageView soundIconView;
    AudioPlayCompletedCallback(CommentView commentView, AnimationDrawable animationDrawable, ImageView soundIconView) {
        this.commentView = commentView;
        this.animationDrawable = animationDrawable;
        this.soundIconView = soundIconView;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("dana", "onPlayCompleted()---------------------");
        animationDrawable.stop();
        // Setting a background resource replaces whatever background drawable the icon showed
        // while the audio played.
        soundIconView.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
