/*
 * Ends DetailFragment's sound-playing indicator when audio playback completes, by stopping the
 * frame animation and putting the static sound icon back on the view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class AudioPlayCompleteListener implements AudioPlayCallBack {
    final AnimationDrawable animationDrawable;
    final ImageView soundIconView;
    final DetailFragment detailFragment;

    AudioPlayCompleteListener(DetailFragment detailFragment, AnimationDrawable drawable, ImageView imageView) {
        this.detailFragment = detailFragment;
        this.animationDrawable = drawable;
        this.soundIconView = imageView;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("morgan", "onPlayCompleted()---------------------");
        // The animation is stopped before the background is replaced, so the view ends on the
        // static icon rather than on an animation frame.
        animationDrawable.stop();
        soundIconView.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
