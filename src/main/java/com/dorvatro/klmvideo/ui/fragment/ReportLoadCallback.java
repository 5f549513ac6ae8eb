/*
 * Handles the result of a report request made from DetailFragment. A successful network response
 * shows a thank-you toast. Cache results and failures show nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final DetailFragment detailFragment;

    ReportLoadCallback(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result,
                                BaseResponse data) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result,
                               BaseResponse data) {
        // isLoadSuccess alone decides the result, and no body fields are read.
        if (CommonUtils.isLoadSuccess(result, data)) {
            ToastUtils.showToast("感谢您的举报");
        }
    }
}
