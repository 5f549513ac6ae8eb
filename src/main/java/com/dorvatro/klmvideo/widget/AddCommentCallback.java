/*
 * Handles the server reply to posting a comment: on success it updates the owning CommentView and
 * advances the comment task, and on failure it shows the server's message.
 */
package com.dorvatro.klmvideo.widget;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

class AddCommentCallback implements IBeanLoader.ILoadCallback<AddCommentResultBean> {
    final CommentView commentView;
    /**
     * The text the user sent, passed to insertSentComment so the new item shows what was typed.
     */
    final String commentContent;

    AddCommentCallback(CommentView commentView, String commentContent) {
        this.commentView = commentView;
        this.commentContent = commentContent;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean addCommentResultBean) {
        // No implementation.
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean addCommentResultBean) {
        // The task is recorded before it is checked, so the post that completes the task is the
        // one that shows the reward toast.
        if (CommonUtils.isLoadSuccess(state, addCommentResultBean)) {
            commentView.broadcastSendReply();
            commentView.insertSentComment(addCommentResultBean, commentContent);

            TaskUtils.recordCommentTask();
            if (TaskUtils.isCommentTaskCompleted())
                ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");

        } else {
            // A failure with no bean or an empty msg shows nothing at all.
            if (addCommentResultBean != null && !TextUtils.isEmpty(addCommentResultBean.msg)) {
                ToastUtils.showToast(addCommentResultBean.msg);
            }
        }
    }
}
