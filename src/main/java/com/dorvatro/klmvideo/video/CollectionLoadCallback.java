/*
 * Receives the result of loading the user's collected videos and passes it to the owning manager's
 * callback. A successful network load with a non-empty list delivers that list; every other
 * outcome delivers null. Cached results are ignored.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.MyCollectResultBean;

class CollectionLoadCallback implements IBeanLoader.ILoadCallback<MyCollectResultBean> {
    final AutoDetailFragmentManager manager;

    CollectionLoadCallback(AutoDetailFragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, MyCollectResultBean myCollectResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, MyCollectResultBean myCollectResultBean) {
        // Every level must be present and the list must hold at least one entry, so an empty list
        // is reported as null, exactly like a failed load.
        if (CommonUtils.isLoadSuccess(loadState, myCollectResultBean) && myCollectResultBean.data != null
                && myCollectResultBean.data.videos != null && myCollectResultBean.data.videos.size() > 0) {
            // The callback is read when the result arrives, so a manager that has no callback at
            // that moment silently drops the result.
            if (manager.mCallBack == null)
                return;
            manager.mCallBack.onLoadCollectionCompleted(myCollectResultBean.data.videos);
        } else {
            if (manager.mCallBack == null)
                return;
            manager.mCallBack.onLoadCollectionCompleted(null);
        }
    }
}
