/*
 * Finishes the user request started by UserActionDialogListener. Either outcome re-enables the
 * clicked view. Failure shows an error toast. Success marks the user as not followed, lowers the
 * fn count and asks the parent to redraw that user.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowUserCallback implements DataCallBack {
    final UserActionDialogListener userActionDialogListener;

    FollowUserCallback(UserActionDialogListener userActionDialogListener) {
        this.userActionDialogListener = userActionDialogListener;
    }

    @Override
    public void onFail() {
        // The view is enabled again on failure as well, so the action can be retried.
        userActionDialogListener.clickedView.setEnabled(true);
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        userActionDialogListener.clickedView.setEnabled(true);
        userActionDialogListener.user.isFollow = false;
        // fn holds a number as text, so "12" becomes "11". Other non-numeric text throws
        // NumberFormatException before the item is refreshed.
        String fn = userActionDialogListener.user.fn;
        int count = (fn == null || fn.isEmpty()) ? 0 : Integer.parseInt(fn);
        // Math.max keeps the count from going below zero, so "0" stays "0", and a null or empty fn
        // becomes "0".
        userActionDialogListener.user.fn = String.valueOf(Math.max(0, count - 1));
        // The parent is called only after isFollow and fn are updated, so the redraw shows both
        // changes.
        userActionDialogListener.parent.updateFollowState(userActionDialogListener.user);
    }
}
