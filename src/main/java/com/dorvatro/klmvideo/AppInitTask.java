/*
 * Runs one-time app setup in a fixed order: it creates the iFlytek SpeechUtility, waits 500 ms,
 * then initializes the log type, device info and DAO, preloads data, and syncs the account.
 */
package com.dorvatro.klmvideo;

import com.iflytek.cloud.SpeechUtility;
import com.dorvatro.klmvideo.base.utils.AccountSyncUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class AppInitTask implements Runnable {

    final KLMApplication application;

    AppInitTask(KLMApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        SpeechUtility.createUtility(application, "appid=YOUR_APP_ID");
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt during the pause only prints a stack trace, and the remaining setup
            // steps still run.
            e.printStackTrace();
        }
        application.initLogType();
        application.initDeviceInfo();
        application.initDao();
        PrestrainManager.initData();
        AccountSyncUtils.syncAccount();
    }
}
