package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

/**
 * Sends the list to onLoadLikeVideoListCompleted, and a failure sends null. data must be a
 * List<Video>. Nothing happens without mCallBack.
 */
class CollectionVideosCallback implements DataCallBack {

    final AutoDetailFragmentManager manager;

    CollectionVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    public void onFail() {
        if (manager.mCallBack != null) {
            manager.mCallBack.onLoadLikeVideoListCompleted(null);
        }
    }

    public void onSuccess(Object data, boolean isAutoRefresh) {
        if (manager.mCallBack != null) {
            manager.mCallBack.onLoadLikeVideoListCompleted((List<Video>) data);
        }
    }
}
