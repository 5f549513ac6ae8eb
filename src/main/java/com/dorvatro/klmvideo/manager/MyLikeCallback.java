/*
 * Forwards a liked-videos response to the caller through VideoManager. When the network load
 * succeeds, the response's video list goes to notifySuccess with the auto-refresh flag false; when
 * it fails, notifyFail is called. Cached results are ignored, so only the network outcome reaches
 * the caller.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.MyLikeResultBean;

class MyLikeCallback implements IBeanLoader.ILoadCallback<MyLikeResultBean> {

    final VideoManager videoManager;
    final DataCallBack callback;

    MyLikeCallback(VideoManager manager, DataCallBack callback) {
        videoManager = manager;
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MyLikeResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MyLikeResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            videoManager.notifySuccess(callback, bean.data.videos, false);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
