/*
 * Reports the result of a video-info load to the AutoDetailFragmentManager's mCallBack. A
 * successful network answer with data passes the loaded Video on; any other network answer passes
 * null. When mCallBack is null the result is dropped.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;

class AutoDetailVideoInfoLoadCallback implements IBeanLoader.ILoadCallback<VideoInfoResultBean> {
    final AutoDetailFragmentManager manager;

    AutoDetailVideoInfoLoadCallback(AutoDetailFragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, VideoInfoResultBean videoInfoResultBean) {

        if (CommonUtils.isLoadSuccess(loadState, videoInfoResultBean)) {
            Video video = videoInfoResultBean.data;
        }
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, VideoInfoResultBean videoInfoResultBean) {
        // Success needs both a successful load state and non-null data, so an empty answer is
        // reported the same way as a failed one.
        if (CommonUtils.isLoadSuccess(loadState, videoInfoResultBean) && videoInfoResultBean.data != null) {
            if (manager.mCallBack == null)
                return;
            manager.mCallBack.onLoadVideoInfoCompleted(videoInfoResultBean.data);
        } else {
            // mCallBack is read again on each answer, so a callback set after the request was sent
            // still gets the result.
            if (manager.mCallBack == null)
                return;
            manager.mCallBack.onLoadVideoInfoCompleted(null);
        }
    }
}
