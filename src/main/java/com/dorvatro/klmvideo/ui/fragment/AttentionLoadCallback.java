/*
 * Handles the network result of an attention feed load for AttentionFragment. Good data goes to
 * onTrendsLoaded. A failure or an empty body ends the refresh and load-more states, and if the
 * list has no rows it shows a network error whose retry goes through NetWorkRefreshListener4.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AttentionResultBean;

class AttentionLoadCallback implements IBeanLoader.ILoadCallback<AttentionResultBean> {

    final AttentionFragment fragment;

    AttentionLoadCallback(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cached results are ignored, so only the HTTP result drives the fragment.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, AttentionResultBean cacheBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, AttentionResultBean feedBean) {
        if (CommonUtils.isLoadSuccess(state, feedBean) && feedBean.data != null) {
            fragment.onTrendsLoaded(feedBean.data);
        } else {
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            if (fragment.mData.size() == 0) {
                fragment.mErrorView.setShowNetWorkError();
                fragment.mErrorView.setonRefreshClickListener(new NetWorkRefreshListener4(this));
            }
        }
    }
}
