/*
 * Data callback that shows a success toast once a favorite has been saved; failures are ignored
 * without any message.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FavoriteCallback3 implements DataCallBack {
    final PersonalTrendsFragment fragment;

    FavoriteCallback3(PersonalTrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        ToastUtils.showToast("收藏成功！");
    }
}
