/*
 * Handles the server's reply to posting a comment or reply. Cache results are ignored, and only
 * the network result shows a toast.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.ILoadCallback;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.LOAD_STATE;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

class AddCommentLoadCallback implements ILoadCallback<AddCommentResultBean> {
    final MyMessageFragment fragment;

    AddCommentLoadCallback(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(LOAD_STATE loadState, AddCommentResultBean comment) {

    }

    @Override
    public void onHttpComplete(LOAD_STATE loadState, AddCommentResultBean comment) {
        // On success the comment task is recorded first, so the completion check that follows
        // already counts this comment and can pick the reward message over the plain success
        // message. Any failed load shows the deleted notice instead.
        if(CommonUtils.isLoadSuccess(loadState, comment)){
            TaskUtils.recordCommentTask();
            ToastUtils.showToast(TaskUtils.isCommentTaskCompleted() ? "评论成功，去“我的”领取奖励吧!" : "评论回复成功！");
        }else{
            ToastUtils.showToast("评论或回复已删除!");
        }
    }
}
