/*
 * Load callback for the discovery sub-list's network request. Cache results are ignored and only
 * the HTTP result counts. A good result goes to the fragment's result handler. A failure stops the
 * loading indicators and, when the list is empty, shows a network error with a retry action.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class BeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final DiscoverySubFragment discoverySubFragment;

    BeanLoadCallback(DiscoverySubFragment fragment) {
        this.discoverySubFragment = fragment;
    }

    /**
     * Left empty, so a cached response never fills the list; only the HTTP response does.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(state, response)) {
            DiscoverySubFragment.deliverResult(this.discoverySubFragment, response);
            return;
        }
        // Both indicators are reset on failure so another pull or load-more can start; items
        // already shown stay.
        this.discoverySubFragment.refreshLayout.setRefreshing(false);
        this.discoverySubFragment.mRecyclerView.setLoaded();
        // The error view appears only when nothing is listed yet, so a failed later page keeps the
        // existing items visible.
        if (this.discoverySubFragment.mData.size() == 0) {
            this.discoverySubFragment.mErrorView.setShowNetWorkError();
            this.discoverySubFragment.mErrorView.setonRefreshClickListener(new RefreshClickListener3(this));
        }
    }
}
