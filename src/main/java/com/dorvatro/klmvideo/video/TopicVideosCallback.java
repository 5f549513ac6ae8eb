/*
 * Forwards the network result of a recommended-video load to
 * mCallBack.onLoadRecommendVideoListCompleted on AutoDetailFragmentManager, passing the videos on
 * success and null otherwise.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DetailRecommendVideoResultBean;

class TopicVideosCallback implements IBeanLoader.ILoadCallback<DetailRecommendVideoResultBean> {

    final AutoDetailFragmentManager manager;

    TopicVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, DetailRecommendVideoResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, DetailRecommendVideoResultBean bean) {
        // Success is judged by code 0 and a present videos list, not by the load state, which is
        // ignored; an empty list is passed through.
        if (bean != null && bean.code == 0 && !(bean.data == null || bean.data.videos == null)) {
            if (manager.mCallBack == null) {
                return;
            }
            manager.mCallBack.onLoadRecommendVideoListCompleted(bean.data.videos);
            return;
        }
        if (manager.mCallBack == null) {
            return;
        }
        manager.mCallBack.onLoadRecommendVideoListCompleted(null);
    }
}
