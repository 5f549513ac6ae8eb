/*
 * Load callback for GroupChatParent requests whose results go unused: it ignores both cache and
 * HTTP completions, so neither success nor failure changes the UI.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyCommentCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final GroupChatParent fragment;

    EmptyCommentCallback(GroupChatParent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse result) {
    }
}
