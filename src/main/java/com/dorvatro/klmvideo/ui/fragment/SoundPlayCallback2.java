/*
 * Audio callback that, when a sound finishes playing, stops the given frame animation and sets the
 * static sound icon as the given view's background. It holds the AttentionFragment, the animation
 * and the icon view it was built with, and only completion is handled here.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class SoundPlayCallback2 implements AudioPlayCallBack {
    final AnimationDrawable animationDrawable;
    final ImageView soundIconView;
    final AttentionFragment attentionFragment;

    SoundPlayCallback2(AttentionFragment attentionFragment, AnimationDrawable animationDrawable, ImageView soundIconView) {
        this.attentionFragment = attentionFragment;
        this.animationDrawable = animationDrawable;
        this.soundIconView = soundIconView;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("devtag", "onPlayCompleted()---------------------");
        // The animation is stopped first, and then the background is replaced with the idle icon.
        animationDrawable.stop();
        soundIconView.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
