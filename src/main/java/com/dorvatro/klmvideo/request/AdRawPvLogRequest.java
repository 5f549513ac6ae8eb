/*
 * Carries the fields of one ad exposure and turns them into the name/value pairs of a POST body.
 * The constructor stores all fifteen values. getParams converts numbers with String.valueOf and
 * passes strings as they are. AdRawClickLogRequest reuses every field and override and changes
 * only the path.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * POSTs one ad exposure to the log host. AdRawClickLogRequest sends the same fields for a click.
 */
public class AdRawPvLogRequest extends KlmNetBean {
    /**
     * Every field is assigned only in the constructor; nothing in this class changes it later.
     */
    private int position;
    private String adId;
    private int type;
    private int srcType;
    private int adCategory;
    private String version;
    private String adName;
    private String device;
    private String deviceId;
    private String network;
    private int os;
    private String osVersion;
    private int adPlatform;
    private long time;
    private String userId;

    public AdRawPvLogRequest(int position, String adId, int type, int srcType, int adCategory, String version,
                             String adName, String device, String deviceId, String network, int os,
                             String osVersion, int adPlatform, long time, String userId) {
        this.position = position;
        this.adId = adId;
        this.type = type;
        this.srcType = srcType;
        this.adCategory = adCategory;
        this.version = version;
        this.adName = adName;
        this.device = device;
        this.deviceId = deviceId;
        this.network = network;
        this.os = os;
        this.osVersion = osVersion;
        this.adPlatform = adPlatform;
        this.time = time;
        this.userId = userId;
    }

    @Override
    public String getDescription() {
        return "http://log.video.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.log.video.example";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.log.video.example";
    }

    @Override
    public Class getResultClass() {
        // The log reply is parsed as a plain BaseResponse, with no payload class of its own.
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        // Subclasses override only this path to log a different event with the same body.
        return "/log/ad_raw_pv";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Starts from an empty list rather than super.getParams(), so the body holds just these
        // fifteen pairs, in this order.
        List<NameValuePair> params = new ArrayList<>();
        // Numbers become decimal text; for example, position 3 is sent as "3".
        params.add(new NameValuePair("position", String.valueOf(position)));
        // Strings go in unchanged, null included; how a null value is sent depends on
        // NameValuePair and the loader.
        params.add(new NameValuePair("adId", adId));
        params.add(new NameValuePair("type", String.valueOf(type)));
        params.add(new NameValuePair("srcType", String.valueOf(srcType)));
        params.add(new NameValuePair("adCategory", String.valueOf(adCategory)));
        params.add(new NameValuePair("version", version));
        params.add(new NameValuePair("adName", adName));
        params.add(new NameValuePair("device", device));
        // The wire key is "deviceid", all lowercase, unlike the field name; "userid" below follows
        // the same pattern.
        params.add(new NameValuePair("deviceid", deviceId));
        params.add(new NameValuePair("network", network));
        params.add(new NameValuePair("os", String.valueOf(os)));
        params.add(new NameValuePair("osVersion", osVersion));
        params.add(new NameValuePair("adPlatform", String.valueOf(adPlatform)));
        // time is a long and is sent as its full decimal value, with no unit conversion here.
        params.add(new NameValuePair("time", String.valueOf(time)));
        params.add(new NameValuePair("userid", userId));
        return params;
    }
}
