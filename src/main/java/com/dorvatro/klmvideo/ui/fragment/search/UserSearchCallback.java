package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

/**
 * Unlike the video and topic callbacks, this also requires code 0 before showing results.
 */
class UserSearchCallback implements IBeanLoader.ILoadCallback<SearchResultBean> {

    final SearchUserFragment fragment;

    UserSearchCallback(SearchUserFragment fragment) {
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
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && requestBean != null && requestBean.code == 0 && requestBean.data!=null) {
            fragment.showSearchResult(requestBean);
            // Stores nextBegin in pageNo only after showSearchResult has run.
            fragment.pageNo = requestBean.data.nextBegin;
        } else {
            // On failure the load-more lock and the footer come off. The error view shows only
            // when the list is empty.
            fragment.recyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.adapter.setData(fragment.mData);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.mData == null || fragment.mData.size() == 0) {
                fragment.network_error_view.setShowNetWorkError();
            }
        }
    }
}
