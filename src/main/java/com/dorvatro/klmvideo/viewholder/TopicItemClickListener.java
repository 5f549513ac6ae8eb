/*
 * Opens the detail page for one topic, guarded by a one-second throttle.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Topic;

class TopicItemClickListener implements View.OnClickListener {
    final TopicViewHolder2 holder;
    final Topic topic;

    TopicItemClickListener(TopicViewHolder2 topicHolder, Topic clickedTopic) {
        this.holder = topicHolder;
        this.topic = clickedTopic;
    }

    @Override
    public void onClick(View view) {
        // The throttle key is the class's simple name, not the topic id, so all instances share
        // one 1000 ms window. The page opens from the top fragment with the topic id and a fixed
        // title. A DelayedActionRunnable is then posted on the holder's root view for the same
        // delay.
        if (!CommonUtils.isThrottled(this.getClass().getSimpleName(), 1000L)) {
            PageNavigator.openTopicDetail(FragmentStackManager.getTopFragment(), this.topic.topicId, "话题", null);
            this.holder.rootView.postDelayed(new DelayedActionRunnable(this), 1000L);
        }
    }

}
