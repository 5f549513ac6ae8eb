/*
 * Receives the network result of a topic load for AutoDetailFragmentManager and passes its video
 * list to the manager's mCallBack through onLoadSpecialsVideoListCompleted, or null when the load
 * fails or yields no videos.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

class AnswerVideosCallback implements IBeanLoader.ILoadCallback<TopicResultBean> {

    final AutoDetailFragmentManager manager;

    AnswerVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    /**
     * Cached results are ignored; only the network answer reaches mCallBack.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean bean) {
        // An empty list counts as failure, so the listener gets null rather than an empty list.
        if (CommonUtils.isLoadSuccess(loadState, bean) && !(bean.data == null || bean.data.videos == null || bean.data.videos.size() <= 0)) {
            if (manager.mCallBack == null) {
                return;
            }
            manager.mCallBack.onLoadSpecialsVideoListCompleted(bean.data.videos);
            return;
        }
        if (manager.mCallBack == null) {
            return;
        }
        manager.mCallBack.onLoadSpecialsVideoListCompleted(null);
    }
}
