/*
 * Dialog handler for an AttFansItemViewHolder row: the right button calls VideoManager on the
 * row's user or, when it has none, on its topic, and the left button does nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.fragment.AttentionFansFragment;

class UserTopicDialogListener implements DialogListener {
    final AttFansItemViewHolder attFansItemViewHolder;

    UserTopicDialogListener(AttFansItemViewHolder attFansItemViewHolder) {
        this.attFansItemViewHolder = attFansItemViewHolder;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        // 有用户时操作用户，否则操作话题
        if (attFansItemViewHolder.user != null) {
            // Failures in this branch go to ActionFailCallback, while the topic branch uses
            // ToastCallback.
            VideoManager.getInstance().blockUser(attFansItemViewHolder.user.id, attFansItemViewHolder.user.nickName, new ActionFailCallback(this), AttentionFansFragment.class.getName());
        } else {
            VideoManager.getInstance().unblockUser(attFansItemViewHolder.topic.topicId, attFansItemViewHolder.topic.title, new ToastCallback(this), AttentionFansFragment.class.getName());
        }
    }
}
