/*
 * Load callback for the discovery page that ignores cached results. A successful response with
 * data shows the empty state if there are no tabs; otherwise it binds banners, then tabs, and
 * hides the error view. Any other outcome shows the network error with a reload listener.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.DiscoveryResultBean;

class DiscoveryLoadCallback implements IBeanLoader.ILoadCallback<DiscoveryResultBean> {
    final DiscoveryFragment fragment;

    DiscoveryLoadCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, DiscoveryResultBean bean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, DiscoveryResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean) && bean.data != null) {
            if (bean.data.tabs == null || bean.data.tabs.size() == 0) {
                // Banners are bound only when tabs exist, so a response with banners but no tabs
                // shows just the empty state.
                fragment.mErrorView.setResultIsEmpty();
            } else {
                fragment.bindBanners(bean.data.banners);
                fragment.bindTabs(bean.data.tabs);
                fragment.mErrorView.setGone();
            }

        } else {
            fragment.mErrorView.setShowNetWorkError();
            fragment.mErrorView.setonRefreshClickListener(new NestedReloadClickListener(this));
        }
    }
}
