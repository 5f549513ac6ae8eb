/*
 * Login listener for the WeChat login fragment: on success it closes the fragment through its
 * back-press handling, while the failure and bind callbacks do nothing and leave it open.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.LoginListener;

class LoginSuccessListener3 implements LoginListener {

    final LoginWithWechatFragment  loginWithWechatFragment;

    LoginSuccessListener3(LoginWithWechatFragment fragment) {
        this.loginWithWechatFragment = fragment;
    }

    @Override
    public void onSuccess(String accessToken, Object object) {
        this.loginWithWechatFragment.handleBackPress();
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onBind(String openId, String nickName, String headIcon) {

    }
}
