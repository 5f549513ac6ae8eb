/*
 * Dialog listener for a TopicDetailFragment. The left button does nothing. The right button calls
 * VideoManager.unblockUser with the fragment's topicId, the topic title and the fragment class
 * name, and FollowCallback3 receives the result.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Topic;

class TopicDialogListener implements DialogListener {
    final TopicDetailFragment fragment;
    final Topic topic;

    TopicDialogListener(TopicDetailFragment fragment, Topic topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        VideoManager.getInstance().unblockUser(fragment.topicId, topic.title, new FollowCallback3(this), TopicDetailFragment.class.getName());
    }
}
