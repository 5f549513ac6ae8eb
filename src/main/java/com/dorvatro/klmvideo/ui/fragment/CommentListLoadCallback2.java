/*
 * Handles the network result of a comment-list load for a NewsDetailCommentFragment. A successful
 * response with data goes to the fragment's static dispatchCommentsLoaded, and a failed or empty
 * response only shows a no-network toast when the device is offline.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentListLoadCallback2 implements IBeanLoader.ILoadCallback<CommentListResultBean> {
    final NewsDetailCommentFragment newsDetailCommentFragment;

    CommentListLoadCallback2(NewsDetailCommentFragment newsDetailCommentFragment) {
        super();
        this.newsDetailCommentFragment = newsDetailCommentFragment;
    }

    /**
     * Cached results are ignored, so only the HTTP result drives the fragment.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean result) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, CommentListResultBean result) {
        // Failure covers both isLoadSuccess rejecting the result and a successful response whose
        // data is null; if the device is still online, nothing is shown.
        if (!CommonUtils.isLoadSuccess(state, result) || result.data == null) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showResToast(R.string.none_network);
            }
        } else {
            NewsDetailCommentFragment.dispatchCommentsLoaded(this.newsDetailCommentFragment, result);
        }
    }
}
