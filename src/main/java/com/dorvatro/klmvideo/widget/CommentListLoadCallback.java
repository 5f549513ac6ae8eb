/*
 * Receives the network result of a comment-list request for CommentDetailView: the adapter is
 * refreshed on every response, loaded data is handed back to the view, and cached results are
 * ignored.
 */
package com.dorvatro.klmvideo.widget;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentListLoadCallback implements IBeanLoader.ILoadCallback<CommentListResultBean> {

    final CommentDetailView owner;

    CommentListLoadCallback(CommentDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean result) {
        // Runs before the success check, so the list is refreshed even when the request failed.
        this.owner.refreshAdapter();
        if (CommonUtils.isLoadSuccess(state, result) && result.data != null) {
            this.owner.onCommentsLoaded(result);
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        }
    }
}
