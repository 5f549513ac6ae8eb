/*
 * Handles hot-list loads for HotFragment: a cache result only marks the fragment active, and a
 * network result either stores an advanced refresh count and hands the data on, or stops the
 * refresh UI and, if the list is empty, shows a retry view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

class HotLoadCallback implements IBeanLoader.ILoadCallback<HotResultBean> {
    final HotFragment fragment;

    HotLoadCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, HotResultBean hotResultBean) {
        fragment.active = true;
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, HotResultBean hotResultBean) {
        this.fragment.active = false;
        if (CommonUtils.isLoadSuccess(loadState, hotResultBean)) {
            // The page number comes from the stored refresh count plus one and is saved back, e.g.
            // a stored 4 becomes 5.
            fragment.pageNo = fragment.getCachedRefreshCount();
            fragment.pageNo = fragment.pageNo + 1;
            fragment.saveRefreshCount(fragment.pageNo);
            fragment.onDataLoaded(hotResultBean, false);
        } else {
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            // The error view appears only when nothing is listed; otherwise the existing items
            // stay visible.
            if (fragment.mData.size() == 0) {
                fragment.mErrorView.setShowNetWorkError();
                fragment.mErrorView.setonRefreshClickListener(new NetWorkRefreshListener2(this));
            }
        }
        // The listener is told on both success and failure.
        if (this.fragment.refreshCompleteListener != null) {
            this.fragment.refreshCompleteListener.onRefreshComplete();
        }
    }
}
