/*
 * Keeps the search hot-word list from a successful HTTP load in PrestrainManager; cached results
 * are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.SearchHotWordsResultBean;

final class SearchHotWordsCallback implements IBeanLoader.ILoadCallback<SearchHotWordsResultBean> {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, SearchHotWordsResultBean cacheResultBean) {
        // ignore callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, SearchHotWordsResultBean httpResultBean) {
        // A null or empty list leaves the previously stored words in place, so a bad response does
        // not clear them.
        if (CommonUtils.isLoadSuccess(result, httpResultBean) && httpResultBean.data != null && httpResultBean.data.searchList != null && httpResultBean.data.searchList.size() > 0) {
            PrestrainManager.searchHotWords = httpResultBean.data.searchList;
        }
    }
}
