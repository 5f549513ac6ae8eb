/*
 * Adapts the IM SDK's group-member deletion reply to a plain TIMCallBack. Errors are logged and
 * forwarded unchanged. On success only the first entry of the list is examined. The wrapped
 * callback may be null, in which case only logging happens.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;

import java.util.List;

final class DeleteGroupMemberCallBack implements TIMValueCallBack<List<TIMGroupMemberResult>> {

    final TIMCallBack callback;

    DeleteGroupMemberCallBack(TIMCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "deleteGroupMember onErr. code: " + code + " errmsg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(List<TIMGroupMemberResult> result) {
        // An empty list calls neither wrapped method and logs nothing. A first entry whose result
        // is 1 gives onSuccess; any other value gives onError(0, "").
        if (result.size() > 0) {
            if (callback != null) {
                if (result.get(0).getResult() == 1) {
                    callback.onSuccess();
                } else {
                    callback.onError(0, "");
                }
            }
            Logger.i("andke_tim", "deleteGroupMember result: " + result.get(0).getResult() + " user: " + result.get(0).getUser());
        }
    }
}
