/*
 * Resets a comment's sound icon when its audio finishes playing, using the frame animation that
 * runs during playback and the icon it plays on, both supplied at construction.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class CommentDetailSoundCallback implements AudioPlayCallBack {
    final CommentDetailView commentDetailView;
    final AnimationDrawable animationDrawable;
    final ImageView soundIcon;

    CommentDetailSoundCallback(CommentDetailView commentDetailView, AnimationDrawable drawable, ImageView soundIcon) {
        this.commentDetailView = commentDetailView;
        animationDrawable = drawable;
        this.soundIcon = soundIcon;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("byron", "onPlayCompleted()---------------------");
        animationDrawable.stop();
        // Stopping the animation before replacing the background stops the frame cycling, and the
        // icon then settles on the static sound drawable and looks idle again.
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
