/*
 * Load callback for DetailFragment whose cache and HTTP handlers are both empty, so any result
 * passed to it is dropped.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class DetailLoadCallback implements IBeanLoader.ILoadCallback {
    final DetailFragment fragment;

    DetailLoadCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
    }
}
