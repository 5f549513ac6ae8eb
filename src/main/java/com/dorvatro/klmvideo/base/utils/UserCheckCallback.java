/*
 * Handles the user-check response. When the load succeeds with data, a ticketOverFlow of 1 shows
 * the award notice dialog, and any other value shows the new-user sign dialog with the result.
 * Failed loads, missing data and cached results show nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.UserCheckResultBean;

class UserCheckCallback implements IBeanLoader.ILoadCallback<UserCheckResultBean> {
    final LoginManager loginUtils;

    UserCheckCallback(LoginManager loginUtils) {
        this.loginUtils = loginUtils;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, UserCheckResultBean resultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, UserCheckResultBean resultBean) {
        if (CommonUtils.isLoadSuccess(state, resultBean) && resultBean.data != null) {
            Logger.error("check", "isGoLottery: " + LoginManager.lastRequestCode);
            if (resultBean.data.ticketOverFlow == 1) {
                this.loginUtils.showAwardNotifyDialog();
            } else {
                this.loginUtils.showNewUserSignDialog(resultBean);
            }
        }
    }
}
