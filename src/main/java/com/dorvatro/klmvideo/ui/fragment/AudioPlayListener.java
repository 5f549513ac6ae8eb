/*
 * Ends the playing-sound animation for a PersonalTrendsFragment audio item when playback completes
 * and puts the static sound icon back. The animation and icon are fixed at construction, so each
 * listener serves exactly one item.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class AudioPlayListener implements AudioPlayCallBack {

    final PersonalTrendsFragment fragment;
    final AnimationDrawable animationDrawable;
    final ImageView soundIcon;

    AudioPlayListener(PersonalTrendsFragment fragment, AnimationDrawable animationDrawable, ImageView soundIcon) {
        this.fragment = fragment;
        this.animationDrawable = animationDrawable;
        this.soundIcon = soundIcon;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("byron", "onPlayCompleted()---------------------");
        // The animation is stopped before the background is swapped back to the idle sound
        // drawable.
        animationDrawable.stop();
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
