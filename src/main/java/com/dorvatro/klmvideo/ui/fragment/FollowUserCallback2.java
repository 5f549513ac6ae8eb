package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.User;

/**
 * Completes a follow request: the action view is re-enabled on both outcomes, so a disabled button
 * never stays stuck.
 */
class FollowUserCallback2 implements DataCallBack {
    final View actionView;
    final User user;
    final GroupChatParent parent;

    FollowUserCallback2(GroupChatParent parent, View actionView, User user) {
        this.parent = parent;
        this.actionView = actionView;
        this.user = user;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        actionView.setEnabled(true);
        // Marks the user followed and raises the count kept as text in fn by one, "7" becoming
        // "8"; empty text counts as zero, otherwise parseInt throws unless fn holds a decimal integer.
        user.isFollow = true;
        user.fn = String.valueOf((user.fn.isEmpty() ? 0 : Integer.parseInt(user.fn)) + 1);
        parent.updateFollowState(user);
    }

    @Override
    public void onFail() {
        actionView.setEnabled(true);
        ToastUtils.showResToast(R.string.action_failed);
    }
}
