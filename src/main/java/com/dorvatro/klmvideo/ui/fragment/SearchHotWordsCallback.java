/*
 * Shows search hot words only after an HTTP load succeeds with code 0 and a non-empty list; cached
 * results and every other case leave the fragment as it was.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.SearchHotWordsResultBean;

class SearchHotWordsCallback implements IBeanLoader.ILoadCallback<SearchHotWordsResultBean> {
    final SearchAllFragment fragment;

    SearchHotWordsCallback(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, SearchHotWordsResultBean searchHotWordsResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, SearchHotWordsResultBean payload) {
        // The null checks run first so that code and size are read only on a complete payload.
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && payload != null && payload.data != null && payload.data.searchList != null) {
            if (payload.code == 0 && payload.data.searchList.size() > 0) {
                fragment.showHotWords(payload.data.searchList);
            }
        }
    }
}
