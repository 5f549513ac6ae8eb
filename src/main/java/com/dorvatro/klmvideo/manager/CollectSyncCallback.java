/*
 * Handles a collect-sync result. When the network load succeeds, it empties the stored value under
 * the klm_key_collect_sites preference key and logs; when it fails, it only logs and leaves the
 * stored value in place. Cached results are ignored.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class CollectSyncCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final VideoManager videoManager;

    CollectSyncCallback(VideoManager manager) {
        videoManager = manager;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            com.blankj.utilcode.util.SPUtils.getInstance().put("klm_key_collect_sites", "");
            Logger.debug("andke", "multi sync SP's collect success, empty it");
        } else {
            Logger.error("andke", "multi sync SP's collect failed...");
        }
    }
}
