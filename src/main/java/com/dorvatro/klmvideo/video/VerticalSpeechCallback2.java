/*
 * Relays speech-input events to the vertical controller's audio tips view. Volume and countdown
 * updates redraw the tips, while end and completion hide them and clear listening. On completion
 * it also enables danmaku, stores false under the first-audio-danmaku preference key and sends the
 * audio comment. If the top fragment is a DetailFragment, the result is passed to it as well.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.speech.SpeechCallBack;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

class VerticalSpeechCallback2 implements SpeechCallBack {
    final VerticalScreenControllerView controller;

    VerticalSpeechCallback2(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void onVolumeChanged(int volume) {
        this.controller.mAudioTipsView.showSlideUpTips(volume);
    }

    @Override
    public void onSpeechBegin() {
        // The start of speech shows the slide-up tips at volume 0.
        this.controller.mAudioTipsView.showSlideUpTips(0);
    }

    @Override
    public void onSpeechEnd() {
        this.controller.mAudioTipsView.hide();
        this.controller.listening = false;
    }

    @Override
    public void onSpeechTime(int volume, int count) {
        this.controller.mAudioTipsView.showCountdownTips(volume, count);
    }

    @Override
    public void onListenCompleted(AudioUploadResultBean result) {
        this.controller.mAudioTipsView.hide();
        this.controller.listening = false;
        this.controller.enableDanmaku();
        com.blankj.utilcode.util.SPUtils.getInstance().put("sp_key_first_send_audio_danmaku", false);
        this.controller.sendAudioComment(result);
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof DetailFragment) {
            ((DetailFragment) fragment).onAudioUploaded(result);
        }
    }
}
