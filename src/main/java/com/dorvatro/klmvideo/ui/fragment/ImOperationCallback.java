/*
 * IM SDK callback for an unfollow operation. On error it shows a failure toast, and on success it
 * shows a success toast, hides the user info on the listener's fragment and updates that user's
 * member position.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;

class ImOperationCallback implements TIMCallBack {
    final UnfollowDialogListener unfollowDialogListener;

    ImOperationCallback(UnfollowDialogListener unfollowDialogListener) {
        this.unfollowDialogListener = unfollowDialogListener;
    }

    /**
     * The error code and message are not used; every failure shows the same network hint.
     */
    public void onError(int i, String s) {
        ToastUtils.showToast("操作失败，请确保网络畅通");
    }

    public void onSuccess() {
        ToastUtils.showToast("操作成功！");
        // Hides the info first, then passes the user id, 0 and true to updateMemberPosition.
        unfollowDialogListener.fragment.hideUserInfo();
        unfollowDialogListener.fragment.updateMemberPosition(unfollowDialogListener.fragment.user.id, 0, true);
    }
}
