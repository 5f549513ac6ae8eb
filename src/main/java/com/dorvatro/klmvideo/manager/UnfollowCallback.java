/*
 * Handles the server reply to an unfollow request. onHttpComplete checks the load state and
 * response, tells the caller through VideoManager, and on success sends a broadcast for the
 * unfollowed user.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * Result of an unfollow. On success the caller is notified and an attention-removed broadcast for
 * the user goes out; failure sends no broadcast.
 */
class UnfollowCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    /**
     * All four values are set once in the constructor and read when the reply arrives.
     */
    final VideoManager videoManager;
    final DataCallBack callBack;
    final String userId;
    final String source;

    UnfollowCallback(VideoManager videoManager, DataCallBack callBack, String userId, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.userId = userId;
        this.source = source;
    }

    /**
     * Left empty: cached replies are ignored, so only the network result reports the outcome.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            // The caller is told first; the broadcast with userId and source follows only on
            // success.
            videoManager.notifySuccess(callBack, response, false);
            CommonUtils.sendAttentionRemovedBroadcastForId(KLMApplication.getInstance(), userId, source);
        } else {
            videoManager.notifyFail(callBack);
        }
    }
}
