/*
 * Callback for the request sent by UnfollowDialogListener. A failure shows a toast, and success
 * clears the user's follow flag and resets the follow button image on the SearchUserViewHolder
 * reached through the dialog listener.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class UnfollowCallback implements DataCallBack {
    final UnfollowDialogListener dialogListener;

    UnfollowCallback(UnfollowDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object result, boolean isLastPage) {
        // Reads holder.user when the response arrives, not when the request was sent.
        dialogListener.holder.user.isFollow = false;
        dialogListener.holder.followButton.setImageResource(R.drawable.personal_button_follow);
    }
}
