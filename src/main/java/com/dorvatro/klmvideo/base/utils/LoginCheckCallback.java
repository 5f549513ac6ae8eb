/*
 * Reacts to a login-check response. Code -100 logs the account out, and code 0 with user data
 * re-saves that user and broadcasts login success. Any other code or a null bean changes nothing,
 * and cached results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.LoginCheckResultBean;

final class LoginCheckCallback implements IBeanLoader.ILoadCallback<LoginCheckResultBean> {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, LoginCheckResultBean cacheResultBean) {
        // ignore callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, LoginCheckResultBean httpResultBean) {
        // Only a null bean is screened out; the load state is not consulted here.
        if (httpResultBean != null) {
            if (httpResultBean.code == -100) {
                AccountManager.logout();
            }

            if (httpResultBean.code == 0) {
                if (httpResultBean.data != null) {
                    // The new-user flag is read from the klm_account_prefs store rather than the
                    // response, and the credit comes from the bean's top level; both are set
                    // before the user is saved.
                    httpResultBean.data.isNewUser = SPUtils.getInstance("klm_account_prefs").getBoolean("is_new_user");
                    httpResultBean.data.credit = httpResultBean.credit;
                    AccountManager.saveUser(httpResultBean.data);
                    // Clears the static account field after the save and before the login-success
                    // broadcast goes out.
                    AccountManager.account = null;
                    CommonUtils.sendLoginSuccessBroadcast();
                }
            }
        }
    }
}
