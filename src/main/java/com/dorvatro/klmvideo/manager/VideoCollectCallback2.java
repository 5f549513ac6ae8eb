/*
 * Handles the network result of a request about one Video. A load accepted by
 * CommonUtils.isLoadSuccess reports success with the response to the DataCallBack and then sends
 * the collect-removed broadcast for the video's videoId with the source. Any other outcome only
 * calls notifyFail, and cache results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import android.content.Context;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

class VideoCollectCallback2 implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final DataCallBack callback;
    final Context context;
    final Video video;
    final String source;

    VideoCollectCallback2(VideoManager videoManager, DataCallBack callback, Context context, Video video, String source) {
        this.videoManager = videoManager;
        this.callback = callback;
        this.context = context;
        this.video = video;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            videoManager.notifySuccess(callback, result, false);
            // The broadcast follows notifySuccess, so the caller learns of the success before any
            // receiver gets the removed id.
            CommonUtils.sendCollectRemovedBroadcastForId(context, video.videoId, source);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
