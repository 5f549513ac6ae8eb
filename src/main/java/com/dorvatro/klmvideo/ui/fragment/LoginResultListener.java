/*
 * Login result handler for HomeLabelFragment. Success shows a toast and calls refreshAfterAction.
 * Bind and failure results do nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.LoginListener;

class LoginResultListener implements LoginListener {
    final HomeLabelFragment homeLabelFragment;

    LoginResultListener(HomeLabelFragment homeLabelFragment) {
        this.homeLabelFragment = homeLabelFragment;
    }

    @Override
    public void onBind(String type, String openId, String nickName) {

    }

    @Override
    public void onSuccess(String type, Object data) {
        ToastUtils.showToast("登录成功");
        // Only a successful login changes the page.
        homeLabelFragment.refreshAfterAction();
    }

    @Override
    public void onFail() {

    }
}
