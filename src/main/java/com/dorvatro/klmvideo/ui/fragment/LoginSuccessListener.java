/*
 * Login listener that acts only on success: it shows a toast and has the label fragment refresh
 * through refreshAfterAction, while bind and failure do nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.LoginListener;

class LoginSuccessListener implements LoginListener {
    final HomeLabelFragment fragment;

    LoginSuccessListener(HomeLabelFragment homeLabelFragment) {
        this.fragment = homeLabelFragment;
    }

    public void onBind(String platform, String userId, String token) {
    }

    public void onFail() {
    }

    public void onSuccess(String message, Object result) {
        ToastUtils.showToast("登录成功");
        fragment.refreshAfterAction();
    }
}
