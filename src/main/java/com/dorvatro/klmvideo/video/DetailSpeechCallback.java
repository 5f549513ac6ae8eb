/*
 * Speech-recording callback for the small-screen controller. It drives the controller's audio tips
 * while recording and re-enables list scrolling when recording ends. A finished recording is first
 * sent through the controller. It is then handed to the top DetailFragment, either as a reply to
 * the comment at a given danmaku row or as a new upload.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.speech.SpeechCallBack;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

class DetailSpeechCallback implements SpeechCallBack {

    final SmallScreenControllerView controllerView;
    /**
     * Row index in danmakuViews of the comment being replied to; -1 means a new top-level audio
     * comment.
     */
    final int position;

    DetailSpeechCallback(SmallScreenControllerView controllerView, int position) {
        this.controllerView = controllerView;
        this.position = position;
    }

    @Override
    public void onListenCompleted(AudioUploadResultBean audioResult) {
        // Scrolling is restored and the tips are hidden before the result is handled, so the list
        // is usable again even when no DetailFragment is on top.
        controllerView.setRecyclerViewCanScroll(true);
        controllerView.audioTipsView.hide();
        controllerView.sendAudioComment(audioResult);

        // Only the top of the fragment stack is checked, so the result is delivered only while the
        // detail page is showing.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof DetailFragment) {
            if (!AccountManager.isLogin()) {
            } else {
                if (position != -1) {
                    // The row's tag holds its DanmakuViewHolder, and that holder's comment is the
                    // reply target. The index is read when the recording finishes, so it must
                    // still match the list at that moment.
                    SmallScreenControllerView.DanmakuViewHolder viewHolder = (SmallScreenControllerView.DanmakuViewHolder) controllerView.danmakuViews.get(position).getTag();
                    ((DetailFragment) fragment).addAudioReplyPublic(audioResult, viewHolder.comment);
                } else {
                    ((DetailFragment) fragment).onAudioUploaded(audioResult);
                }
            }
        }
    }

    @Override
    public void onSpeechBegin() {
        // Recording starts with the slide-up tips at level 0; later volume changes reuse the same
        // tips with the real level.
        controllerView.audioTipsView.showSlideUpTips(0);
    }

    @Override
    public void onSpeechEnd() {
        controllerView.setRecyclerViewCanScroll(true);
        controllerView.audioTipsView.hide();
    }

    @Override
    public void onSpeechTime(int mCurrentTime, int maxlen) {
        controllerView.audioTipsView.showCountdownTips(mCurrentTime, maxlen);
    }

    @Override
    public void onVolumeChanged(int level) {
        controllerView.audioTipsView.showSlideUpTips(level);
    }

}
