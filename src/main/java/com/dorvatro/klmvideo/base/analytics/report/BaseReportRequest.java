/*
 * Wraps one LogBase and sends it as a POST whose single "data" parameter is its fastjson
 * serialization; subclasses supply only the URL path. The constructor logs the serialized log
 * under the RealTimeLogReport tag, so logBase must not be null. getParams serializes again at call
 * time, so changes made to the log after construction are still sent. Responses are parsed as
 * BaseResponse.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.NativeReportingManager;
import com.dorvatro.klmvideo.base.analytics.model.LogBase;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseReportRequest extends KlmNetBean {
    private LogBase log;

    public BaseReportRequest(LogBase logBase) {
        Logger.d("RealTimeLogReport", logBase.getClass().getSimpleName() + "  :  " + JSON.toJSONString(logBase));
        log = logBase;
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
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getRequestMethod() {
        return "http://t.log.video.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", JSON.toJSONString(log)));
        return params;
    }

    /**
     * Read from NativeReportingManager each time; the play and stay paths append it.
     */
    public String getSessionId() {
        return NativeReportingManager.getSid();
    }
}
