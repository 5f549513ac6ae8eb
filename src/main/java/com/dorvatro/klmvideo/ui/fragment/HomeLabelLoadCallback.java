/*
 * Receives both cached and network results for the home label video list. A usable cache result is
 * bound at once and flagged as cache, while an unusable one triggers a fresh request. A good
 * network result is bound and clears that flag. A failed one rolls back the page and the saved
 * refresh count and removes the footer item. If the list is empty, it also shows a network error
 * with a retry action.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

class HomeLabelLoadCallback implements IBeanLoader.ILoadCallback<HomeLabelVideoResultBean> {

    final HomeLabelFragment fragment;

    HomeLabelLoadCallback(HomeLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state,
                                HomeLabelVideoResultBean homeLabelVideoResultBean) {
        // A missing bean, data or items list counts as a cache miss.
        if (homeLabelVideoResultBean == null || homeLabelVideoResultBean.data == null
            || homeLabelVideoResultBean.data.items == null) {
            fragment.initData(); //加载缓存失败，重新请求一次
            return;
        }
        fragment.showingCache = true;
        fragment.refreshLayout.setRefreshing(false);
        fragment.mRecyclerView.setLoaded();
        fragment.bindLabelResult(homeLabelVideoResultBean, true);
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state,
                               HomeLabelVideoResultBean loadVideoResultBean) {
        // Cleared on every network response, whether it succeeded or failed.
        fragment.showingCache= false;
        if (CommonUtils.isLoadSuccess(state, loadVideoResultBean) && loadVideoResultBean.data != null
            && loadVideoResultBean.data.items != null) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            fragment.bindLabelResult(loadVideoResultBean, false);
            if (fragment.refreshCompleteListener != null) {
                fragment.refreshCompleteListener.onRefreshComplete();
            }
        } else {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showResToast(R.string.none_network);
            }
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            // The failed page is rolled back, but never below 1: pageNo 3 becomes 2, and pageNo 1
            // stays 1.
            if (fragment.pageNo > 1) {
                fragment.pageNo--;
            }
            // The saved refresh count is read, decreased by one and written back. Any exception is
            // logged, so the rest of the error path still runs.
            try {
                fragment.refreshCount= fragment.getSavedRefreshCount();
                fragment.refreshCount--;
                fragment.saveRefreshCount(fragment.refreshCount);
            } catch (Exception e) {
                Logger.error("mike", "rc -- error : " + e.getMessage() + e.toString());
            }

            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.mAdapter.setData(fragment.mData);
            fragment.mAdapter.notifyDataSetChanged();
            // The error view with retry appears only when the list is completely empty; otherwise
            // the items already shown stay visible.
            if (fragment.mData.size() == 0) {
                fragment.mErrorView.setShowNetWorkError();
                fragment.mErrorView.setonRefreshClickListener(new NetworkRefreshListener(this));
            }
            // Listeners are notified on failure as well as on success.
            if (fragment.refreshCompleteListener != null) {
                fragment.refreshCompleteListener.onRefreshComplete();
            }
        }
    }
}
