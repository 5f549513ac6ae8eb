/*
 * Releases the holder and opens the topic detail page on the top fragment with the row's topicId
 * and a fixed title. It then marks the topic as discussed.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class HomeLabelTopicFirstClickListener implements View.OnClickListener {
    final TopicHolder holder;

    HomeLabelTopicFirstClickListener(TopicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.release();
        PageNavigator.openTopicDetail(
                FragmentStackManager.getTopFragment(),
                holder.mData.topicId,
                "话题",
                null);
        holder.markTopicDiscussed();
    }
}
