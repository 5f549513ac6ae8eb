/*
 * Receives the joined-group list requested by TimManager.loadGroupList and rebuilds the shared
 * TUIKit.tribes map from it, keyed by group id. It also records each group's face URL in
 * TUIKit.tribeIcons. The wrapped callback, which may be null, is told of success only after both
 * maps are filled; errors are logged and forwarded.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.HashMap;
import java.util.List;

 final class GroupListCallBack implements TIMValueCallBack<List<TIMGroupBaseInfo>> {
    final TIMCallBack callback;

    GroupListCallBack(TIMCallBack callBack) {
        callback = callBack;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "get gruop list failed: " + code + " desc: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
        Logger.i("andke_tim", "get gruop list succ, groups are:");
        // tribes is created on first use and then cleared, so groups missing from this response
        // drop out of it; tribeIcons is written to but not cleared here, so entries for groups no
        // longer listed stay in it.
        if (TUIKit.tribes == null)
            TUIKit.tribes = new HashMap<>();
        TUIKit.tribes.clear();
        for (TIMGroupBaseInfo info : timGroupBaseInfos) {
            TUIKit.tribes.put(info.getGroupId(), info);
            TUIKit.tribeIcons.put(info.getGroupId(), info.getFaceUrl());
            Logger.i("andke_tim", "---" + info.getGroupName());
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

};
