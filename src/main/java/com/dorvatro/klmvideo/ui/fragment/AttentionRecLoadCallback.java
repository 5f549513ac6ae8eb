/*
 * Applies the result of loading the recommended-follow list to AttentionRecFragment. The list is
 * filled on success; on failure or empty data the fragment's error view is shown with a refresh
 * handler. The fragment's loaded flag is cleared afterwards in both cases.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;

class AttentionRecLoadCallback implements IBeanLoader.ILoadCallback<AttentionRecResultBean> {
    final AttentionRecFragment attentionRecFragment;

    AttentionRecLoadCallback(AttentionRecFragment attentionRecFragment) {
        this.attentionRecFragment = attentionRecFragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE state, AttentionRecResultBean result) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, AttentionRecResultBean result) {
        // A successful load whose data is null is treated the same as a network failure.
        if (!CommonUtils.isLoadSuccess(state, result) || result.data == null) {
            attentionRecFragment.mErrorView.setShowNetWorkError();
            // The refresh handler receives this callback object.
            attentionRecFragment.mErrorView.setonRefreshClickListener(new RefreshClickListener4(this));
        } else {
            attentionRecFragment.fillItems(result.data);
        }
        // Runs on both branches, so the flag is cleared whether the load worked or not.
        attentionRecFragment.loaded = false;
    }
}
