/*
 * Completes a follow request for a searched user. On success it marks the holder's current user as
 * followed and swaps the button to the followed image. On failure it shows an action-failed toast
 * and leaves the state unchanged.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback implements DataCallBack {
    final SearchUserViewHolder holder;

    FollowCallback(SearchUserViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        holder.user.isFollow = true;
        holder.followButton.setImageResource(R.drawable.personal_button_followed);
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }
}
