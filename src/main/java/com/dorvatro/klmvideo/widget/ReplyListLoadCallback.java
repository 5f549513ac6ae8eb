package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

/**
 * Answer to the comment report sent from the comment detail's menu (CommentDetailView.loadReplies):
 * a successful network answer thanks the user, as CommentView's report does.
 */
class ReplyListLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final CommentDetailView commentDetailView;

    ReplyListLoadCallback(CommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(state, response)) {
            ToastUtils.showToast("感谢您的举报");
        }
    }
}
