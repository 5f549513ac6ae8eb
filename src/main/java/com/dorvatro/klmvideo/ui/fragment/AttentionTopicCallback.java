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
        // Only success shows a toast; the follow's attention_topic_added broadcast refreshes the
        // follow state. currentTopic is cleared so that a later login follows nothing. Failure is
        // ignored.
        topicListFragment.currentTopic = null;
    }
}
