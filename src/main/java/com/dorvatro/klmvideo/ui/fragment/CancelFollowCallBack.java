/*
 * Data callback that shows an unfollow-success toast when the request succeeds and does nothing on
 * failure. It ignores the result and the auto-refresh flag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelFollowCallBack implements DataCallBack {
    final HomeLabelFragment fragment;

    CancelFollowCallBack(HomeLabelFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result, boolean isAutoRefresh) {
        ToastUtils.showToast("取消关注成功！");
    }

    public void onFail() {
    }
}
