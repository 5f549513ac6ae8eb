/*
 * Sends comment text by POST to a content-check endpoint on the upload hosts and parses the reply
 * into LabelResultBean. Unlike the default requests, it overrides three getters so that each
 * returns the upload service's base URL for one environment.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

import java.util.List;

public class CheckCommentContentRequest extends KlmNetBean{
    private String content;

    /**
     * No check is made here, so a null or empty content goes straight into the parameter list.
     */
    public CheckCommentContentRequest(String content) {
        this.content = content;
    }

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
        return LabelResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/checkCommentContent";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.upload.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("content", content));
        return params;
    }
}
