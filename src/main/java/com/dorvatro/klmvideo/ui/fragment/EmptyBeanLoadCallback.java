/*
 * Load callback for MineFragment requests whose BaseResponse result is not needed. Both the cached
 * and the network completions are empty, so nothing in the fragment reacts to the result.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyBeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final MineFragment fragment;

    EmptyBeanLoadCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse result) {
    }
}
