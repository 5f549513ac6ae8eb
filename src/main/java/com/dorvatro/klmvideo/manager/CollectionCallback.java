/*
 * Handles the network result of a request about one Collection. On a successful load it reports
 * success with the whole response to the DataCallBack, then sends the collect-removed broadcast
 * for the collection's lastId, tagged with the source. On failure it only reports failure, and
 * cache results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import android.content.Context;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Collection;

class CollectionCallback implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final DataCallBack callback;
    final Context context;
    final Collection collection;
    final String source;

    CollectionCallback(VideoManager videoManager, DataCallBack callback, Context context, Collection collection, String source) {
        this.videoManager = videoManager;
        this.callback = callback;
        this.context = context;
        this.collection = collection;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            videoManager.notifySuccess(callback, result, false);
            // String.valueOf turns lastId into text. The broadcast goes out only after the caller
            // has been notified.
            CommonUtils.sendCollectRemovedBroadcastForId(context, String.valueOf(collection.lastId), source);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
