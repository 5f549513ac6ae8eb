/*
 * Result callback for an unfollow request started from TopicDialogListener. On success, while the
 * fragment is still attached to a host, it marks the topic as not followed, decrements its
 * follower count and refreshes the follower-count text and the follow icon.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Topic;

class FollowCallback3 implements DataCallBack {
    final TopicDialogListener topicDialogListener;

    FollowCallback3(TopicDialogListener topicDialogListener) {
        super();
        this.topicDialogListener = topicDialogListener;
    }

    public void onSuccess(Object data, boolean isFromCache) {
        // getHost() is null once the fragment is detached, and then no views are touched.
        if (this.topicDialogListener.fragment.getHost() != null) {
            Topic topic = this.topicDialogListener.topic;
            topic.isFollow = false;
            // The count does not go below zero here: fn 1 becomes 0 and is formatted through
            // CommonUtils.formatCount, while fn 0 sets the text to zero directly.
            if (topic.fn > 0) {
                topic.fn--;
                this.topicDialogListener.fragment.attentionNumText.setText(CommonUtils.formatCount(String.valueOf(this.topicDialogListener.topic.fn)) + "\u4eba\u5173\u6ce8");
            } else {
                this.topicDialogListener.fragment.attentionNumText.setText("0\u4eba\u5173\u6ce8");
            }
            this.topicDialogListener.fragment.attentionIcon.setImageResource(R.drawable.personal_media_dis_attention);
        }
    }

    public void onFail() {
    }
}
