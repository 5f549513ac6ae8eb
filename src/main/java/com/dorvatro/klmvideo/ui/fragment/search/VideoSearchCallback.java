package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

/**
 * Handles one page of video search results. Cache results are ignored, and only the network result
 * changes the list.
 */
class VideoSearchCallback implements IBeanLoader.ILoadCallback<SearchResultBean> {

    final VideoSearchFragment fragment;

    VideoSearchCallback(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, SearchResultBean requestBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, SearchResultBean requestBean) {
        // An answer to a request sent before the latest one (an earlier word or page) is dropped.
        if (fragment.lastCallback != this) {
            return;
        }
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS
                && requestBean != null && requestBean.data != null) {
            fragment.showSearchResult(requestBean);
            // Set after showSearchResult runs, so it still sees the old offset. Offset 0 there
            // clears the list before the first page.
            fragment.offset = requestBean.data.nextBegin;
        } else {
            // On failure the refresh spinner, the load-more lock and the loading footer come off.
            // The error view shows only if nothing was loaded earlier.
            fragment.refreshLayout.setRefreshing(false);
            fragment.mRecyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.mAdapter.setData(fragment.mData);
            fragment.mAdapter.notifyDataSetChanged();
            if (fragment.mData == null || fragment.mData.size() == 0) {
                fragment.mErrorView.setShowNetWorkError();
            }
        }
    }
}
