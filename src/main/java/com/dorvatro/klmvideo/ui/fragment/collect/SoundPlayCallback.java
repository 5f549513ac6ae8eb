/*
 * Audio playback callback for a voice comment: when playback ends it stops the playing animation
 * and puts the static sound icon back as the image view's background.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.speech.AudioPlayCallBack;

class SoundPlayCallback implements AudioPlayCallBack{

    final MyMessageFragment fragment;
    final AnimationDrawable animationDrawable;
    final ImageView soundIcon;
    SoundPlayCallback(MyMessageFragment fragment,AnimationDrawable animationDrawable,ImageView soundIcon){
        this.fragment=fragment;
        this.animationDrawable=animationDrawable;
        this.soundIcon=soundIcon;
    }

    @Override
    public void onPlayCompleted() {
        Logger.debug("devuser", "onPlayCompleted()---------------------");
        animationDrawable.stop();
        // Setting the background replaces the animation drawable shown there.
        soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
    }

}
