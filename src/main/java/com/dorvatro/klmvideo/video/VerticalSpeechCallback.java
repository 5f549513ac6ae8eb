/*
 * Speech-recording callback for the vertical video page. It drives the fragment's audio tips and
 * re-enables scrolling while the user records. On completion it stops playback and sends the audio
 * through the controller. It then either asks for login or inserts the new audio into the comment
 * detail view or the comment list, depending on the reply flag and on which comments are set.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.speech.SpeechCallBack;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

class VerticalSpeechCallback implements SpeechCallBack {

    final VerticalVideoControllerView controllerView;
    final VerticalVideoFragment fragment;
    /**
     * True when recording from the comment detail view; false when inserting into the main comment
     * list.
     */
    final boolean isReply;
    /**
     * When set, this is the specific reply being answered; it takes priority over comment in both
     * branches.
     */
    final CommentListResultBean.Data.Comment replyComment;
    final CommentListResultBean.Data.Comment comment;

    VerticalSpeechCallback(VerticalVideoControllerView controllerView, VerticalVideoFragment fragment, boolean isReply, CommentListResultBean.Data.Comment replyComment, CommentListResultBean.Data.Comment comment) {
        this.controllerView = controllerView;
        this.fragment = fragment;
        this.isReply = isReply;
        this.replyComment = replyComment;
        this.comment = comment;
    }

    @Override
    public void onListenCompleted(AudioUploadResultBean audioResult) {
        fragment.setScrollEnabled(true);
        fragment.audioTipsView.hide();
        // Playback stops before sending, so the video audio and the new comment do not overlap.
        controllerView.stopPlayback();
        controllerView.sendAudioComment(audioResult);
        // The login check comes after sendAudioComment, so a logged-out user still triggers the
        // send and then sees the login dialog with no local insert.
        if (!AccountManager.isLogin()) {
            KLMApplication.getMainActivity().showLoginDialog();
        } else {
            if (isReply) {
                if (replyComment != null) {
                    // In the detail view, the reply target is replyComment when present; otherwise
                    // it is the top comment.
                    fragment.commentDetailView.addAudioComment(audioResult, replyComment);
                } else {

                    fragment.commentDetailView.addAudioComment(audioResult, comment);
                }
            } else {
                // Only list inserts change the video's comment count, counting up by one through
                // the true flag.
                fragment.changeCommentCount(controllerView.video.videoId, true);
                // With neither comment set, this is a new top-level comment. With replyComment
                // set, it is a reply nested under comment. With only comment set, it is a direct
                // reply to comment.
                if (comment == null && replyComment == null) {
                    fragment.commentView.insertAudioComment(audioResult);
                } else if (replyComment != null) {
                    fragment.commentView.insertAudioReply(audioResult, comment, replyComment);
                } else {
                    fragment.commentView.insertAudioSubReply(audioResult, comment);
                }
            }
        }
    }

    @Override
    public void onSpeechBegin() {
        fragment.audioTipsView.showSlideUpTips(0);
    }

    @Override
    public void onSpeechEnd() {
        fragment.setScrollEnabled(true);
        fragment.audioTipsView.hide();
    }

    @Override
    public void onSpeechTime(int volume, int count) {
        // The two values are passed straight on to the tips view's countdown display, in the same
        // order.
        fragment.audioTipsView.showCountdownTips(volume, count);
    }

    @Override
    public void onVolumeChanged(int level) {
        fragment.audioTipsView.showSlideUpTips(level);
    }

}
