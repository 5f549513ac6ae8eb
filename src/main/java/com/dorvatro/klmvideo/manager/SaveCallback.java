/*
 * Reports the network outcome of a request to the caller through VideoManager. When
 * CommonUtils.isLoadSuccess accepts the reply, it also broadcasts an attention-topic-removed event
 * carrying the key and source given at construction. Cached replies are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class SaveCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final String key;
    final String source;

    SaveCallback(VideoManager videoManager, DataCallBack callBack, String key, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.key = key;
        this.source = source;
    }



    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            // The caller is notified first and the broadcast is sent afterwards, so the broadcast
            // only goes out once the server has confirmed the request.
            videoManager.notifySuccess(callBack, response, false);
            CommonUtils.sendAttentionTopicRemovedBroadcast(KLMApplication.getInstance(), key, source);
        } else {
            // A failure sends no broadcast, so listeners never hear of a change the server
            // rejected.
            videoManager.notifyFail(callBack);
        }
    }
}
