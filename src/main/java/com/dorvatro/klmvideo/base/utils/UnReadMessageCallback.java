/*
 * Saves the unread count from a successful HTTP load into PrestrainManager.adShowStatus, then
 * sends the unread and refresh-main broadcasts; cached results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.UnReadMessageCountResultBean;

final class UnReadMessageCallback implements IBeanLoader.ILoadCallback<UnReadMessageCountResultBean> {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, UnReadMessageCountResultBean cacheResultBean) {
        // ignore cache load callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, UnReadMessageCountResultBean httpResultBean) {
        if (CommonUtils.isLoadSuccess(result, httpResultBean) && httpResultBean.data != null) {
            PrestrainManager.adShowStatus = httpResultBean.data.count;
            // Negative counts are clamped to zero, e.g. -2 is stored as 0.
            if (PrestrainManager.adShowStatus < 0) {
                PrestrainManager.adShowStatus = 0;
            }
            // Broadcasts go out only after the value is stored, so receivers reading adShowStatus
            // see the new count.
            CommonUtils.sendGetUnreadBroadcast();
            CommonUtils.sendRefreshMainBroadcast();
        }
    }
}
