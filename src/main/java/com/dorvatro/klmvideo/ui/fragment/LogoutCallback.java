/*
 * Outcome callback for an exit request made from GroupChatParent. Failure shows a toast asking to
 * check the network and retry, and success leaves the page through back-press handling. Both paths
 * close the more-options dialog if it exists.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;

class LogoutCallback implements TIMCallBack {
    final GroupChatParent fragment;

    LogoutCallback(GroupChatParent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtils.showToast("退出请求失败，请确保网络连接正常后重试一次");
        if (null != fragment.moreDialog) {
            fragment.moreDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        fragment.handleBackPress();
        if (null != fragment.moreDialog) {
            fragment.moreDialog.dismiss();
        }
    }
}
