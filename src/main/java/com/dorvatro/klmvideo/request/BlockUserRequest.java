/*
 * Builds a POST to /user/block for one user id. getParams appends userId to the base parameters,
 * and the reply is parsed as the plain BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import java.util.List;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

public class BlockUserRequest extends KlmNetBean {
    public BlockUserRequest(String userId) {
        this.userId = userId;
    }

    /**
     * Public and unchecked, unlike the fields of every other request class here, so it can be
     * reassigned after construction and before getParams reads it.
     */
    public String userId;

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/block";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("userId",userId));
        return params;
    }

}
