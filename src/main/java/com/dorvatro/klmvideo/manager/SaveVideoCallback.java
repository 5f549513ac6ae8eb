/*
 * Reports the network outcome of a save to the caller through VideoManager. On success it also
 * broadcasts a like-added event for the stored video's id and the source, using the context
 * supplied at construction. Cached replies are ignored.
 */
package com.dorvatro.klmvideo.manager;

import android.content.Context;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

class SaveVideoCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callBack;
    final Context context;
    final Video video;
    final String source;

    SaveVideoCallback(VideoManager videoManager, DataCallBack callBack, Context context, Video video, String source) {
        this.videoManager = videoManager;
        this.callBack = callBack;
        this.context = context;
        this.video = video;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        // CommonUtils.isLoadSuccess judges both the load state and the response. Anything it
        // rejects goes to notifyFail, and no broadcast is sent.
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            videoManager.notifySuccess(callBack, response, false);
            CommonUtils.sendLikeAddedBroadcastForId(context, video.videoId, source);
        } else {
            videoManager.notifyFail(callBack);
        }
    }
}
