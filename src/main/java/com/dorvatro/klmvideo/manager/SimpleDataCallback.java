/*
 * Passes a network response straight to the caller's DataCallBack, calling onSuccess with the flag
 * false or calling onFail, rather than going through VideoManager's notify methods. Cached replies
 * are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class SimpleDataCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;

    SimpleDataCallback(VideoManager videoManager, DataCallBack callBack) {
        this.videoManager = videoManager;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
        // Anything isLoadSuccess rejects, including a failed load state, ends in onFail.
        if (CommonUtils.isLoadSuccess(loadState, baseResponse)) {
            callBack.onSuccess(baseResponse, false);
        } else {
            callBack.onFail();
        }
    }
}
