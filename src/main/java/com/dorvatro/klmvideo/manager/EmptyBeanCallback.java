/*
 * Receives both results of a request whose response is not used. The cache and network callbacks
 * are empty, so success and failure are both dropped, and the stored ChestManager is never read.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyBeanCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final ChestManager chestManager;

    EmptyBeanCallback(ChestManager chestManager) {
        this.chestManager = chestManager;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
    }
}
