/*
 * Handles the network result for one page of the blacklist. On success the bean goes to
 * showBlackUsers, and the server's offset is kept as currentPage. On failure the loading footer is
 * removed, the list is redrawn and, if it is empty, the network error view is shown. Cache results
 * are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.BlackListResultBean;

class BlackListLoadCallback implements IBeanLoader.ILoadCallback<BlackListResultBean> {
    final BlackListFragment blackListFragment;

    BlackListLoadCallback(BlackListFragment blackListFragment) {
        this.blackListFragment = blackListFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, BlackListResultBean data) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, BlackListResultBean data) {
        // A successful load with null data is treated as a failure.
        if (!CommonUtils.isLoadSuccess(result, data) || data.data == null) {
            EndlessListHelper.removeFootItem(blackListFragment.mData);
            blackListFragment.adapter.setData(blackListFragment.mData);
            blackListFragment.adapter.notifyDataSetChanged();
            if (blackListFragment.mData == null || blackListFragment.mData.size() == 0) {
                blackListFragment.network_error_view.setShowNetWorkError();
            }
            return;
        }
        blackListFragment.showBlackUsers(data);
        // The next page starts from the offset the server returned, not from a locally incremented
        // counter.
        blackListFragment.currentPage = data.data.offset;
    }
}
