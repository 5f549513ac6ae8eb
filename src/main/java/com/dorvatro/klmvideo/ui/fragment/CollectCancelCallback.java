/*
 * Data callback whose success path shows a fixed toast text and whose failure path does nothing,
 * so a failure gives the user no feedback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CollectCancelCallback implements DataCallBack {

    final HomeLabelFragment home;

    CollectCancelCallback(HomeLabelFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        ToastUtils.showToast("取消收藏成功！");
    }

    @Override
    public void onFail() {

    }
}
