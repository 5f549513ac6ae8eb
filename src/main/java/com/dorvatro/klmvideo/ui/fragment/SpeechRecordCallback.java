/*
 * Drives the voice comment button and tips through one recording and posts the uploaded audio when
 * it finishes. Begin, volume and timer events keep the button in its release-to-end look and feed
 * the tips view; completion hides the tips and sends the audio on, and onSpeechEnd restores the
 * hold-to-talk button.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.speech.SpeechCallBack;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.CommentDetailView;

class SpeechRecordCallback implements SpeechCallBack {
    final CommentListResultBean.Data.Comment comment;
    final CommentListResultBean.Data.Comment replyComment;
    final boolean notifyReply;
    final DetailFragment fragment;

    SpeechRecordCallback(DetailFragment fragment, CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment replyComment, boolean notifyCommentDetailView) {
        this.fragment = fragment;
        this.comment = comment;
        this.replyComment = replyComment;
        this.notifyReply = notifyCommentDetailView;
    }

    @Override
    public void onSpeechBegin() {
        fragment.audioSendBtn.setText("松开 结束");
        fragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg_selected);
        fragment.audioTipsView.showSlideUpTips(0);
    }

    @Override
    public void onVolumeChanged(int volume) {
        fragment.audioSendBtn.setText("松开 结束");
        fragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg_selected);
        fragment.audioTipsView.showSlideUpTips(volume);
    }

    @Override
    public void onSpeechTime(int volume, int count) {
        fragment.audioSendBtn.setText("松开 结束");
        fragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg_selected);
        fragment.audioTipsView.showCountdownTips(volume, count);
    }

    @Override
    public void onListenCompleted(AudioUploadResultBean bean) {
        fragment.audioTipsView.hide();
        // The audio goes to the small video controller before the login check, so it is sent there
        // even when signed out.
        VideoView.getSmalController().sendAudioComment(bean);
        if (AccountManager.isLogin()) {
            // With no target the audio becomes a new comment; otherwise it replies to replyComment
            // when set, else to comment, and the same choice picks what the detail view receives.
            if (comment == null && replyComment == null) {
                fragment.onAudioUploaded(bean);
            } else if (replyComment != null) {
                fragment.addAudioReplyPublic(bean, replyComment);
            } else {
                fragment.addAudioReplyPublic(bean, comment);
            }
            if (notifyReply) {
                CommentDetailView commentDetailView = fragment.commentDetailView;
                CommentListResultBean.Data.Comment data;
                if (replyComment != null) {
                    data = replyComment;
                } else {
                    data = comment;
                }
                commentDetailView.addAudioComment(bean, data);
            }
        } else {
            // When signed out only the login dialog appears; nothing is added to the comments.
            fragment.activity.showLoginDialog();
        }
    }

    @Override
    public void onSpeechEnd() {
        fragment.audioTipsView.hide();
        fragment.audioSendBtn.setText("按住 说话");
        fragment.audioSendBtn.setBackgroundResource(R.drawable.audio_send_btn_bg);
    }
}
