/*
 * Common fields sent with every LogBase subclass. The constructor reads them from Profile,
 * DeviceInfo, AccountManager, NetworkUtils and CommonUtils, so each log holds the values current
 * when it was created. device joins brand and model with one space.
 */
package com.dorvatro.klmvideo.base.analytics.model;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

public class LogBase {
    public String channel;
    public String version;
    public String idevice;
    public String userid;
    public String device;
    public String deviceid;
    public String network;
    public String ssid;
    public String bssid;

    public LogBase() {
        channel = Profile.getChannel();
        version = Profile.getVersionName();
        idevice = DeviceInfo.getIMEI();
        userid = AccountManager.getUserId();
        device = DeviceInfo.BRAND + " " + DeviceInfo.MODEL;
        deviceid = DeviceInfo.getUtdid();
        network = NetworkUtils.getNetworkType().toString();
        ssid = CommonUtils.getSSID();
        bssid = CommonUtils.getBSSID();
    }
}
