/*
 * Forwards the network result of a collect list request. When CommonUtils.isLoadSuccess accepts
 * the state and result, the videos list from result.data goes to the DataCallBack through
 * VideoManager.notifySuccess; any other outcome goes to notifyFail. The cache callback does
 * nothing, so only network results reach the caller.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.MyCollectResultBean;

class CollectCallback implements IBeanLoader.ILoadCallback<MyCollectResultBean> {
    final VideoManager videoManager;
    final DataCallBack callback;

    CollectCallback(VideoManager videoManager, DataCallBack callback) {
        this.videoManager = videoManager;
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MyCollectResultBean result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MyCollectResultBean result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            videoManager.notifySuccess(callback, result.data.videos, false);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
