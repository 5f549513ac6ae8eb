/*
 * Load callback for posting a comment from CommentDetailView, holding the submitted text alongside
 * the request. On success it broadcasts the reply, adds the comment to the view, records the
 * comment task and may show a reward toast; on failure it shows the server's message when one is
 * present.
 */
package com.dorvatro.klmvideo.widget;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

class CommentDetailViewSubmitCallback implements IBeanLoader.ILoadCallback<AddCommentResultBean> {
    private final CommentDetailView commentDetailView;
    /**
     * Kept so that, on success, addSentComment receives the text the user typed together with the
     * response bean.
     */
    private final String commentText;

    CommentDetailViewSubmitCallback(CommentDetailView commentDetailView, String commentText){
        this.commentDetailView = commentDetailView;
        this.commentText = commentText;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean data) {
        if (CommonUtils.isLoadSuccess(state, data)) {
            commentDetailView.broadcastSendReply();
            commentDetailView.addSentComment(data, commentText);
            TaskUtils.recordCommentTask();
            // The reward toast depends on the completion check made after recordCommentTask.
            if (TaskUtils.isCommentTaskCompleted()) {
                ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
            }
        } else if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastUtils.showToast(data.msg);
        }
    }

    /**
     * Cached results are ignored; only the HTTP response updates the view.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean data) {

    }
}
