package com.dorvatro.klmvideo.request;

/**
 * POSTs one ad click to the log host, with the same fields as AdRawPvLogRequest.
 */
public class AdRawClickLogRequest extends AdRawPvLogRequest {

    public AdRawClickLogRequest(int position, String adId, int type, int srcType, int adCategory, String version,
                                String adName, String device, String deviceId, String network, int os,
                                String osVersion, int adPlatform, long time, String userId) {
        super(position, adId, type, srcType, adCategory, version, adName, device, deviceId, network, os,
                osVersion, adPlatform, time, userId);
    }

    @Override
    public String getUrlPath() {
        return "/log/ad_raw_click";
    }
}
