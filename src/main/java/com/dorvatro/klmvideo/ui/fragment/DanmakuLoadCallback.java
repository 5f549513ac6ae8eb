/*
 * Receives the outcome of a danmaku bean load for AutoPlayDetailFragment and looks only at the
 * network result.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DanmakuResultBean;

class DanmakuLoadCallback implements IBeanLoader.ILoadCallback<DanmakuResultBean> {
    final AutoPlayDetailFragment owner;

    DanmakuLoadCallback(AutoPlayDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Cached danmaku results are ignored; only the HTTP completion is examined.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, DanmakuResultBean danmakuResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, DanmakuResultBean result) {
        // The code goes on only when the load succeeded and the result, its data and its comment
        // list are all non-null.
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && result != null && result.data != null && result.data.comments != null) {
            result.data.comments.size();
        }
    }
}
