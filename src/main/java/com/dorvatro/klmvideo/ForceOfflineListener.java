/*
 * Reacts to the Tencent IM SDK reporting that the account was forced offline: it shows a toast
 * saying the account logged in elsewhere, then logs out locally through AccountManager.
 */
package com.dorvatro.klmvideo;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.tencent.qcloud.uikit.IMEventListener;

class ForceOfflineListener extends IMEventListener {

    final KLMApplication application;

    ForceOfflineListener(KLMApplication application) {
        this.application = application;
    }

    @Override
    public void onForceOffline() {
        //被其他终端踢下线
        ToastUtils.showToast("您的账号已在其它终端登录");
        AccountManager.logout();
    }
}
