/*
 * Receiver that KLMKPService registers for "broadcast_main_process_changed". On each delivery it
 * logs and calls FloatWindowManager.onChange so the float view is recreated.
 */
package com.dorvatro.klmvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.permission.FloatWindowManager;

class MainProcessReceiver extends BroadcastReceiver {

    final KLMKPService service;

    MainProcessReceiver(KLMKPService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("andke", "main process changed, reCreate float view");
        FloatWindowManager.getInstance().onChange();
    }
}
