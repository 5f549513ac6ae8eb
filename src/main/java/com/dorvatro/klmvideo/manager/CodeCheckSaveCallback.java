/*
 * Handles the network reply of a save request, reporting the result to the caller through
 * VideoManager and, on success, broadcasting an attention-topic-added event with the key and
 * source given at construction. Only onHttpComplete acts, so cached replies never reach the
 * caller. Response codes 0 and -20001 count as success. Code -2002 also shows the server message
 * as a toast. A failed load, a null response or any other code ends in notifyFail.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CodeCheckSaveCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final String key;
    final String source;

    CodeCheckSaveCallback(VideoManager videoManager, DataCallBack callBack, String key, String source) {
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
        // A null response with a success state falls to the else branch, so response.code is never
        // read from null.
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && response != null) {
            // 0 and -20001 are both treated as success; other codes are treated as failure
            switch (response.code) {
                case 0:
                case -20001:
                    videoManager.notifySuccess(callBack, response, false);
                    CommonUtils.sendAttentionTopicAddedBroadcast(KLMApplication.getInstance(), key, source);
                    break;
                // -2002 shows the server message. It and any unlisted code notify the
                // caller of failure.
                case -2002:
                    ToastUtils.showToast(response.msg);
                    videoManager.notifyFail(callBack);
                    break;
                default:
                    videoManager.notifyFail(callBack);
                    break;
            }
        } else {
            videoManager.notifyFail(callBack);
        }

    }
}
