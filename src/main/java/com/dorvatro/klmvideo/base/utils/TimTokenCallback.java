/*
 * Takes the TIM identifier and user signature from a successful HTTP response and passes them to
 * TimManager.login; cached results and failed loads do nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.resultbean.TIMTokenResultBean;

final class TimTokenCallback implements IBeanLoader.ILoadCallback<TIMTokenResultBean> {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, TIMTokenResultBean cacheResultBean) {
        // ignore cache load callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, TIMTokenResultBean httpResultBean) {
        if (CommonUtils.isLoadSuccess(result, httpResultBean) && httpResultBean.data != null) {
            Logger.debug("andke", "got user TIM Token..." + httpResultBean.data.identifier);
            // The pair is passed on as received, with no null check on identifier or userSig.
            TimManager.login(httpResultBean.data.identifier, httpResultBean.data.userSig);
        }
    }
}
