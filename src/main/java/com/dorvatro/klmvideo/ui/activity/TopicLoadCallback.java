/*
 * Stores the first video of a topic load result on the application instance for later use; the
 * cached-result callback does nothing.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

class TopicLoadCallback implements IBeanLoader.ILoadCallback<TopicResultBean>{

    final SplashActivity activity;

    TopicLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean topicResultBean) {
        // Each check guards the next dereference, so a non-zero code, missing data or an empty
        // list leaves the application's previous video in place.
        if (topicResultBean != null
                && topicResultBean.code == 0
                && topicResultBean.data != null
                && topicResultBean.data.videos != null
                && topicResultBean.data.videos.size() > 0
                && topicResultBean.data.videos.get(0) != null) {
            KLMApplication.getInstance().video = topicResultBean.data.videos.get(0);
        }
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean topicResultBean) {

    }
}
