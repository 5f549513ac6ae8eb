/*
 * Reports a network reply to the caller through VideoManager. When CommonUtils.isLoadSuccess
 * accepts the reply, it also broadcasts an attention-removed event for the cover string and the
 * source given at construction. Cached replies are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class UploadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final String cover;
    final String source;

    UploadCallback(VideoManager videoManager, DataCallBack callBack, String cover, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.cover = cover;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            videoManager.notifySuccess(callBack, response, false);
            // The broadcast follows the success notice and is never sent on failure, so listeners
            // only hear of changes the server confirmed.
            CommonUtils.sendAttentionRemovedBroadcastForId(KLMApplication.getInstance(), cover, source);
        } else {
            videoManager.notifyFail(callBack);
        }
    }
}
