/*
 * Sends raw ad click and exposure logs through the shared bean loader without using the response.
 * Each call first installs a no-op callback, then loads an AdRawClickLogRequest or
 * AdRawPvLogRequest built from its arguments, a new LogBase's device, device id and user id, the
 * network type, the OS release and the current time. The two methods differ only in the request
 * class and the callback.
 */
package com.dorvatro.klmvideo.base.utils;

import android.os.Build;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogBase;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.AdRawClickLogRequest;
import com.dorvatro.klmvideo.request.AdRawPvLogRequest;

public class EventReporter {
    public static void reportClick(int position, String adId, String adName, int type, int srcType, int adCategory, int adPlatform) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // The loader is shared, so the callback must be set before loadHttp; the empty callback
        // discards the result.
        loader.setCallback(new NoOpClickCallback());
        LogBase logBase = new LogBase();
        // adName is passed after the fixed "3.6.7" string rather than in parameter order, and the
        // literal 2 is passed unchanged.
        loader.loadHttp(new AdRawClickLogRequest(position, adId, type, srcType, adCategory, "3.6.7", adName, logBase.device,
                logBase.deviceid, String.valueOf(CommonUtils.getNetworkType()), 2, String.valueOf(Build.VERSION.RELEASE),
                adPlatform, System.currentTimeMillis(), logBase.userid));
    }

    public static void reportExposure(int position, String adId, String adName, int type, int srcType, int adCategory, int adPlatform) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new NoOpExposureCallback());
        LogBase logBase = new LogBase();
        loader.loadHttp(new AdRawPvLogRequest(position, adId, type, srcType, adCategory, "3.6.7", adName, logBase.device,
                logBase.deviceid, String.valueOf(CommonUtils.getNetworkType()), 2, String.valueOf(Build.VERSION.RELEASE),
                adPlatform, System.currentTimeMillis(), logBase.userid));
    }
}
