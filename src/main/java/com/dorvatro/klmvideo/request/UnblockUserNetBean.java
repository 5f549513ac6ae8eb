/*
 * Posts an unblock request for one user id and reads a BaseResponse; the id is the only added
 * parameter.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class UnblockUserNetBean extends KlmNetBean {

    /**
     * This field is public and not final, so it can be changed after construction. getParams sends
     * whatever value it holds when it runs.
     */
    public String userId;

    public UnblockUserNetBean(String userId) {
        this.userId = userId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/unblock";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("userId", this.userId));
        return params;
    }

}
