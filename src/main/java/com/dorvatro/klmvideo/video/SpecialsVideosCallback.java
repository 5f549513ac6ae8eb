/*
 * Receives a topic network result for AutoDetailFragmentManager and passes its videos to
 * mCallBack.onLoadTopicVideoListCompleted, or null when the load fails or the list is missing or
 * empty.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

class SpecialsVideosCallback implements IBeanLoader.ILoadCallback<TopicResultBean> {

    final AutoDetailFragmentManager manager;

    SpecialsVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    /**
     * Cached results are dropped; only the network answer is forwarded.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean bean) {
        if (CommonUtils.isLoadSuccess(loadState, bean) && !(bean.data == null || bean.data.videos == null || bean.data.videos.size() <= 0)) {
            // With no mCallBack the result is discarded, both here and on failure.
            if (manager.mCallBack == null) {
                return;
            }
            manager.mCallBack.onLoadTopicVideoListCompleted(bean.data.videos);
            return;
        }
        if (manager.mCallBack == null) {
            return;
        }
        manager.mCallBack.onLoadTopicVideoListCompleted(null);
    }
}
