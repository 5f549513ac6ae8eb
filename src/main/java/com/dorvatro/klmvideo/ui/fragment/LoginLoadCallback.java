/*
 * Forwards a login HTTP result to LoginFragment's mHandler as a Message. what is 1000 on success
 * and 1001 otherwise, and obj holds the result bean even when the load failed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Message;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;

class LoginLoadCallback implements IBeanLoader.ILoadCallback<LoginResultBean> {
    final LoginFragment fragment;

    LoginLoadCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LoginResultBean loginResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LoginResultBean loginResultBean) {
        // Obtaining the message from the handler sets its target, so sendToTarget queues it on
        // that handler's thread.
        Message msg = Message.obtain(fragment.mHandler);
        msg.what = CommonUtils.isLoadSuccess(state, loginResultBean) ? 1000 : 1001;
        msg.obj = loginResultBean;
        msg.sendToTarget();
    }
}
