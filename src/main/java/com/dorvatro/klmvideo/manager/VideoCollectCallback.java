/*
 * Completes a collect request for one video. When the network load succeeds, it passes the whole
 * response to the caller through VideoManager with auto-refresh false, then broadcasts a
 * collect-added event carrying the video id and source through the stored context. On failure it
 * only calls notifyFail and sends no broadcast. Cached results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import android.content.Context;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

class VideoCollectCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;
    final DataCallBack callback;
    final android.content.Context context;
    final Video video;
    final String source;

    VideoCollectCallback(VideoManager manager
            , DataCallBack callback,Context context, Video video, String source) {
        videoManager = manager;
        this.callback = callback;
        this.context = context;
        this.video = video;
        this.source = source;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            // The caller is notified before the broadcast goes out.
            videoManager.notifySuccess(callback, bean, false);
            CommonUtils.sendCollectAddedBroadcastForId(context, video.videoId, source);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
