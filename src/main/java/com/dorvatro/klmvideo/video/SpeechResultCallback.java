/*
 * Connects speech recording events to the full-screen controller's audio tips view and, once
 * recording is done, sends the uploaded audio as a comment. The stored position picks the target:
 * -1 makes a plain upload on the detail fragment, and any other value replies to the danmaku at
 * that index.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.speech.SpeechCallBack;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

class SpeechResultCallback implements SpeechCallBack {
    final FullScreenControllerView controller;
    final int position;

    SpeechResultCallback(FullScreenControllerView controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onListenCompleted(AudioUploadResultBean result) {
        controller.audioTipsView.hide();
        // The comment is always sent through the small controller, even when the detail-fragment
        // step below is skipped.
        controller.getSmallController().sendAudioComment(result);
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        // The fragment is updated only when the top fragment is a DetailFragment and the user is
        // logged in.
        if (topFragment instanceof DetailFragment && AccountManager.isLogin()) {
            if (position != -1) {
                // The position must be a valid index into danmakuViews, and that view's tag must
                // be a DanmakuViewHolder.
                SmallScreenControllerView.DanmakuViewHolder holder = (SmallScreenControllerView.DanmakuViewHolder) controller.getSmallController().danmakuViews.get(position).getTag();
                ((DetailFragment) topFragment).addAudioReplyPublic(result, holder.comment);
            } else {
                ((DetailFragment) topFragment).onAudioUploaded(result);
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        controller.audioTipsView.showSlideUpTips(volume);
    }

    @Override
    public void onSpeechTime(int volume, int count) {
        controller.audioTipsView.showCountdownTips(volume, count);
    }

    @Override
    public void onSpeechBegin() {
        // Recording starts with the slide-up tip at volume 0.
        controller.audioTipsView.showSlideUpTips(0);
    }

    @Override
    public void onSpeechEnd() {
        controller.audioTipsView.hide();
        // Clears longPressed so the controller treats the press as finished.
        controller.longPressed = false;
    }
}
