/*
 * Callback for a comment report request. It ignores cached results. When CommonUtils judges the
 * HTTP load successful from both the state and the response, it shows a fixed thank-you toast.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class CommentReportLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final CommentView view;

    CommentReportLoadCallback(CommentView view) {
        this.view = view;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        // A failed load shows nothing to the user.
        if (CommonUtils.isLoadSuccess(state, response)) {
            ToastUtils.showToast("感谢您的举报");
        }
    }
}
