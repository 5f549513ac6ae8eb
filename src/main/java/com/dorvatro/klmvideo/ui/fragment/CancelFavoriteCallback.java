/*
 * Callback for a cancel-favorite request that shows a success toast; a failure is ignored
 * silently, and the result and from-cache flag are not read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelFavoriteCallback implements DataCallBack {

    final PersonalTrendsFragment  personalTrendsFragment;

    CancelFavoriteCallback(PersonalTrendsFragment fragment) {
        this.personalTrendsFragment = fragment;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object result, boolean fromCache) {
        ToastUtils.showToast("取消收藏成功！");
    }
}
