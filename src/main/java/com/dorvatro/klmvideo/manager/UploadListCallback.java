/*
 * Delivers the item list from an upload-list network reply by calling the caller's DataCallBack
 * directly with the flag false. Cached replies are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.UploadListResultBean;

class UploadListCallback implements IBeanLoader.ILoadCallback<UploadListResultBean> {

    final VideoManager videoManager;
    final DataCallBack callBack;

    UploadListCallback(VideoManager videoManager, DataCallBack callBack) {
        this.videoManager = videoManager;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, UploadListResultBean uploadListResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, UploadListResultBean resultBean) {
        // A successful load whose data field is null still counts as failure, so items is read
        // only after data has been checked for null.
        if (CommonUtils.isLoadSuccess(loadState, resultBean)
                && resultBean.data != null) {
            callBack.onSuccess(resultBean.data.items, false);
        } else {
            callBack.onFail();
        }
    }
}
