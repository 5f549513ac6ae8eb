/*
 * Puts the row's data on the clicked view's tag and forwards the click with the holder's root view
 * and position. The topic is marked discussed even when no listener is set.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelTopicSecondClickListener implements View.OnClickListener {
    final TopicHolder holder;

    HomeLabelTopicSecondClickListener(TopicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            v.setTag(holder.mData);
            holder.listener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
        holder.markTopicDiscussed();
    }
}
