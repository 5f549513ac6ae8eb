/*
 * Receives the result of the member role change that CreditDialogListener starts. On error it
 * shows a failure toast and closes the popup. On success it copies pendingRole into the user's
 * credit, closes the popup and moves that member in the list under the new role.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.User;
import com.tencent.imsdk.TIMCallBack;

class CreditCallback implements TIMCallBack {
    final CreditDialogListener dialogListener;

    CreditCallback(CreditDialogListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtils.showToast("操作失败，请确保网络畅通");
        dialogListener.groupChatParent.dismissPopup();
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast("操作成功！");
        User user = dialogListener.groupChatParent.user;
        user.credit = dialogListener.groupChatParent.pendingRole;
        dialogListener.groupChatParent.dismissPopup();
        dialogListener.groupChatParent.updateMemberPosition(dialogListener.groupChatParent.user.id, dialogListener.groupChatParent.pendingRole, false);
    }
}
