/*
 * Handles comment-list loads for DetailFragment: cache results are ignored, and a network result
 * always refreshes the adapter and then either passes the data on or, when offline, shows a
 * no-network toast.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentListLoadCallback implements IBeanLoader.ILoadCallback<CommentListResultBean> {
    final DetailFragment fragment;

    CommentListLoadCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, CommentListResultBean commentListResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, CommentListResultBean commentListResultBean) {
        // The refresh happens before the result is checked, so it runs on failure too.
        fragment.refreshAdapter();
        if (CommonUtils.isLoadSuccess(loadState, commentListResultBean) && commentListResultBean.data != null) {
            fragment.onCommentListLoaded(commentListResultBean);
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        }
    }
}
