/*
 * Handles the result of the personal video fragment's cancel-collect request: success shows a
 * confirmation toast and failure does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelCollectCallback implements DataCallBack {

    final PersonalVideoFragment fragment;

    CancelCollectCallback(PersonalVideoFragment personalVideoFragment) {
        fragment = personalVideoFragment;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        ToastUtils.showToast("取消收藏成功！");
    }

    @Override
    public void onFail() {

    }
}
