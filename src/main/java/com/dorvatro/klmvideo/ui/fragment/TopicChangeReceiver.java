/*
 * Keeps TopicListFragment in step with broadcasts. Broadcasts tagged with this fragment's class
 * name are skipped. A login success triggers followTopic. Topic added or removed broadcasts update
 * the follow state for the given topic id.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicChangeReceiver extends BroadcastReceiver {
    final TopicListFragment topicListFragment;

    TopicChangeReceiver(TopicListFragment topicListFragment) {
        this.topicListFragment = topicListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String fragmentClazz = intent.getStringExtra("broadcast_clazz");
        // This check runs before the action is read, so tagged broadcasts are skipped whatever
        // their action.
        if (TopicListFragment.class.getName().equals(fragmentClazz)) return;
        if ("broadcast_login_success".equals(intent.getAction())) {
            topicListFragment.followTopic();
            // Returning here keeps a login broadcast from reaching the topic checks below.
            return;
        }
        if ("attention_topic_added".equals(intent.getAction()) || "attention_topic_removed".equals(intent.getAction())) {
            String topicId = intent.getStringExtra("attention_topic_changed_id");
            // isAdd is true only for the added action, so a removed broadcast passes false.
            boolean isAdd = "attention_topic_added".equals(intent.getAction());
            topicListFragment.updateFollowState(topicId, isAdd);
        }
    }
}
