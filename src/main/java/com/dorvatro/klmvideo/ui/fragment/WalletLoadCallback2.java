/*
 * Load callback that decides whether the wallet page may open. After a successful HTTP load with
 * code 0 and walletTurnOn set, it opens the wallet fragment from the web view fragment; every
 * other HTTP outcome shows a toast saying withdrawals are paused. Cached results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.LotteryWalletResultBean;

class WalletLoadCallback2 implements IBeanLoader.ILoadCallback<LotteryWalletResultBean> {
    final WebViewFragment fragment;

    WalletLoadCallback2(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LotteryWalletResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LotteryWalletResultBean bean) {
        // A failed state, a null bean, a non-zero code, null data or a false walletTurnOn all fall
        // through to the toast.
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && bean != null && bean.code == 0) {
            LotteryWalletResultBean.Data data = bean.data;
            if (data != null && data.walletTurnOn) {
                PageNavigator.openWalletFragment(KLMApplication.getMainActivity(), this.fragment);
                return;
            }
        }

        ToastUtils.showToast("由于微信升级改造，暂停提现");
    }
}
