/*
 * Raw-typed load callback for NewsDetailCommentFragment that discards both cached and network
 * results, for requests whose outcome the fragment does not observe.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyLoadCallback implements IBeanLoader.ILoadCallback {
    final NewsDetailCommentFragment fragment;

    EmptyLoadCallback(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object data) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object data) {

    }
}
