/*
 * Result handler for an unfollow request from the attention recommendations list. Failure shows a
 * toast; success marks the user as not followed, then refreshes the list and the follow count.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback implements DataCallBack {
    final UserDialogListener listener;

    FollowCallback(UserDialogListener userDialogListener) {
        listener = userDialogListener;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        listener.user.isFollow = false;
        listener.attentionRecFragment.mAdapter.notifyDataSetChanged();
        // The count is decremented before updateFollowAllText, so the text shows the new value.
        listener.attentionRecFragment.count = listener.attentionRecFragment.count - 1;
        listener.attentionRecFragment.updateFollowAllText();
    }
}
