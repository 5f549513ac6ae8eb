/*
 * Callback for a follow request made through AutoPlayDetailReceiver. On success, cached or not, it
 * shows a fixed success toast; failures are ignored and the stored receiver is never read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowSuccessPagerCallback implements DataCallBack {
    private final AutoPlayDetailReceiver receiver;

    FollowSuccessPagerCallback(AutoPlayDetailReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        ToastUtils.showToast("关注成功！");
    }

    @Override
    public void onFail() {

    }
}
