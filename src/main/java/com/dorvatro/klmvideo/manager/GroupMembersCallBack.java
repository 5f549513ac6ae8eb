/*
 * First stage of TimManager.getGroupMembers. On success it logs the member count and hands the
 * member list and the caller's callback to TimManager.loadMemberProfiles, so the caller is
 * answered later by MemberProfileCallBack rather than here. Errors are logged and forwarded to the
 * callback if one is set.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

 final class GroupMembersCallBack implements TIMValueCallBack<List<TIMGroupMemberInfo>> {
    final TIMValueCallBack callback;

    GroupMembersCallBack(TIMValueCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "getGroupMembers failed, code:" + code + ", msg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(final List<TIMGroupMemberInfo> timGroupMemberInfos) {
        Logger.i("andke_tim", "getGroupMembers succ, member count: " + timGroupMemberInfos.size());
        // The callback is passed on even when it is null; MemberProfileCallBack checks it before
        // each use.
        TimManager.loadMemberProfiles(timGroupMemberInfos,callback);
    }
}
