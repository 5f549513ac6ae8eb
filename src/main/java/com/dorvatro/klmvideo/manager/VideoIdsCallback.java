/*
 * After a successful network load, turns the comma-separated videoIds into a list, broadcasts the
 * removal of those ids with the source, and then passes the response to the DataCallBack through
 * notifySuccess. A failed load only calls notifyFail, and cache results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

import java.util.ArrayList;
import java.util.List;

class VideoIdsCallback implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final String videoIds;
    final String source;
    final DataCallBack callback;

    VideoIdsCallback(VideoManager videoManager, String videoIds, String source, DataCallBack callback) {
        this.videoManager = videoManager;
        this.videoIds = videoIds;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
        if (CommonUtils.isLoadSuccess(state, result)) {
            List<String> idList = new ArrayList<>();
            // Each comma separates one id, so "12,34" gives "12" and "34". An empty videoIds
            // yields one empty id, and trailing commas add nothing because split drops trailing
            // empty strings.
            for (int i = 0; i < videoIds.split(",").length; i++) {
                idList.add(videoIds.split(",")[i]);
            }
            CommonUtils.sendCollectRemovedBroadcast(KLMApplication.getInstance(), idList, source);
            videoManager.notifySuccess(callback, result, false);
        } else {
            videoManager.notifyFail(callback);
        }
    }
}
