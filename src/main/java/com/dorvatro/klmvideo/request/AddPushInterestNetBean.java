/*
 * Sends an interests string by POST to the push-interest path and reads back a BaseResponse. The
 * string is stored at construction and added as one parameter.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddPushInterestNetBean extends KlmNetBean {

    private String interests;

    public AddPushInterestNetBean(String interests) {
        this.interests = interests;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/interest/addPushInterest";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // The constructor does no checks, so a null or empty interests value reaches this
        // parameter unchanged.
        params.add(new NameValuePair("interests", interests));

        return params;
    }
}
