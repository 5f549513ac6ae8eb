/*
 * Reports a topic exposure each time a search-result row whose view tag holds a Topic is attached
 * to the window, so a row scrolled away and back is reported again; detaching does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Topic;

class TopicAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    final TopicSearchFragment fragment;

    TopicAttachStateListener(TopicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Topic topic = (Topic) view.getTag();
        // A view with no tag reports nothing.
        if (topic != null) {
            KlmEventManager.trackTopicExposure(topic);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
