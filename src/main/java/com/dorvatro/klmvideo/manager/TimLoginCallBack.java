/*
 * Reacts to IM login. On failure it logs the app account out and shows a toast. On success it
 * refreshes the user profile, loads the group list with no callback, and then broadcasts that
 * login finished.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;

final class TimLoginCallBack implements TIMCallBack {

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "TIM login failed. code: " + code + " errmsg: " + desc);
        AccountManager.logout();
        String errorMsg;
        // Codes 6206 and 70398 get fixed messages; any other code shows the raw code and
        // description.
        if (code == 6206) {
            errorMsg = "UserSig 过期";
        } else if (code == 70398) {
            errorMsg = "创建帐号数量超过免费体验版数量限制，请升级为专业版。";
        } else {
            errorMsg = "TIM login failed, code: " + code + ", msg: " + desc;
        }
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "TIM login succ");

        TimManager.updateUserProfile();
        TimManager.loadGroupList(null);

        CommonUtils.sendTimLoginBroadcast();
    }
}
