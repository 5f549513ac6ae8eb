/*
 * Asks the upload service for an access token with a GET and parses the reply as
 * STSTokenResultBean. The three base-URL getters point at the upload hosts for production,
 * pre-release and test.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.STSTokenResultBean;

import java.util.List;

public class StsTokenRequest extends KlmNetBean {

    // production host
    @Override
    public String getDescription() {
        return "http://upload.videoapp.example";
    }

    // pre-release host
    @Override
    public String getRequestKey() {
        return "http://pre.upload.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return STSTokenResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/oss/getAccessToken";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.upload.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Adds nothing of its own, so the token request carries only what the superclass supplies.
        return super.getParams();
    }

}
