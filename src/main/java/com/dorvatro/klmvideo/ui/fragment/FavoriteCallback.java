/*
 * Favorite callback for the auto-play detail receiver: success shows a toast without reading the
 * result or isAutoRefresh, and failure does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FavoriteCallback implements DataCallBack {
    final AutoPlayDetailReceiver context;
    FavoriteCallback(AutoPlayDetailReceiver context) {
        this.context=context;
    }
    @Override
    public void onSuccess(Object result, boolean isAutoRefresh) {
        ToastUtils.showToast("收藏成功！");
    }

    @Override
    public void onFail() {

    }
}
