/*
 * Handles the result of a follow request for a UserFollowHolder.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback2 implements DataCallBack {
    final UserFollowHolder holder;

    FollowCallback2(UserFollowHolder followHolder) {
        this.holder = followHolder;
    }

    /**
     * A failure only shows a toast. The model and the button are left unchanged.
     */
    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    /**
     * Success marks the user as followed and switches the button image, so the row updates without
     * a rebind.
     */
    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        this.holder.user.isFollow = true;
        this.holder.followButton.setImageResource(R.drawable.button_following);
    }

}
