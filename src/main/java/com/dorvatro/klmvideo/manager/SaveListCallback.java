/*
 * Reports the network outcome of a list save to the caller through VideoManager. On code 0 it also
 * broadcasts an attention-added event with the saved items and the source. Cached replies are
 * ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

import java.util.List;

class SaveListCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final List items;
    final String source;

    SaveListCallback(VideoManager videoManager, DataCallBack callBack, List items, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.items = items;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        // A null response or a failed load skips the code checks and goes straight to notifyFail.
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && response != null) {
            if (response.code == 0) {
                videoManager.notifySuccess(callBack, response, false);
                CommonUtils.sendAttentionAddedBroadcast(KLMApplication.getInstance(), items, source);
            } else if (response.code == -2002 || response.code == -2204){
                videoManager.notifyFail(callBack);
                ToastUtils.showToast(response.msg);
            } else {
                videoManager.notifyFail(callBack);
            }

        } else {
            videoManager.notifyFail(callBack);
        }
    }
}
