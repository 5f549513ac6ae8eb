/*
 * Handles the reply to leaving a group. Failures are logged and forwarded to an optional wrapped
 * callback. Success first updates TUIKit's shared group collections and sends a quit-group
 * broadcast, and only then notifies the wrapped callback.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.uikit.TUIKit;

final class QuitGroupCallBack implements TIMCallBack {

    final TIMCallBack callback;
    final String groupId;

    QuitGroupCallBack(TIMCallBack callback, String groupId) {
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "quit group failed, code: " + code + ", msg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "quit group succ!");
        // The shared collections are changed before the broadcast and the wrapped callback run.
        TUIKit.tribes.remove(groupId);
        TUIKit.toDelete.add(groupId);
        CommonUtils.sendQuitGroupBroadcast();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
