/*
 * Load callback held for a small-screen controller. Cache completions are not handled, and the
 * HTTP completion path reads the response only when a result is present.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class BeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final SmallScreenControllerView controllerView;

    BeanLoadCallback(SmallScreenControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse beanResult) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse beanResult) {
        // A null result means the HTTP load produced nothing, so nothing is read.
        if (beanResult != null) {
            int code = beanResult.code;
        }
    }
}
