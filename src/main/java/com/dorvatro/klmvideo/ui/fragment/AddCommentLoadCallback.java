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
     * The text the user typed is kept so it can be inserted into the list once the server accepts
     * it.
     */
    final String commentContent;

    AddCommentLoadCallback(NewsDetailCommentFragment newsdetailcommentfragment, String s) {
        newsDetailCommentFragment = newsdetailcommentfragment;
        commentContent = s;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE load_state, AddCommentResultBean addcommentresultbean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE load_state, AddCommentResultBean addcommentresultbean) {
        if (CommonUtils.isLoadSuccess(load_state, addcommentresultbean)) {
            // The reply is broadcast first, then the comment is inserted into this list.
            newsDetailCommentFragment.broadcastSendReply();
            newsDetailCommentFragment.insertNewComment(addcommentresultbean, commentContent);
            TaskUtils.recordCommentTask();
            // The check comes after recordCommentTask, so the comment just posted counts toward
            // the task.
            if (TaskUtils.isCommentTaskCompleted()) {
                ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
            }
        } else if (addcommentresultbean != null && !TextUtils.isEmpty(addcommentresultbean.msg)) {
            ToastUtils.showToast(addcommentresultbean.msg);
        }
    }
}
