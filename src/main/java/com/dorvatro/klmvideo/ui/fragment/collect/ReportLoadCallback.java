/*
 * Confirms a submitted report. A thank-you toast appears only after a successful network load;
 * cache results and failed loads show nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.ILoadCallback;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.LOAD_STATE;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportLoadCallback implements ILoadCallback<BaseResponse> {
    final MyMessageFragment fragment;

    ReportLoadCallback(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(LOAD_STATE loadState, BaseResponse comment) {

    }

    @Override
    public void onHttpComplete(LOAD_STATE loadState, BaseResponse comment) {
        if(CommonUtils.isLoadSuccess(loadState, comment)){
            ToastUtils.showToast("感谢您的举报");
        }
    }
}
