package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * Result of blocking a user. On success the caller is notified and an attention-removed broadcast
 * marked as a block goes out for the user; failure sends no broadcast.
 */
class BlockUserCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final String userId;
    final String source;

    BlockUserCallback(VideoManager videoManager, DataCallBack callBack, String userId, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.userId = userId;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            videoManager.notifySuccess(callBack, response, false);
            CommonUtils.sendAttentionRemovedBlockBroadcastForId(KLMApplication.getInstance(), userId, source);
        } else {
            videoManager.notifyFail(callBack);
        }
    }
}
