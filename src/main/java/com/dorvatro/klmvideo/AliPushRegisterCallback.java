/*
 * Handles the result of registering with the Alibaba cloud push channel. On success it logs the
 * device id and saves it in the default SPUtils store under "ali_push_new_id_key"; on failure it
 * only logs the error code and message.
 */
package com.dorvatro.klmvideo;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.dorvatro.klmvideo.base.Logger;

class AliPushRegisterCallback implements CommonCallback {

    final KLMApplication application;
    final CloudPushService pushService;

    AliPushRegisterCallback(KLMApplication application, CloudPushService pushService) {
        this.application = application;
        this.pushService = pushService;
    }

    @Override
    public void onSuccess(String response) {
        // The id is read from the push service when the callback fires; the response string passed
        // in is not used.
        String aliId = pushService.getDeviceId();
        Logger.debug("AliPushMessageReceiver", "getInstance cloudchannel success");
        Logger.debug("AliPushMessageReceiver", "Deviceid = " + aliId);
        //保存推送id
        com.blankj.utilcode.util.SPUtils.getInstance().put("ali_push_new_id_key", aliId);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.error("AliPushMessageReceiver", "getInstance cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
