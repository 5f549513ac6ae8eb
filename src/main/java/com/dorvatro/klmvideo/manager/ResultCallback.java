/*
 * Handles the network result of a request for one item and sends broadcasts tagged with itemId and
 * source. Code 0 reports success and sends the attention-added broadcast. Code -2207 also reports
 * success but sends the already-added broadcast. Codes -2002 and -2204 report failure and show the
 * server message, while any other code, a failed load or a null result reports failure only.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ResultCallback implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final DataCallBack callback;
    final String itemId;
    final String source;

    ResultCallback(VideoManager videoManager, DataCallBack callback, String itemId, String source) {
        this.videoManager = videoManager;
        this.callback = callback;
        this.itemId = itemId;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
        // Checks the state and null itself instead of calling CommonUtils.isLoadSuccess, so each
        // response code can take its own branch.
        if ((state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) && (result != null)) {
            if (result.code == 0) {
                videoManager.notifySuccess(callback, result, false);
                CommonUtils.sendAttentionAddedBroadcastForId(KLMApplication.getInstance(), itemId, source);
            } else if (result.code == -2207) {
                videoManager.notifySuccess(callback, result, false);
                CommonUtils.sendAttentionAlreadyAddedBroadcast(KLMApplication.getInstance(), itemId, source);
            } else if ((result.code == -2002) || (result.code == -2204)) {
                // Codes -2002 and -2204 also show the server's message, after the failure, so that
                // it stays shown.
                videoManager.notifyFail(callback);
                ToastUtils.showToast(result.msg);
            } else {
                videoManager.notifyFail(callback);
            }
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
