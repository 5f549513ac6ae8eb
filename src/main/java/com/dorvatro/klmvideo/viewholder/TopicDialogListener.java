/*
 * Dialog callback for a MyAttentionViewHolder: the left button does nothing. The right button
 * calls VideoManager with the holder's user and an ItemClickCallback, or, when no user is set,
 * with the topic's id and title and an ItemDataCallBack. Both calls pass the fragment class name.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.fragment.collect.MyAttentionFragment;

class TopicDialogListener implements DialogListener {
    final MyAttentionViewHolder holder;

    TopicDialogListener(MyAttentionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        // a user entry is handled by user id, otherwise the entry is a topic
        if (holder.user != null) {
            VideoManager.getInstance().blockUser(holder.user.id, holder.user.nickName,
                    new ItemClickCallback(this), MyAttentionFragment.class.getName());
        } else {
            // Reached only when holder.user is null, so holder.topic must be set in that case.
            VideoManager.getInstance().unblockUser(holder.topic.topicId, holder.topic.title, new ItemDataCallBack(this), MyAttentionFragment.class.getName());
        }
    }
}
