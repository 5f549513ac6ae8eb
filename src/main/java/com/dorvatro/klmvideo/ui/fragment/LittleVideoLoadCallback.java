/*
 * Turns little-video load results into messages on HomeLittleVideoFragment's mHandler. A cached
 * result always sends what 1002, with the bean attached only when it has items. A network result
 * sends 1000 with the bean on success, or 1001 otherwise, after a no-network toast when offline.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Message;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.LittleVideoResultBean;

class LittleVideoLoadCallback implements IBeanLoader.ILoadCallback<LittleVideoResultBean> {
    final HomeLittleVideoFragment fragment;

    LittleVideoLoadCallback(HomeLittleVideoFragment homeLittleVideoFragment) {
        fragment = homeLittleVideoFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LittleVideoResultBean bean) {
        // marked records which source gave the latest result: true here for cache, false in
        // onHttpComplete.
        fragment.marked = true;
        Message message = Message.obtain(fragment.mHandler);
        message.what = 1002;
        // A failed or empty cache load still sends 1002, with a null obj.
        if (CommonUtils.isLoadSuccess(state, bean)) {
            if ((bean.data != null) && (bean.data.items != null)) {
                message.obj = bean;
            }
        }
        message.sendToTarget();
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LittleVideoResultBean bean) {
        fragment.marked = false;
        Message message = Message.obtain(fragment.mHandler);
        if (CommonUtils.isLoadSuccess(state, bean)) {
            if ((bean.data != null) && (bean.data.items != null)) {
                message.what = 1000;
                message.obj = bean;
                message.sendToTarget();
                return;
            }
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        }
        message.what = 1001;
        message.sendToTarget();
    }
}
