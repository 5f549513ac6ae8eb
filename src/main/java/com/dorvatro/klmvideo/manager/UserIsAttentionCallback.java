/*
 * Turns a network reply about whether a user is followed into its isFollow value and passes that
 * straight to the caller's DataCallBack with the flag false. Cached replies are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.UserIsAttentionResultBean;

class UserIsAttentionCallback implements IBeanLoader.ILoadCallback<UserIsAttentionResultBean> {

    final VideoManager videoManager;
    final DataCallBack callBack;

    UserIsAttentionCallback(VideoManager videoManager, DataCallBack callBack) {
        this.videoManager = videoManager;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, UserIsAttentionResultBean userIsAttentionResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, UserIsAttentionResultBean resultBean) {
        // A successful load with null data still counts as failure, so isFollow is read only from
        // a non-null data object.
        if (CommonUtils.isLoadSuccess(loadState, resultBean)
                && resultBean.data != null) {
            callBack.onSuccess(resultBean.data.isFollow, false);
        } else {
            callBack.onFail();
        }
    }
}
