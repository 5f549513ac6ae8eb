/*
 * Click handler that puts the detail screen into reply mode for one comment. It records the
 * comment as the reply target, logs a comment-area click, opens the comment input and closes the
 * comment popup.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentReplyClickListener implements View.OnClickListener {

    final DetailFragment fragment;
    final CommentListResultBean.Data.Comment comment;

    CommentReplyClickListener(DetailFragment fragment, CommentListResultBean.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {

        // All three reply fields are set before showSendCommentLayout, which is given the same
        // comment.
        fragment.isReplyMode=true;
        fragment.mainCommentId = comment.commentId;
        fragment.replyTargetComment = comment;
        //KLM埋点
        KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
        fragment.showSendCommentLayout(v,comment);
        fragment.keyboardAudioIcon.setVisibility(View.GONE);
        fragment.commentPopupWindow.dismiss();
    }
}
