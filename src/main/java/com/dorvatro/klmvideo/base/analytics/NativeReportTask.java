/*
 * Runnable that hands a prebuilt JSON event to KiUtils.nativeEventReport for the given host and
 * port. It logs the target and payload when logging is enabled, and logs failures at error level
 * instead of rethrowing them.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;

final class NativeReportTask implements Runnable {
    final String host;
    final int port;
    final String json;

    NativeReportTask(String host, int port, String json) {
        this.host = host;
        this.port = port;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (Profile.isLogEnabled()) {
                Logger.d("NativeEvent", "host&port is :  " + host + ":" + port + "\njson is : " + json);
            }
            KiUtils.nativeEventReport(host, port, json);
        } catch (Exception e) {
            Logger.e("NativeEvent", " error : " + e.getMessage() + e.toString());
        }
    }
}
