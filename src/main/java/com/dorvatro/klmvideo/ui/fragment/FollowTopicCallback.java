/*
 * Applies the result of a follow-topic request to a TopicDetailFragment and its Topic. The
 * response code decides whether the follower count is raised and shown, or whether the topic is
 * only marked as followed with a toast.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Topic;

class FollowTopicCallback implements DataCallBack {


    final TopicDetailFragment fragment;
    final Topic topic;

    FollowTopicCallback(TopicDetailFragment fragment, Topic topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        // Returns without touching any view when the fragment has no host, that is, when it is not
        // attached.
        if (fragment.getHost() == null) {
            return;
        }
        // Assumes data is a BaseResponse; any other type throws ClassCastException here.
        int code = ((BaseResponse) data).code;
        if (code == 0) {
            topic.isFollow = true;
            // Only a count of zero or more is incremented and formatted, e.g. fn 99 becomes 100
            // and is shown through formatCount with the follower suffix. A negative count is left
            // as is, and the label reads one follower instead.
            if (topic.fn >= 0) {

                topic.fn++;
                fragment.attentionNumText.setText(CommonUtils.formatCount(String.valueOf(topic.fn)) + "人关注");
            } else {
                fragment.attentionNumText.setText("1人关注");
            }
            fragment.attentionIcon.setImageResource(R.drawable.personal_media_attention);
        } else if (code == -20001) {
            topic.isFollow = true;
            fragment.attentionIcon.setImageResource(R.drawable.personal_media_attention);
            ToastUtils.showToast("已关注过该话题");
        }
    }
}
