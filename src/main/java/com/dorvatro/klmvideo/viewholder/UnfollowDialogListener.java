/*
 * Confirmation-dialog handler for a SearchUserViewHolder. The left button does nothing. The right
 * button tags the follow button with the user id, notifies the holder's item listener, then calls
 * VideoManager.blockUser with an UnfollowCallback that updates the holder on success.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;

class UnfollowDialogListener implements DialogListener {
    final SearchUserViewHolder holder;

    UnfollowDialogListener(SearchUserViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        // The tag is set before onItemClick so the listener can read the user id from the clicked
        // view.
        holder.followButton.setTag(holder.user.id);
        if (holder.itemClickListener != null) {
            holder.itemClickListener.onItemClick(holder.followButton, holder.getLayoutPosition());
        }
        // The request is tagged with the NewJoinFragment class name. The callback keeps this
        // listener so it can reach the holder when the result comes back.
        VideoManager.getInstance().blockUser(holder.user.id, holder.user.nickName, new UnfollowCallback(this), NewJoinFragment.class.getName());
    }
}
