/*
 * Handles the HTTP result of a login request; cached results are ignored. On success it saves the
 * result, tracks the login type, syncs the account and broadcasts the login. It then notifies the
 * LoginListener, hides the loading indicator, clears the mine-dot preference and may show the
 * new-user coin dialog. On failure it calls onFail, hides the loading indicator and shows a toast.
 */
package com.dorvatro.klmvideo.base.utils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.listener.LoginListener;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.LoadingManager;

class LoginSuccessCallback implements IBeanLoader.ILoadCallback<LoginResultBean> {
    final LoginManager loginUtils;
    final String loginType;
    final LoginListener listener;

    LoginSuccessCallback(LoginManager loginUtils, String loginType, LoginListener listener) {
        this.loginUtils = loginUtils;
        this.loginType = loginType;
        this.listener = listener;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LoginResultBean resultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LoginResultBean resultBean) {
        if (CommonUtils.isLoadSuccess(state, resultBean)) {
            Logger.error("invitelogin");
            this.loginUtils.saveLoginResult(resultBean);
            byte loginTypeIndex = -1;
            // The switch on hashCode, confirmed with equals, maps "1", "2" and "3" to index 0, 1
            // and 2. A one-character string hashes to its char code, so "2" gives 50 and index 1.
            // Any other type keeps -1.
            switch (this.loginType.hashCode()) {
                case 49:
                    if (this.loginType.equals("1")) {
                        loginTypeIndex = 0;
                        break;
                    }
                    break;
                case 50:
                    if (this.loginType.equals("2")) {
                        loginTypeIndex = 1;
                        break;
                    }
                    break;
                case 51:
                    if (this.loginType.equals("3")) {
                        loginTypeIndex = 2;
                        break;
                    }
                    break;
            }
            // Index 0 tracks QQ, 1 WeChat and 2 Weibo; anything else, including -1, tracks mobile
            // login.
            KlmEventManager.trackLogin(loginTypeIndex != 0 ? loginTypeIndex != 1 ? loginTypeIndex != 2 ? KlmEventManager.LoginType.MOBILE : KlmEventManager.LoginType.WEIBO : KlmEventManager.LoginType.WECHAT : KlmEventManager.LoginType.QQ);
            AccountSyncUtils.syncAccount();
            KlmEventManager.login(AccountManager.getUserId());
            CommonUtils.sendLoginSuccessBroadcast();
            this.listener.onSuccess(this.loginType, resultBean);
            if (LoadingManager.isShowing()) {
                LoadingManager.dismiss();
            }
            SPUtils.getInstance().put("klm_update_mine_dot_donot_show", false);
            // The coin dialog appears only for a new user while MainActivity.currentPage equals 3.
            if (AccountManager.isNewUser() && MainActivity.currentPage == 3) {
                this.loginUtils.showNewUserCoinDialog();
            }
            return;
        }
        this.listener.onFail();
        if (LoadingManager.isShowing()) {
            LoadingManager.dismiss();
        }
        ToastUtils.showToast("登录失败");
    }
}
