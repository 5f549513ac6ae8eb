/*
 * On a successful network load, splits the comma-separated videoIds into a list, sends the
 * collect-removed broadcast for those ids with the source, and then reports success with the
 * response. A failed load only reports failure, and cache results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

import java.util.ArrayList;
import java.util.List;

class IdsCallback implements IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse> {
    final VideoManager videoManager;
    final String videoIds;
    final String source;
    final DataCallBack callback;

    IdsCallback(VideoManager videoManager, String videoIds, String source, DataCallBack callback) {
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
            // Splits on each comma, so "3,7,9" gives "3", "7" and "9". String.split drops trailing
            // empty strings, so "3,7," gives two ids, while an empty videoIds gives one empty id.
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
