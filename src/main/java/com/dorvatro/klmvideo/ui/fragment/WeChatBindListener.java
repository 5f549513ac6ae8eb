/*
 * Login listener used for account binding. When binding returns an access token, it passes the
 * open id and the token to the withdraw fragment's requestBindInfo, which it reaches through the
 * dialog listener and its load callback. An empty or null token shows a binding failure toast
 * instead.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.LoginListener;

class WeChatBindListener implements LoginListener {
    final WithdrawDialogClickListener listener;

    WeChatBindListener(WithdrawDialogClickListener listener) {
        this.listener = listener;
    }

    public void onSuccess(String message, Object data) {
    }

    public void onBind(String platform, String openId, String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            ToastUtils.showToast("绑定微信失败！");
            return;
        }

        this.listener.loadCallback.withdrawFragment.requestBindInfo(openId, accessToken);
    }

    public void onFail() {
    }
}
