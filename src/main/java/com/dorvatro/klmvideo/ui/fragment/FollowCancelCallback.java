/*
 * Data callback for unfollow requests from AutoPlayDetailReceiver: success shows a confirmation
 * toast whether or not the data came from cache, and failure is silent.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCancelCallback implements DataCallBack {
    final AutoPlayDetailReceiver receiver;

    FollowCancelCallback(AutoPlayDetailReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        ToastUtils.showToast("取消关注成功！");
    }
}
