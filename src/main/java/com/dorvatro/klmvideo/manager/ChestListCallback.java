/*
 * Handles the network result of the chest list request for ChestManager. It clears the manager's
 * loading flag, then on a successful load with code 0 either keeps the first list that carries
 * data and refreshes the chest time text, or hands back the list already held. Code -20001 instead
 * shows a toast if the chest layout is on screen, sets the chest tip status to -1 and hides the
 * chest tip. The cache callback is empty, so only network results act.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

class ChestListCallback implements IBeanLoader.ILoadCallback<ChestListResultBean> {
    final ChestManager chestManager;
    final ChestManager.CallBack callBack;

    ChestListCallback(ChestManager chestManager, ChestManager.CallBack callBack) {
        this.chestManager = chestManager;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, ChestListResultBean chestListResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, ChestListResultBean chestListResultBean) {
        // Cleared before any branch, so it also resets on a failed load and on every response
        // code.
        chestManager.loading = false;
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
            if (chestListResultBean.code == 0) {
                // Only the first list is kept: once mData is set, later responses are dropped and
                // the callback gets the stored list instead.
                if (chestManager.mData == null) {
                    if (chestListResultBean.data != null) {
                        chestManager.mData = chestListResultBean;
                    }
                    if (callBack != null) {
                        callBack.onChestListGetted(chestListResultBean);
                    }
                    // Runs even when data was null and mData stayed null, so the next successful
                    // response takes this branch again.
                    chestManager.updateChestText(chestListResultBean, KLMApplication.getMainActivity().getChestTimeText());
                } else {
                    if (callBack != null) {
                        callBack.onChestListGetted(chestManager.mData);
                    }
                }
            } else if (chestListResultBean.code == -20001) {
                if (KLMApplication.getMainActivity().getChestFlowLayout().isShown()) {
                    ToastUtils.showToast("活动已结束");
                }
                try {
                    PrestrainManager.getConfig().data.chestTipConfig.status = -1;
                } catch (Exception e) {
                }
                KLMApplication.getMainActivity().hideChestTip();
            }
        }
    }
}
