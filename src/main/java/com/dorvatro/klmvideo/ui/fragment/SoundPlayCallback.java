/*
 * Resets a sound icon when audio playback reports completion. onPlayCompleted first stops the
 * AnimationDrawable passed in at construction and then sets the ImageView background to
 * comment_icon_sound. Because of this order, the animation is no longer running when its drawable
 * is replaced as the background.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class SoundPlayCallback implements AudioPlayCallBack {
    final PersonalTrendsFragment personalTrendsFragment;
    final AnimationDrawable animationDrawable;
    final ImageView soundIcon;

    SoundPlayCallback(PersonalTrendsFragment personalTrendsFragment, AnimationDrawable animationDrawable, ImageView soundIcon) {
        this.personalTrendsFragment = personalTrendsFragment;
        this.animationDrawable = animationDrawable;
        this.soundIcon = soundIcon;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("byron", "onPlayCompleted()---------------------");
        this.animationDrawable.stop();
        this.soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
    }
}
