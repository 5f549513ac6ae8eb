/*
 * Forwards an attention-list load to the caller through VideoManager, from both the cache and the
 * network. A successful cache load is delivered with the flag true and a successful network load
 * with the flag false. Only the network path reports failure.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;

class MyAttentionListCallback implements IBeanLoader.ILoadCallback<MyAttentionListResultBean> {

    final VideoManager videoManager;
    final DataCallBack callBack;

    MyAttentionListCallback(VideoManager videoManager, DataCallBack callBack) {
        this.videoManager = videoManager;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, MyAttentionListResultBean myAttentionListResultBean) {
        // A failed cache load is ignored here, so the caller learns of failure only from
        // onHttpComplete.
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
            videoManager.notifySuccess(callBack, myAttentionListResultBean, true);
        }

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, MyAttentionListResultBean myAttentionListResultBean) {
        if (CommonUtils.isLoadSuccess(loadState, myAttentionListResultBean)) {
            videoManager.notifySuccess(callBack, myAttentionListResultBean, false);
        } else {
            videoManager.notifyFail(callBack);

        }

    }
}
