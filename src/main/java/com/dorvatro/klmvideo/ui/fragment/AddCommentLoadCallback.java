/*
 * Handles the network result of posting a comment. On success it tells the comment fragment to
 * broadcast the reply and insert the new comment, then records progress on the comment task. On
 * failure it shows the server message if there is one.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

class AddCommentLoadCallback implements IBeanLoader.ILoadCallback<AddCommentResultBean> {
    final NewsDetailCommentFragment newsDetailCommentFragment;
    /**
     * The text the user submitted, kept so it can be inserted locally together with the server
     * result.
     */
    final String commentContent;

    AddCommentLoadCallback(NewsDetailCommentFragment newsDetailCommentFragment, String commentContent) {
        this.newsDetailCommentFragment = newsDetailCommentFragment;
        this.commentContent = commentContent;
    }

    /**
     * Cached results are ignored; only the HTTP result acts.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean result) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean result) {
        // The success test is delegated to CommonUtils.isLoadSuccess, which is given both the
        // state and the bean.
        if (CommonUtils.isLoadSuccess(state, result)) {
            // Broadcast first, then insert the comment into this fragment's list.
            newsDetailCommentFragment.broadcastSendReply();
            newsDetailCommentFragment.insertNewComment(result, commentContent);
            // The task is recorded before the check, so the comment that completes the task also
            // triggers the reward toast.
            TaskUtils.recordCommentTask();
            if (TaskUtils.isCommentTaskCompleted()) {
                // Tells the user the comment succeeded and that a reward can be claimed under
                // "Mine".
                ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
            }
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(result.msg);
        }
    }
}
