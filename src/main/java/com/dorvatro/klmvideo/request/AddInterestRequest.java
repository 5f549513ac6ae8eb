/*
 * Builds a POST that submits a sex code and an interests string and reads the reply as a
 * BaseResponse. It does no argument checks.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddInterestRequest extends KlmNetBean {
    private int sex;
    private String interests;
    public AddInterestRequest(int sex, String interests) {
        this.sex = sex;
        this.interests = interests;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/interest/addInterest";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // sex is sent as decimal text, so 1 becomes "1". interests is passed through unchanged, so
        // its format is whatever the caller already built.
        params.add(new NameValuePair("sex", String.valueOf(sex)));
        params.add(new NameValuePair("interests", interests));
        return params;
    }
}
