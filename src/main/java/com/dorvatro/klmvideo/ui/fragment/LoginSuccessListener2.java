/*
 * Login listener for HomeLabelFragment: a successful login shows a fixed toast message and then
 * calls refreshAfterAction on the fragment, while the failure and bind callbacks do nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.LoginListener;

class LoginSuccessListener2 implements LoginListener {
    final HomeLabelFragment homeLabelFragment;

    LoginSuccessListener2(HomeLabelFragment homeLabelFragment) {
        super();
        this.homeLabelFragment = homeLabelFragment;
    }

    public void onSuccess(String type, Object object) {
        ToastUtils.showToast("\u767b\u5f55\u6210\u529f");
        this.homeLabelFragment.refreshAfterAction();
    }

    public void onFail() {
    }

    public void onBind(String type, String uid, String token) {
    }
}
