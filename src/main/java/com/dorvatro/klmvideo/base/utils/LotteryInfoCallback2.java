/*
 * Handles the lottery start response. When CommonUtils.isLoadSuccess accepts it and data is
 * non-null, the bean is stored in PrestrainManager.lotteryStart before the listener is notified,
 * because WechatShareCallback reads that field. Exceptions from the listener are swallowed. A
 * failed or empty response leaves the earlier value in place and notifies no one, and cached
 * results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;

final class LotteryInfoCallback2 implements IBeanLoader.ILoadCallback<LotteryStartResultBean> {
    private final OnLotteryInfoGeted listener;

    LotteryInfoCallback2(OnLotteryInfoGeted listener) {
        this.listener = listener;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, LotteryStartResultBean lotteryStartResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, LotteryStartResultBean lotteryStartResultBean) {
        if (CommonUtils.isLoadSuccess(loadState, lotteryStartResultBean) && lotteryStartResultBean.data != null) {
            PrestrainManager.lotteryStart = lotteryStartResultBean;
            try {
                listener.onLotteryInfoGeted();
            } catch (Exception e) {

            }
        }
    }
}
