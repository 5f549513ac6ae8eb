/*
 * Base for the Secret logs, separate from LogBase. Its constructor fills channel, device, device
 * id, Android release, user id and version, and os is fixed to "Android". Unlike LogBase, it has
 * no IMEI, network or SSID fields.
 */
package com.dorvatro.klmvideo.base.analytics.model;

import android.os.Build;

import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;

public class SecretLogBase {
    public String channel;
    public String device;
    public String deviceId;
    public String os = "Android";
    public String osVesion;
    public String userId;
    public String version;

    public SecretLogBase(){
        channel = Profile.getChannel();
        device = DeviceInfo.BRAND + " " + DeviceInfo.MODEL;
        deviceId = DeviceInfo.getUtdid();
        osVesion = Build.VERSION.RELEASE;
        userId = AccountManager.getUserId();
        version = Profile.getVersionName();
    }
}
