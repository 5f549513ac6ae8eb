package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

/**
 * Sends the list to onLoadHistoryVideoListCompleted, and a failure sends null. data must be a
 * List<Video>. Nothing happens without mCallBack.
 */
class LikeVideosCallback implements DataCallBack {

    final AutoDetailFragmentManager manager;

    LikeVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    public void onFail() {
        if (manager.mCallBack != null) {
            manager.mCallBack.onLoadHistoryVideoListCompleted(null);
        }
    }

    public void onSuccess(Object data, boolean isAutoRefresh) {
        if (manager.mCallBack != null) {
            manager.mCallBack.onLoadHistoryVideoListCompleted((List<Video>) data);
        }
    }
}
