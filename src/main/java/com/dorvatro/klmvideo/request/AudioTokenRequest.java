/*
 * Describes a GET call for an audio access token whose reply is parsed into STSTokenResultBean.
 * Unlike most requests in this package, it overrides getDescription, getRequestKey and
 * getRequestMethod with fixed host strings and adds no parameters of its own.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.STSTokenResultBean;

import java.util.List;

public class AudioTokenRequest extends KlmNetBean {


    @Override
    public String getDescription() {
        return "https://upload.video.example";
    }


    @Override
    public String getRequestKey() {
        return "https://pre.upload.video.example";
    }

    @Override
    public Class getResultClass() {
        return STSTokenResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/oss/getAudioAccessToken";
    }

    @Override
    public String getRequestMethod() {
        return "https://t.upload.video.example";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Only the base class's parameters are sent; this request appends nothing to the list.
        List<NameValuePair> paramList = super.getParams();

        return paramList;
    }
}
