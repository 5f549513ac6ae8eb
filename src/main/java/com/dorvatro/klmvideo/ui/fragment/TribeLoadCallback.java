/*
 * Handles the tribe list response. A successful load with data refreshes the channel tabs and, for
 * a logged-in user, reloads the session. Any other result shows a network error view whose refresh
 * button retries the request.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.TribeResultBean;

import java.util.ArrayList;

class TribeLoadCallback implements IBeanLoader.ILoadCallback<TribeResultBean> {
    final TribeFragment fragment;

    TribeLoadCallback(TribeFragment tribeFragment) {
        this.fragment = tribeFragment;
    }

    /**
     * Cached results are ignored, so the screen only changes on the HTTP result.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, TribeResultBean resultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, TribeResultBean data) {
        // Both the load state and a non-null data list are required; a successful response with
        // null data is handled like a failure.
        if (CommonUtils.isLoadSuccess(state, data) && data.data != null) {
            this.fragment.mErrorView.setGone();
            this.fragment.mData.clear();
            for (int i = 0; i < data.data.size(); i++) {
                // Each channel maps to its items; if two entries share a channel, the later
                // entry's items replace the earlier ones.
                this.fragment.tribes.put(data.data.get(i).channel, data.data.get(i).items);
            }
            // Tab names are taken from the map's keys, so there is one tab per distinct channel.
            this.fragment.typeNames = new ArrayList<>(this.fragment.tribes.keySet());
            this.fragment.populateTypeTabs();
            if (AccountManager.isLogin()) {
                this.fragment.reloadSessionWithRetry();
            }
            return;
        }
        this.fragment.mErrorView.setShowNetWorkError();
        // The refresh listener is wrapped around this callback, so a retry goes through the same
        // success and failure handling.
        this.fragment.mErrorView.setonRefreshClickListener(new NetworkRefreshListener2(this));
    }
}
