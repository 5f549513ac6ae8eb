/*
 * Implements LoginListener for MineFragment with empty bodies, so login success, bind and failure
 * events run no code here and the stored fragment is never read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.LoginListener;

class LoginCallback implements LoginListener {
    final MineFragment fragment;

    LoginCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onSuccess(String loginStatus, Object thirdUserInfo) {
    }

    @Override
    public void onBind(String loginStatus, String thirdUserInfo, String bindPhone) {
    }


    @Override
    public void onFail() {
    }
}
