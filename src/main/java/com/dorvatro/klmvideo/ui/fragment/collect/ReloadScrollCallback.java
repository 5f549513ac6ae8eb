/*
 * After a successful request, reloads the list from page 1, scrolls to the top and resets the
 * delete button; a failure only shows a toast.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ReloadScrollCallback implements DataCallBack {
    final MyCollectFragment fragment;

    ReloadScrollCallback(MyCollectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        fragment.page = 1;
        fragment.initData();
        fragment.recyclerView.scrollToPosition(0);
        fragment.resetDeleteButton();
    }
}
