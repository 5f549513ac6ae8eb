/*
 * Adapts a LogTaskFinish to the KlmNetBean contract. It supplies POST, the /log/log_action path,
 * BaseResponse as the result type, and one "data" parameter built from the entry.
 */
package com.dorvatro.klmvideo.base.analytics.task;

import com.alibaba.fastjson.JSON;
import com.dorvatro.kiplayer.wrapper.KiUtils;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a finished task to the log server.
 */
public class LogTaskFinishRequest extends KlmNetBean {
    private LogTaskFinish log;

    /**
     * Keeps the entry by reference and serializes it only when getParams runs, so field changes
     * made before then appear in the request.
     */
    public LogTaskFinishRequest(LogTaskFinish log) {
        this.log = log;
    }

    @Override
    public String getDescription() {
        return "http://log.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.log.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/log/log_action";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.log.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        // Serializes the whole entry to JSON with fastjson, then passes that string through
        // KiUtils.nativeMessageMagic. The returned value is the request's only parameter, named
        // data.
        params.add(new NameValuePair("data", KiUtils.nativeMessageMagic(JSON.toJSONString(log))));
        return params;
    }

}
