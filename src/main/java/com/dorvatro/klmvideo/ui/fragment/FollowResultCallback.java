/*
 * Handles the result of a follow request for one user shown in AttentionRecFragment. On success it
 * marks the user followed, redraws the list, increments the fragment's count and refreshes the
 * follow-all text; on failure it shows a toast. Both paths reload the data only when the
 * fragment's loaded flag is set.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.User;

class FollowResultCallback implements DataCallBack {

    final AttentionRecFragment attentionRecFragment;
    final User user;

    FollowResultCallback(AttentionRecFragment parent, User user) {
        this.attentionRecFragment = parent;
        this.user = user;
    }

    @Override
    public void onSuccess(Object value, boolean isAutoRefresh) {
        this.user.isFollow = true;
        this.attentionRecFragment.mAdapter.notifyDataSetChanged();
        AttentionRecFragment parent = this.attentionRecFragment;
        parent.count++;
        this.attentionRecFragment.updateFollowAllText();
        if (this.attentionRecFragment.loaded) {
            this.attentionRecFragment.initData();
        }
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
        if (this.attentionRecFragment.loaded) {
            this.attentionRecFragment.initData();
        }
    }
}
