/*
 * Handles the network result of loading followed authors for AttentionFragment. A successful
 * response with a list is passed to onAuthorsLoaded. Otherwise the refresh spinner and load-more
 * state are reset, and if no rows are shown yet, the network error view appears with a retry
 * listener.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;

class AttentionAuthorsLoadCallback implements IBeanLoader.ILoadCallback<AttentionAuthorsResultBean> {
    final AttentionFragment attentionFragment;

    AttentionAuthorsLoadCallback(AttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    /**
     * The cache result is ignored, so only the network response ever reaches the fragment.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, AttentionAuthorsResultBean data) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, final AttentionAuthorsResultBean data) {
        // A successful response whose data list is null still takes the failure branch.
        if (CommonUtils.isLoadSuccess(result, data) && data.data != null) {
            attentionFragment.onAuthorsLoaded(data.data);
        } else {
            attentionFragment.refreshLayout.setRefreshing(false);
            attentionFragment.mRecyclerView.setLoaded();
            // The error view is shown only when the list is empty, so rows already shown stay
            // visible after a failed page.
            if (attentionFragment.mData.size() == 0) {
                attentionFragment.mErrorView.setShowNetWorkError();
                attentionFragment.mErrorView.setonRefreshClickListener(new SwipeRefreshRetryListener(this));
            }
        }
    }
}
