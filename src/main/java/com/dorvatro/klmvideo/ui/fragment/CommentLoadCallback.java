/*
 * Receives the network result of a topic video comment load and updates the owning
 * TopicDetailFragment; the cache callback does nothing. On every network result it clears the
 * fragment's pendingRefresh flag. On success it renders the comments; on failure it lowers
 * commentPage by one while it is above 1, so page 3 becomes 2 and page 1 stays 1.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TopicVideoCommentResultBean;

class CommentLoadCallback implements IBeanLoader.ILoadCallback<TopicVideoCommentResultBean> {
    final TopicDetailFragment topicDetailFragment;

    CommentLoadCallback(TopicDetailFragment fragment) {
        this.topicDetailFragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, TopicVideoCommentResultBean bean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, TopicVideoCommentResultBean bean) {
        topicDetailFragment.pendingRefresh = false;
        if (CommonUtils.isLoadSuccess(state, bean)) {
            topicDetailFragment.renderTopicVideoComments(bean);
        } else {
            if (topicDetailFragment.commentPage > 1) {
                topicDetailFragment.commentPage--;
            }
        }
    }
}
