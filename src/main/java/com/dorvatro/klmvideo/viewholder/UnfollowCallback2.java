/*
 * Handles the result of an unfollow request, reaching the row through the dialog listener's
 * holder.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class UnfollowCallback2 implements DataCallBack {
    final UnfollowDialogListener2 outer;

    UnfollowCallback2(UnfollowDialogListener2 dialogListener) {
        this.outer = dialogListener;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    /**
     * Success clears the follow flag and restores the follow button image, the reverse of
     * FollowCallback2. Failure only shows a toast.
     */
    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        this.outer.holder.user.isFollow = false;
        this.outer.holder.followButton.setImageResource(R.drawable.button_follow);
    }
}
