/*
 * Broadcast receiver held by KLMKPJobService. On every broadcast it receives, it logs and calls
 * onChange on the FloatWindowManager singleton so the float view is recreated; the intent is not
 * inspected.
 */
package com.dorvatro.klmvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.permission.FloatWindowManager;

class JobMainProcessReceiver extends BroadcastReceiver {

    final KLMKPJobService service;

    JobMainProcessReceiver(KLMKPJobService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("andke", "main process changed, reCreate float view");
        FloatWindowManager.getInstance()
                .onChange();
    }
}
