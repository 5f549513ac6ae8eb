/*
 * Turns the reply to a login code request into a toast, ignoring cached results.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.MobileLoginCodeResultBean;

class LoginCodeCallback implements IBeanLoader.ILoadCallback<MobileLoginCodeResultBean> {
    final LoginFragment fragment;

    LoginCodeCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MobileLoginCodeResultBean mobileLoginCodeResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MobileLoginCodeResultBean bean) {
        String msg;
        // Success with code 0 shows the fixed sent message; success with another code shows the
        // server's msg if it has one; a failed load, a null bean or an empty msg shows nothing.
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && bean != null && bean.code == 0) {
            msg = "验证码发送成功";
        } else if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS != state || bean == null || TextUtils.isEmpty(bean.msg)) {
            return;
        } else {
            msg = bean.msg;
        }
        ToastUtils.showToast(msg);
    }
}
