/*
 * Forwards the network result of a request typed as MyThirdCollectResultBean. On a load accepted
 * by CommonUtils.isLoadSuccess, the collections list from result.data goes to the DataCallBack
 * through VideoManager.notifySuccess, and any other outcome goes to notifyFail. Cache results are
 * ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.MyThirdCollectResultBean;

class ThirdCollectCallback implements IBeanLoader.ILoadCallback<MyThirdCollectResultBean> {
    final VideoManager videoManager;
    final DataCallBack callback;

    ThirdCollectCallback(VideoManager videoManager, DataCallBack callback) {
        this.videoManager = videoManager;
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MyThirdCollectResultBean result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MyThirdCollectResultBean result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            videoManager.notifySuccess(callback, result.data.collections, false);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
