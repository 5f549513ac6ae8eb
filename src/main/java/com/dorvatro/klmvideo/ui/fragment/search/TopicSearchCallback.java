package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

/**
 * Handles one page of topic results. Only the network result is used, and cache results are
 * ignored.
 */
class TopicSearchCallback implements IBeanLoader.ILoadCallback<SearchResultBean> {

    final TopicSearchFragment fragment;

    TopicSearchCallback(TopicSearchFragment fragment) {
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
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && requestBean != null && requestBean.data != null) {
            fragment.showTopics(requestBean.data.topics);
            // Set after showTopics, which needs the old offset to decide whether to clear the
            // list.
            fragment.offset = requestBean.data.nextBegin;
        } else {
            // On failure the load-more lock and the footer come off. The error view appears only
            // if no topics were loaded earlier.
            fragment.topicRecyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.mAdapter.setData(fragment.mData);
            fragment.mAdapter.notifyDataSetChanged();
            if (fragment.mData == null || fragment.mData.size() == 0) {
                fragment.errorView.setShowNetWorkError();
            }
        }
    }
}
