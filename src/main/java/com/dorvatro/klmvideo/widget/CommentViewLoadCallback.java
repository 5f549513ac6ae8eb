/*
 * Callback for a CommentView comment-list request. Each HTTP result first refreshes the adapter; a
 * successful response with a non-null body is bound to the view, otherwise the comment count is
 * updated and, if the device is offline, a no-network toast is shown.
 */
package com.dorvatro.klmvideo.widget;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentViewLoadCallback implements IBeanLoader.ILoadCallback<CommentListResultBean> {
    private final CommentView commentView;

    CommentViewLoadCallback(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean data) {
        commentView.refreshAdapter();
        // data.data is checked after isLoadSuccess, so a success state with a null body takes the
        // failure branch.
        if (CommonUtils.isLoadSuccess(state, data) && data.data != null) {
            commentView.bindCommentList(data);
        } else {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showResToast(R.string.none_network);
            }
            commentView.updateCommentCount();
        }
    }

    /**
     * Cached results are ignored; only the HTTP response drives the list.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean data) {

    }
}
