package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;

import java.util.List;

/**
 * Handles the recommendation load for AttentionRecFragment. Only the network result is used.
 */
class AttentionRecLoadCallback implements IBeanLoader.ILoadCallback<AttentionRecResultBean> {
    final AttentionRecFragment attentionRecFragment;

    AttentionRecLoadCallback(AttentionRecFragment attentionrecfragment) {
        attentionRecFragment = attentionrecfragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE load_state, AttentionRecResultBean attentionrecresultbean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE load_state, AttentionRecResultBean attentionrecresultbean) {
        // A failed load and a successful load with null data both show the network error with a
        // retry listener.
        if (!CommonUtils.isLoadSuccess(load_state, attentionrecresultbean) || attentionrecresultbean.data == null) {
            attentionRecFragment.mErrorView.setShowNetWorkError();
            attentionRecFragment.mErrorView.setonRefreshClickListener(new RefreshClickListener4(this));
        } else {
            List<AttentionRecResultBean.Item> list = attentionrecresultbean.data;
            attentionRecFragment.fillItems(list);
        }
        // This is cleared on both the success path and the error path.
        attentionRecFragment.loaded = false;
    }
}
