package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * Turns a network load into a plain success or failure for a DataCallBack. A state and result
 * accepted by CommonUtils.isLoadSuccess go to VideoManager.notifySuccess with the full response,
 * and everything else goes to notifyFail. Nothing happens for cache results, so each request
 * reaches the caller once, from the network.
 */
class PlainResultCallback implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final DataCallBack callback;

    PlainResultCallback(VideoManager videoManager, DataCallBack callback) {
        this.videoManager = videoManager;
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            videoManager.notifySuccess(callback, result, false);
        } else {
            videoManager.notifyFail(callback);
        }
    }

}
