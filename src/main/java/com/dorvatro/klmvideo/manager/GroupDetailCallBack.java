/*
 * Adapts the SDK's list result for a group-detail lookup to a single-item callback.
 * TimManager.getGroupDetailInfo asks for one group id, and this wrapper logs the outcome. It
 * forwards errors unchanged and, on success, passes only the first detail entry to the caller's
 * callback, which may be null.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

 final class GroupDetailCallBack implements TIMValueCallBack<List<TIMGroupDetailInfo>> {
    final TIMValueCallBack callback;

    GroupDetailCallBack(TIMValueCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "getGroupInfo failed, code:" + code + ", msg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
        // An empty result list calls neither onSuccess nor onError on the wrapped callback; only a
        // non-empty list is answered.
        if (timGroupDetailInfos.size() > 0) {
            TIMGroupDetailInfo detailInfo = timGroupDetailInfos.get(0);
            if (callback != null) {
                callback.onSuccess(detailInfo);
            }
            Logger.i("andke_tim", "getGroupInfo success, groupName: " + detailInfo.getGroupName());
        }
    }
}
