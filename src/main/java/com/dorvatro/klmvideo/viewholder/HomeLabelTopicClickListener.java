/*
 * Forwards taps in a topic holder to that holder's listener, tagging the tapped view with the
 * holder's data so the receiver can read it from the view.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelTopicClickListener implements View.OnClickListener {
    final TopicHolder topicHolder;

    HomeLabelTopicClickListener(TopicHolder topicHolder) {
        this.topicHolder = topicHolder;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the holder has no listener.
        if (topicHolder.listener != null) {
            view.setTag(topicHolder.mData);
            topicHolder.listener.onRecyclerViewClick(view, topicHolder.rootView, topicHolder.getLayoutPosition());
        }
    }
}
