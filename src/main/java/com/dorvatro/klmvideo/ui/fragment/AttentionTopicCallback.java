package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class AttentionTopicCallback implements DataCallBack {
    final TopicListFragment topicListFragment;

    AttentionTopicCallback(TopicListFragment topicListFragment) {
        this.topicListFragment = topicListFragment;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        ToastUtils.showToast("关注成功");
        // Only success shows a toast and refreshes the follow state, with null passed as the
        // argument. Failure is ignored.
        topicListFragment.currentTopic = null;
    }
}
