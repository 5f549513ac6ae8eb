/*
 * Data callback for PersonalVideoFragment that shows a toast confirming the favorite when the call
 * succeeds; onFail does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FavoriteCallback2 implements DataCallBack {
    final PersonalVideoFragment fragment;

    FavoriteCallback2(PersonalVideoFragment personalVideoFragment) {
        this.fragment = personalVideoFragment;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        ToastUtils.showToast("收藏成功！");
    }

    @Override
    public void onFail() {
    }
}
