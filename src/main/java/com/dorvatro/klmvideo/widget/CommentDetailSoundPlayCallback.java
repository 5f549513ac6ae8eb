/*
 * Restores a comment's sound icon once audio playback reports completion, using the frame
 * animation and the icon handed in at construction.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class CommentDetailSoundPlayCallback implements AudioPlayCallBack {
    final CommentDetailView commentDetailView;
    final AnimationDrawable animationDrawable;
    final ImageView soundIcon;

    CommentDetailSoundPlayCallback(CommentDetailView commentDetailView, AnimationDrawable drawable, ImageView soundIcon) {
        this.commentDetailView = commentDetailView;
        animationDrawable = drawable;
        this.soundIcon = soundIcon;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("byron", "onPlayCompleted()---------------------");
        // The animation is stopped before the background changes so the icon no longer cycles
        // frames and rests on the static comment_icon_sound drawable.
        animationDrawable.stop();
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
