/*
 * Reacts to the server's answer to an open request for one chest. On code 0 it resets ChestManager
 * and shows the chest list view. On -20001 it shows a toast, sets the chest tip status to -1 and
 * hides the tip. On -20002 or any other code it sets the chest's chestStatus to 1 and reports the
 * chest progress, after showing the award notify dialog or the server message first. Failed loads
 * and cache results do nothing.
 */
package com.dorvatro.klmvideo.manager;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

class ChestOpenCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final ChestManager chestManager;
    final ChestListResultBean.Chest chest;

    ChestOpenCallback(ChestManager chestManager, ChestListResultBean.Chest chest) {
        this.chestManager = chestManager;
        this.chest = chest;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
            if (baseResponse.code == 0) {
                // 打开宝箱
                chestManager.reset();
                KLMApplication.getMainActivity().getChestListView().show();
            } else if (baseResponse.code == -20001) {
                ToastUtils.showToast("活动已结束");
                // Any exception from the config chain, such as a null link, is swallowed, so
                // hiding the tip below still runs.
                try {
                    PrestrainManager.getConfig().data.chestTipConfig.status = -1;
                } catch (Exception e) {
                }
                KLMApplication.getMainActivity().hideChestTip();
            } else if (baseResponse.code == -20002) {
                LoginManager.getInstance().showAwardNotifyDialog();
                chest.chestStatus = 1;
                chestManager.reportChestProgress(chest);
            } else {
                // A null or empty msg shows no toast, but the status update and progress report
                // below still happen.
                if (!TextUtils.isEmpty(baseResponse.msg)) {
                    ToastUtils.showToast(baseResponse.msg);
                }
                chest.chestStatus = 1;
                chestManager.reportChestProgress(chest);
            }
        }
    }
}
