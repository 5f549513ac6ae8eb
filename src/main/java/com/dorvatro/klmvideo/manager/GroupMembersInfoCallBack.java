/*
 * Pass-through wrapper used by TimManager.getGroupMembersInfo. It logs the result of a member-info
 * lookup and forwards either the error code and description or the unmodified member list to the
 * caller's callback. When that callback is null, it only logs.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

 final class GroupMembersInfoCallBack implements TIMValueCallBack<List<TIMGroupMemberInfo>> {
    final TIMValueCallBack callback;

    GroupMembersInfoCallBack(TIMValueCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "getGroupMembersProfile failed, code:" + code + ", msg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
        Logger.i("andke_tim", "getGroupMembersProfile succ");
        if (callback != null) {
            callback.onSuccess(timGroupMemberInfos);
        }
    }
}
