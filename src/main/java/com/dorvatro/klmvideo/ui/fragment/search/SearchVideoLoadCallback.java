package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

/**
 * Only network results are used. Cached results are ignored.
 */
class SearchVideoLoadCallback implements IBeanLoader.ILoadCallback<SearchResultBean> {

    final SearchVideoFragment fragment;

    SearchVideoLoadCallback(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, SearchResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, SearchResultBean bean) {
        // An answer to a request sent before the latest one (an earlier word or page) is dropped.
        if (fragment.lastCallback != this) {
            return;
        }
        Logger.error("search666","video3");
        if(state==IBeanLoader.LOAD_STATE.LOAD_SUCCESS&&bean!=null&&bean.data!=null){
            Logger.error("search666","video1");
            // showVideos must run before pageNo changes: it reads pageNo 0 to decide whether to
            // clear the list.
            fragment.showVideos(bean.data.videos);
            // From here pageNo holds the server's nextBegin, not a page count.
            fragment.pageNo=bean.data.nextBegin;
        }else{
            // On failure earlier results stay. Only the load-more lock and the footer are dropped,
            // and the network error appears only when nothing is listed.
            fragment.recyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.mAdapter.setData(fragment.mData);
            fragment.mAdapter.notifyDataSetChanged();
            if(fragment.mData==null||fragment.mData.size()==0){
                fragment.errorView.setShowNetWorkError();
            }
        }
    }
}
