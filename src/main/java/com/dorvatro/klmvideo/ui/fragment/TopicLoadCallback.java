/*
 * Handles topic detail responses: it renders them on success and rolls back the page counter on
 * failure; cached results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

class TopicLoadCallback implements IBeanLoader.ILoadCallback<TopicResultBean> {
    final TopicDetailFragment fragment;

    TopicLoadCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean topicResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, TopicResultBean topicResultBean) {
        // Cleared before the result is checked, so it is reset on success and failure alike.
        this.fragment.loadingMore = false;
        if (CommonUtils.isLoadSuccess(loadState, topicResultBean)) {
            this.fragment.renderTopic(topicResultBean);
            // Comments are loaded only with the first page, not with later pages.
            if (this.fragment.videoPage == 1) {
                this.fragment.loadTopicVideoComments();
            }
        } else {
            this.fragment.showNetworkError();
            // A failed page 3 drops back to 2, so a later increment asks for page 3 again; page 1
            // is never lowered.
            if (this.fragment.videoPage > 1) {
                --this.fragment.videoPage;
            }
        }

    }
}
