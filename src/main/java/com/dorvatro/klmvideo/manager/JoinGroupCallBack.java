/*
 * Handles the result of an apply-to-join request made by TimManager.joinGroup. On failure it shows
 * a toast, with a fixed localized message for three specific error codes and a message built from
 * the code and description otherwise, then forwards the error. On success it broadcasts the join,
 * records the group id in TUIKit.tribes, reloads the group list and sets the user's name card in
 * the new group before notifying the caller.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.uikit.TUIKit;

 final class JoinGroupCallBack implements TIMCallBack {
    final TIMCallBack callback;
    final String groupId;

    JoinGroupCallBack(TIMCallBack callBack, String groupId) {
        this.callback = callBack;
        this.groupId = groupId;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "join group failed, code: " + code + ", msg: " + desc);
        String msg = "Join group failed, code: " + code + ", msg: " + desc;
        if (code == 10037) {
            msg = "已加入部落数量超过限制";
        } else if (code == 10038) {
            msg = "该部落成员已满";
        } else if (code == 6014) {
            msg = "加入失败，请再试一次";
        }
        ToastUtils.showToast(msg);
        if (this.callback != null) {
            this.callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "join group succ!");
        CommonUtils.sendJoinGroupBroadcast();
        // A null value is stored so the id is present at once; the loadGroupList call that follows
        // clears and refills the map with real group info when its response arrives.
        TUIKit.tribes.put(groupId, null);
        TimManager.loadGroupList(null);
        //设置默认名字
        TimManager.updateSelfNameCard(groupId);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
