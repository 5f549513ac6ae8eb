/*
 * Only the network answer counts; the cached answer is dropped. The bean is stored in the static
 * PrestrainManager.lotteryStart before anyone is told, so listeners read the new value.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;

/**
 * Stores the lottery start data on success and then tells the listener, if any. Cached results
 * are ignored.
 */
final class LotteryStartCallback implements IBeanLoader.ILoadCallback<LotteryStartResultBean> {
    /**
     * May be null; a success then only stores the bean.
     */
    private final OnLotteryInfoGeted listener;

    LotteryStartCallback(OnLotteryInfoGeted listener) {
        this.listener = listener;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, LotteryStartResultBean cacheResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, LotteryStartResultBean httpResultBean) {
        // A failed state, or a bean that isLoadSuccess rejects, leaves the stored value unchanged
        // and the listener uncalled.
        if (CommonUtils.isLoadSuccess(result, httpResultBean)) {
            PrestrainManager.lotteryStart = httpResultBean;
            if (listener != null) {
                listener.onLotteryInfoGeted();
            }
        }
    }
}
