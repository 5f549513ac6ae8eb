/*
 * Handles the network reply to a report sent from NewsDetailCommentFragment. A success, judged by
 * CommonUtils.isLoadSuccess on the state and body, shows a thank-you toast. Cached results and
 * failures show nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportResultCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final NewsDetailCommentFragment fragment;

    ReportResultCallback(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse data) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse data) {
        if (CommonUtils.isLoadSuccess(loadState, data)) {
            ToastUtils.showToast("感谢您的举报");
        }
    }
}
